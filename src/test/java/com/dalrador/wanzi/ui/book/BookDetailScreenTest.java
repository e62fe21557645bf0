/*
 * Drives BookDetailActivity against the TestApi server, starting it through its companion start
 * method and building it from the intent that call records. One test loads the detail, adds the
 * book to the shelf database, then opens the chapter popup and taps a chapter, checking the reader
 * intent's extras. The other test taps add-to-list while no detail has arrived. Both tests take
 * the activity down to destroyed in finally.
 */
package com.dalrador.wanzi.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.book.novel.ReadActivity;
import com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData;
import com.dalrador.wanzi.ui.bookshelf.dao.BookshelfDB;
import com.dalrador.wanzi.ui.mine.dao.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BookDetailScreenTest {
    /**
     * Book id the server knows, with the catalogue name the assertions expect.
     */
    private static final String BOOK = "5d48f1e57ca71012317d0001";

    @Test
    public void detailJoinsTheShelfAndItsChapterListOpensTheReaderThere() {
        TestApi.server();
        Application app = ApplicationProvider.getApplicationContext();
        BookshelfDB db = BookshelfDB.Companion.getInstance(app);
        // Removing the book first makes the join click, not an earlier run, the reason the later
        // query finds it.
        db.bookshelfDao().deleteBookshelves(Arrays.asList(BOOK));
        // Under Robolectric start() only records the intent; it is fetched next so the activity
        // can be built with the same extras.
        BookDetailActivity.Companion.start(app, BOOK, "request-1");
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<BookDetailActivity> controller = Robolectric.buildActivity(BookDetailActivity.class, started).setup();
        try {
            opensJoinsAndReads(app, db, controller.get());
        } finally {
            // the shelf's view model outlives the screen: let go of its observers
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void addToBookListDoesNothingWhileTheDetailIsNotThere() {
        TestApi.server();
        Application app = ApplicationProvider.getApplicationContext();
        // a book the server no longer has: its detail never comes
        BookDetailActivity.Companion.start(app, "5d48f1e57ca71012317dffff", "request-1");
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<BookDetailActivity> controller = Robolectric.buildActivity(BookDetailActivity.class, started).setup();
        try {
            BookDetailActivity activity = controller.get();
            // One second of main-looper time lets the detail request run its course before the
            // click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            activity.findViewById(R.id.btnAddToList).performClick();
            // The click must not close the screen while there is no detail to add.
            assertFalse(activity.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static void opensJoinsAndReads(Application app, BookshelfDB db, BookDetailActivity activity) {

        TextView name = activity.findViewById(R.id.tvBookName);
        // The name view shows the catalogue name only once the detail response has been bound.
        TestApi.await(() -> "雾港灯塔".contentEquals(name.getText()));

        TextView join = activity.findViewById(R.id.tvJoinToBookshelf);
        join.performClick();
        // The click must store the book in the shelf database under its id with the catalogue
        // name, and switch the button text to the already-added string.
        Book book = db.bookshelfDao().queryBook(BOOK);
        assertNotNull(book);
        assertEquals("雾港灯塔", book.getName());
        assertEquals(activity.getString(R.string.new_bookshelf_already_added_to_bookshelf), join.getText().toString());

        activity.findViewById(R.id.btnChapters).performClick();
        // The chapter list opens in a PopupWindow, so its RecyclerView is reached through
        // Robolectric's latest popup and not through the activity.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        RecyclerView chapters = pop.getContentView().findViewById(R.id.rvChapters);
        // Waits for at least two chapters and a bound view holder at position 1, because the click
        // below needs that row's view.
        TestApi.await(() -> chapters.getAdapter().getItemCount() > 1 && chapters.findViewHolderForAdapterPosition(1) != null);
        BookChaptersLiveData.ChaptersBean chosen =
                ((com.dalrador.wanzi.ui.book.adapter.BookChaptersAdapter) chapters.getAdapter()).getItem(1);
        chapters.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), reader.getComponent().getClassName());
        // The reader gets the chosen chapter's serial number as its position; the -1 default makes
        // a missing extra fail.
        assertEquals(chosen.getSerialNumber(), reader.getIntExtra(ReadActivity.EXTRA_CHAPTER_POS, -1));
        // The book travels as a Serializable Book whose uuid must be the detail's book id.
        assertEquals(BOOK, ((Book) reader.getSerializableExtra(ReadActivity.EXTRA_NATIVE_BOOK)).getBook_uuid());
        // on the shelf by now, so the reader is told the book is collected
        assertEquals(true, reader.getBooleanExtra(ReadActivity.EXTRA_IS_COLLECTED, false));
    }
}
