/*
 * Exercises the shelf's data path under Robolectric, against the test server started once in the
 * static block. shelfBook builds a shelf Book the way the detail page does. When asked to trail,
 * it pins the book to its earliest chapter and version 1, so the book is behind the server. The
 * update test inserts a current book and a trailing book, runs checkUpdate and waits for the flag.
 * The duplicate test collects the toasts from two inserts of one book. The migration test writes a
 * raw version-1 SQLite file and opens it through Room with MIGRATION_1_2.
 */
package com.dalrador.wanzi.ui.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.Observer;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.book.viewmodel.BookDetailViewModel;
import com.dalrador.wanzi.ui.book.viewmodel.BookViewModel;
import com.dalrador.wanzi.ui.bookshelf.dao.BookshelfDB;
import com.dalrador.wanzi.ui.bookshelf.dao.LastChapter;
import com.dalrador.wanzi.ui.bookshelf.viewmodel.BookshelfViewModel;
import com.dalrador.wanzi.ui.mine.dao.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookshelfDataTest {
    /**
     * Both ids are fetched from the test server through the detail and chapter view models, so the
     * server's catalog must hold them.
     */
    private static final String CURRENT = "5d48f1e57ca71012317d0001";
    private static final String BEHIND = "5d48f1e57ca71012317d0002";

    static {
        // Runs once when the class is initialised, before any test or shelfBook call reaches the
        // server.
        TestApi.server();
    }

    /**
     * The book as the detail page puts it on the shelf; behind: as if joined when only its first
     * chapter was out.
     */
    private static Book shelfBook(String bookId, boolean behind) {
        BookDetailViewModel detail = new BookDetailViewModel();
        detail.getBookDetail(bookId);
        // getBookDetail answers asynchronously, so reading the value before this wait could give
        // null.
        TestApi.await(() -> detail.getBookDetailLiveData().getValue() != null);
        BookDetailLiveData d = detail.getBookDetailLiveData().getValue();
        LastChapter lastChapter = LastChapter.CREATOR.genLastChapter(d.getBookId(), d.getLastChapter());
        if (behind) {
            BookViewModel chapters = new BookViewModel();
            chapters.getChapters(bookId);
            TestApi.await(() -> chapters.getBookChaptersLiveData().getValue() != null);
            // The last element is taken as the first chapter, which holds only if the list comes
            // newest first.
            List<BookChaptersLiveData.ChaptersBean> newestFirst = chapters.getBookChaptersLiveData().getValue().getChapters();
            lastChapter = LastChapter.CREATOR.genLastChapter(d.getBookId(), newestFirst.get(newestFirst.size() - 1));
        }
        // The trailing copy gets version 1 so the server's version is newer. The last argument,
        // the isUpdate flag, starts at 0 for both copies.
        return Book.Companion.genBookshelfEntity(d.getBookId(), d.getBookSourceId(), d.getName(), d.getImgUrl(),
                d.getDescription(), d.getAuthor(), d.getGenre(), d.getUpdateStatus(),
                lastChapter, behind ? 1 : d.getVersion(), 0);
    }

    @Test
    public void updateCheckMarksOnlyBooksBehindTheServer() {
        Context context = ApplicationProvider.getApplicationContext();
        BookshelfDB db = BookshelfDB.Companion.getInstance(context);
        BookshelfViewModel viewModel = BookshelfViewModel.Companion.getInstance(db);
        // Clears any rows these ids left in the shared database, so each insert below starts from
        // an empty shelf for them.
        db.bookshelfDao().deleteBookshelves(Arrays.asList(CURRENT, BEHIND));
        viewModel.insertBook(shelfBook(CURRENT, false), context);
        viewModel.insertBook(shelfBook(BEHIND, true), context);

        viewModel.checkUpdate();
        // checkUpdate works asynchronously. The wait ends once the trailing book is flagged, and
        // only then are the rows checked.
        TestApi.await(() -> db.bookshelfDao().queryBook(BEHIND).isUpdate() == 1);

        assertEquals(0, db.bookshelfDao().queryBook(CURRENT).isUpdate());
        Book updated = db.bookshelfDao().queryBook(BEHIND);
        // A fresh, non-trailing build gives the server's current version and newest chapter, which
        // the update must have copied onto the flagged row.
        Book latest = shelfBook(BEHIND, false);
        assertEquals(latest.getVersion(), updated.getVersion());
        assertEquals(latest.getChapter().getChapter_uuid(), updated.getChapter().getChapter_uuid());
    }

    @Test
    public void aBookGoesOnTheShelfOnce() {
        Context context = ApplicationProvider.getApplicationContext();
        BookshelfDB db = BookshelfDB.Companion.getInstance(context);
        BookshelfViewModel viewModel = BookshelfViewModel.Companion.getInstance(db);
        db.bookshelfDao().deleteBookshelves(Arrays.asList(CURRENT));
        Book book = shelfBook(CURRENT, false);

        List<String> toasts = new ArrayList<>();
        // Empty texts are skipped because the value is reset to an empty string below, and
        // observeForever delivers the current value at once.
        Observer<String> toastObserver = toast -> {
            if (!toast.isEmpty()) {
                toasts.add(toast);
            }
        };
        // Without this reset, a toast left over from an earlier test would be delivered as soon as
        // the observer attaches and would be recorded.
        viewModel.setToast("");
        viewModel.getToastLiveData().observeForever(toastObserver);
        viewModel.insertBook(book, context);
        // A second, separately built Book with the same id. The shelf must match by id, not by
        // object, and answer with the second toast.
        viewModel.insertBook(shelfBook(CURRENT, false), context);
        // The view model comes from a shared getInstance, so the observer is detached here rather
        // than left on it for later tests.
        viewModel.getToastLiveData().removeObserver(toastObserver);
        assertEquals(Arrays.asList("已加入书架", "已在书架"), toasts);

        // The shelf LiveData is read straight after the inserts; exactly one row for the id means
        // the duplicate was not stored.
        long count = viewModel.getBookshelfLiveData().getValue().stream()
                .filter(b -> b.getBook_uuid().equals(CURRENT)).count();
        assertEquals(1, count);
    }

    @Test
    public void aVersionOneShelfIsMigrated() {
        Context context = ApplicationProvider.getApplicationContext();
        String name = "book_shelf_v1.db";
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        // The version-1 table has the chapter fields flattened into it and has no version or
        // isUpdate columns. The migration must add both, and the assertions below expect 0 for
        // each.
        old.execSQL("CREATE TABLE `Book` (`item_uuid` TEXT NOT NULL, `book_uuid` TEXT NOT NULL, `book_source` TEXT, `name` TEXT, `img` TEXT, `description` TEXT, `author` TEXT, `genre` TEXT, `update_status` TEXT, `chapter_sort` INTEGER NOT NULL, `chapter_uuid` TEXT NOT NULL, `chapter_book_uuid` TEXT NOT NULL, `chapter_name` TEXT NOT NULL, `chapter_num` INTEGER NOT NULL, `wordCount` INTEGER NOT NULL, `updateTime` TEXT NOT NULL, `addTime` INTEGER NOT NULL, PRIMARY KEY(`item_uuid`))");
        old.execSQL("INSERT INTO Book VALUES ('b1', 'b1', 's1', '旧书', NULL, NULL, NULL, NULL, 'SERIAL', 0, 'c9', 'b1', '第九章', 8, 3000, '0', 1)");
        // Marking the file as version 1 makes Room run MIGRATION_1_2 when it opens the file,
        // instead of treating the file as current.
        old.setVersion(1);
        old.close();

        // A separate file name keeps this database apart from the shared shelf instance.
        // Main-thread queries are allowed because the test queries directly.
        BookshelfDB db = Room.databaseBuilder(context, BookshelfDB.class, name)
                .allowMainThreadQueries().addMigrations(BookshelfDB.Companion.getMIGRATION_1_2()).build();
        Book book = db.bookshelfDao().queryBook("b1");

        assertNotNull(book);
        assertEquals("第九章", book.getChapter().getChapter_name());
        assertEquals(0, book.getVersion());
        assertEquals(0, book.isUpdate());
        db.close();
    }
}
