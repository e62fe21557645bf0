/*
 * Drives the shelf screens through Robolectric. Books go onto the shelf directly through the
 * shared view model (shelve), reading progress goes in through the reader's BookRepository record
 * (readTo), and BookshelfFragment is hosted in a bare AppCompatActivity. positionOf maps a book id
 * to an adapter position, row forces scrolling and layout so that position has a bound view, and
 * rebind binds an existing row to another book to imitate recycling. Edit tests click the edit
 * button, rebuild BookShelfActivity from the recorded intent and tick rows. Every test destroys
 * its activities in finally.
 */
package com.dalrador.wanzi.ui.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.book.novel.ReadActivity;
import com.dalrador.wanzi.book.novel.bean.BookRecordBean;
import com.dalrador.wanzi.book.novel.page.BookRepository;
import com.dalrador.wanzi.ui.bookshelf.dao.BookshelfDB;
import com.dalrador.wanzi.ui.bookshelf.dao.LastChapter;
import com.dalrador.wanzi.ui.bookshelf.viewmodel.BookshelfViewModel;
import com.dalrador.wanzi.ui.mine.dao.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookshelfScreenTest {
    /**
     * Ids used only for rows these tests insert; each is deleted before it is shelved again.
     */
    private static final String BOOK = "shelf-screen-book";
    private static final String READ = "shelf-screen-read";
    private static final String UNREAD = "shelf-screen-unread";

    /**
     * Scans the adapter's data for the book and adds the header count, because adapter positions
     * count header views before the data. With one header, the book at data index 2 is at position
     * 3. A result of -1 means absent, which the tests read both as not yet loaded and as deleted.
     */
    private static int positionOf(RecyclerView list, String bookId) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (((Book) data.get(i)).getBook_uuid().equals(bookId)) {
                return i + adapter.getHeaderLayoutCount();
            }
        }
        return -1;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling alone only requests layout. Idling the main looper, then measuring and laying
        // out at a fixed 1080 by 1920, makes sure a holder is bound at the position before it is
        // looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A book of ten chapters (the last one numbered 9) put on the shelf. */
    private static void shelve(Context app, BookshelfDB db, String bookId, String name, int isUpdate) {
        // Deleting first means the inserted row carries this call's name and flag rather than
        // those of a row left by an earlier test.
        db.bookshelfDao().deleteBookshelves(Arrays.asList(bookId));
        // Version 1 and a last chapter numbered 9, so progress on the shelf is counted against ten
        // chapters.
        BookshelfViewModel.Companion.getInstance(db).insertBook(Book.Companion.genBookshelfEntity(
                bookId, "s1", name, null, "简介", "林川", "悬疑", "SERIAL",
                new LastChapter(0, "c9", bookId, "第十章", 9, 3000, String.valueOf(System.currentTimeMillis())),
                1, isUpdate), app);
    }

    /** The reader's record of a book read up to the given chapter (counted from 0). */
    private static void readTo(Context app, String bookId, int chapter) {
        // Only the book id and the chapter index are set; the shelf's progress text is derived
        // from this record.
        BookRecordBean record = new BookRecordBean();
        record.setBookId(bookId);
        record.setChapter(chapter);
        BookRepository.getInstance(app).saveBookRecord(record);
    }

    @Test
    public void anUpdatedBookInTheListShowsTheChaptersLeftToRead() {
        TestApi.server();
        Context app = ApplicationProvider.getApplicationContext();
        BookshelfDB db = BookshelfDB.Companion.getInstance(app);
        // Flagged as updated and read up to index 4, which is the fifth chapter.
        shelve(app, db, READ, "雾港旧书", 1);
        readTo(app, READ, 4);

        ActivityController<AppCompatActivity> hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        try {
            AppCompatActivity host = hostController.get();
            // commitNow attaches the fragment synchronously, so its views exist for the lookups
            // below.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BookshelfFragment()).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            // Switches the shelf mode. The rows of this mode carry tvBottomBookHasRead, while the
            // default grid rows in the next test use tvBookUpdate.
            host.findViewById(R.id.ivBookshelfMode).performClick();
            RecyclerView list = host.findViewById(R.id.rvBookshelf);
            TestApi.await(() -> positionOf(list, READ) >= 0);

            // at chapter 5 of 10: 5 left
            TextView progress = row(list, positionOf(list, READ)).findViewById(R.id.tvBottomBookHasRead);
            // The format takes the chapters read, then the chapters left. Index 4 read gives 5
            // read, and 10 minus 5 gives 5 left.
            assertEquals(host.getString(R.string.bookshelf_read_unit_cha_unread_unit_cha, 5, 5), progress.getText().toString());
        } finally {
            // Runs even after a failed assertion, so no live activity is left behind for the next
            // test.
            hostController.pause().stop().destroy();
        }
    }

    /** A row the list binds again to another book (as when it recycles it while scrolling). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View rebind(RecyclerView list, String from, String to) {
        // Takes the holder that shows `from` and binds it in place to the position of `to`. The
        // raw adapter type is needed because the item type is unknown here.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(positionOf(list, from));
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(holder, positionOf(list, to));
        return holder.itemView;
    }

    @Test
    public void aRecycledShelfRowShowsAndKeepsItsOwnBooksState() {
        TestApi.server();
        Context app = ApplicationProvider.getApplicationContext();
        BookshelfDB db = BookshelfDB.Companion.getInstance(app);
        // Neither book is flagged, and only READ gets a reading record.
        shelve(app, db, READ, "雾港旧书", 0);
        shelve(app, db, UNREAD, "雾港新书", 0);
        readTo(app, READ, 4);

        ActivityController<AppCompatActivity> hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ActivityController<BookShelfActivity> editController = null;
        try {
            AppCompatActivity host = hostController.get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BookshelfFragment()).commitNow();
            RecyclerView grid = host.findViewById(R.id.rvBookshelf);
            TestApi.await(() -> positionOf(grid, READ) >= 0 && positionOf(grid, UNREAD) >= 0);
            // In the grid, the unflagged but partly read book still shows its progress: 5 read of
            // 10, with 5 left.
            TextView progress = row(grid, positionOf(grid, READ)).findViewById(R.id.tvBookUpdate);
            assertEquals(host.getString(R.string.bookshelf_read_unit_cha_unread_unit_cha, 5, 5), progress.getText().toString());
            // the unread book's row no longer shows the read one's progress
            assertEquals("未读", ((TextView) rebind(grid, READ, UNREAD).findViewById(R.id.tvBookUpdate)).getText().toString());

            // editing: the ticked book stays ticked when its row is bound to an unticked one
            host.findViewById(R.id.ivBookshelfEdit).performClick();
            // Robolectric only records the started intent, so the edit activity is built from that
            // intent here.
            editController = Robolectric.buildActivity(BookShelfActivity.class, shadowOf(host).getNextStartedActivity()).setup();
            BookShelfActivity editor = editController.get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView editList = editor.findViewById(R.id.rvBookshelfEdit);
            View delete = editor.findViewById(R.id.tvDeleteBooks);
            // Ticks READ. The second row call lays the list out again after the click, before its
            // holder is rebound.
            row(editList, positionOf(editList, READ)).performClick();
            row(editList, positionOf(editList, READ));
            // The holder that showed the ticked READ now shows UNREAD. The tick must stay with
            // READ, so the delete button stays enabled and the delete removes READ only.
            rebind(editList, READ, UNREAD);
            assertTrue(delete.isEnabled());
            delete.performClick();

            assertNull(db.bookshelfDao().queryBook(READ));
            assertNotNull(db.bookshelfDao().queryBook(UNREAD));
        } finally {
            // Null when the test failed before the edit activity was built.
            if (editController != null) {
                editController.pause().stop().destroy();
            }
            hostController.pause().stop().destroy();
        }
    }

    @Test
    public void aBookAddedShowsOnTheShelfOpensTheReaderAndIsGoneAfterDelete() {
        TestApi.server();
        Context app = ApplicationProvider.getApplicationContext();
        BookshelfDB db = BookshelfDB.Companion.getInstance(app);
        db.bookshelfDao().deleteBookshelves(Arrays.asList(BOOK));
        // A single-chapter book, with its chapter numbered 0 and the update flag off.
        BookshelfViewModel.Companion.getInstance(db).insertBook(Book.Companion.genBookshelfEntity(
                BOOK, "s1", "雾港新书", null, "简介", "林川", "悬疑", "SERIAL",
                new LastChapter(0, "c1", BOOK, "第一章", 0, 3000, String.valueOf(System.currentTimeMillis())),
                1, 0), app);

        ActivityController<AppCompatActivity> hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ActivityController<BookShelfActivity> editController = null;
        try {
            AppCompatActivity host = hostController.get();
            BookshelfFragment shelf = new BookshelfFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shelf).commitNow();
            RecyclerView grid = host.findViewById(R.id.rvBookshelf);
            TestApi.await(() -> positionOf(grid, BOOK) >= 0);

            // Tapping the shelf row opens the reader with the Book itself and marks the book as
            // already collected.
            row(grid, positionOf(grid, BOOK)).performClick();
            Intent reader = shadowOf(host).getNextStartedActivity();
            assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
            assertEquals(BOOK, ((Book) reader.getSerializableExtra(ReadActivity.EXTRA_NATIVE_BOOK)).getBook_uuid());
            assertTrue(reader.getBooleanExtra(ReadActivity.EXTRA_IS_COLLECTED, false));

            host.findViewById(R.id.ivBookshelfEdit).performClick();
            Intent edit = shadowOf(host).getNextStartedActivity();
            editController = Robolectric.buildActivity(BookShelfActivity.class, edit).setup();
            BookShelfActivity editor = editController.get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView editList = editor.findViewById(R.id.rvBookshelfEdit);
            View delete = editor.findViewById(R.id.tvDeleteBooks);
            // Delete stays disabled until a row is ticked.
            assertFalse(delete.isEnabled());
            row(editList, positionOf(editList, BOOK)).performClick();
            assertTrue(delete.isEnabled());
            delete.performClick();

            assertNull(db.bookshelfDao().queryBook(BOOK));
            // After the delete, neither the edit list nor the host's grid keeps the row.
            assertEquals(-1, positionOf(editList, BOOK));
            assertEquals(-1, positionOf(grid, BOOK));
        } finally {
            // the shelf's view model outlives the screens: let go of their observers
            if (editController != null) {
                editController.pause().stop().destroy();
            }
            hostController.pause().stop().destroy();
        }
    }
}
