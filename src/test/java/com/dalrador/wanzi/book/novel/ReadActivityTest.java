/*
 * Robolectric tests of the reader activity against the test server. One reads a server book, moves
 * on a chapter, sets a bookmark, and reopens the book to the saved place. The other signs a user
 * in, goes from the main screen through the book's detail page into the reader, joins the shelf
 * from the menu and posts a sticker comment from the long-press popup. The helpers build touch
 * events on the page view, find the first paragraph's height by probing the page loader, and sum
 * the per-segment comment counts from the page data.
 */
package com.dalrador.wanzi.book.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.TestUsers;
import com.dalrador.wanzi.book.novel.bean.CollBookBean;
import com.dalrador.wanzi.book.novel.page.BookRepository;
import com.dalrador.wanzi.book.novel.page.PageLoader;
import com.dalrador.wanzi.book.novel.page.PageView;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.book.SegmentsBean;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.bookshelf.dao.BookshelfDB;
import com.dalrador.wanzi.ui.root.MainRootActivity;
import com.google.gson.Gson;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadActivityTest {
    private static final String BOOK = "5d48f1e57ca71012317d0001";

    /**
     * Builds the book from a minimal detail JSON and passes isCollected as an extra, so the reopen
     * below can launch as a collected book. setup() runs the activity through to resume.
     */
    private static ActivityController<ReadActivity> launch(boolean isCollected) {
        CollBookBean book = CollBookBean.genBean(new Gson().fromJson(
                "{\"bookId\":\"" + BOOK + "\",\"name\":\"雾港灯塔\",\"author\":\"林川\"}", BookDetailLiveData.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                .putExtra(ReadActivity.EXTRA_COLL_BOOK, book)
                .putExtra(ReadActivity.EXTRA_IS_COLLECTED, isCollected);
        return Robolectric.buildActivity(ReadActivity.class, intent).setup();
    }

    @Test
    public void readsAServerBookAndKeepsItsPlace() {
        TestApi.server();
        ActivityController<ReadActivity> controller = launch(false);
        ReadActivity activity = controller.get();
        PageLoader loader = ((PageView) activity.findViewById(R.id.read_pv_page)).getPageLoader();
        TestApi.await(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(0, loader.getChapterPos());
        assertEquals(0, loader.getPagePos());

        // The next-chapter button fetches chapter 1, so the loader must reach STATUS_FINISH again
        // before its position is checked.
        activity.findViewById(R.id.read_tv_next_chapter).performClick();
        TestApi.await(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(1, loader.getChapterPos());

        CheckBox marker = activity.findViewById(R.id.chbReaderMarker);
        // The marker checkbox adds one bookmark at the current place, and the bookmark list's
        // adapter then holds exactly that entry.
        marker.performClick();
        RecyclerView markers = activity.findViewById(R.id.rvMarker);
        assertEquals(1, markers.getAdapter().getItemCount());

        // The record is saved before the full pause/stop/destroy teardown, so the second launch
        // finds chapter 1 as the place to open.
        loader.saveRecord();
        controller.pause().stop().destroy();
        ActivityController<ReadActivity> again = launch(true);
        PageLoader reopened = ((PageView) again.get().findViewById(R.id.read_pv_page)).getPageLoader();
        TestApi.await(() -> reopened.getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(1, reopened.getChapterPos());
        assertTrue(BookRepository.getInstance(activity).getBookRecord(BOOK) != null);
    }

    private static void touch(View view, int action, long downTime, float x, float y) {
        // Each event keeps the gesture's down time and takes the current uptime as its event time,
        // so the down and up pair up as one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** A tap in the page's middle: opens the menus, or closes them. */
    private static void tap(PageView page) {
        long down = SystemClock.uptimeMillis();
        touch(page, MotionEvent.ACTION_DOWN, down, page.getWidth() / 2f, page.getHeight() / 2f);
        touch(page, MotionEvent.ACTION_UP, down, page.getWidth() / 2f, page.getHeight() / 2f);
    }

    /** Presses the first paragraph for long enough; the popup's entries. */
    private static LinearLayout longPress(PageView page) {
        // DetectPressShowChar gives the text at a point. y starts at 0 and moves down 10 px at a
        // time (0, 10, 20, …) at the horizontal centre, until the text there begins with the first
        // paragraph's opening.
        float x = page.getWidth() / 2f;
        float y = 0;
        while (!page.getPageLoader().DetectPressShowChar(x, y).startsWith("雾是在傍晚")) {
            y += 10;
        }
        touch(page, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), x, y);
        // Only a down event is sent, then 700 ms of looper time passes so the long press fires and
        // shows its popup. The popup is taken as the latest one recorded on the application.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.tagLayout);
    }

    /**
     * Sums the counts of all segments, so a new comment on any paragraph raises the total by one.
     */
    private static int comments(PageView page) {
        int count = 0;
        for (SegmentsBean segment : page.getData().segmentsList) {
            count += segment.getCount();
        }
        return count;
    }

    @Test
    public void aNewUserJoinsTheShelfFromTheMenuAndPostsAStickerTheStartFetched() throws Exception {
        TestApi.server();
        // A signed-in user is in place before any screen starts.
        TestUsers.signIn("13900000071");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // the start fetches the sticker sets
        Robolectric.buildActivity(MainRootActivity.class).setup();
        // The sticker sets arrive as default.zip in the app's files directory. Waiting for a
        // non-empty file makes sure the later long-press popup can list the stickers.
        TestApi.await(() -> new File(app.getFilesDir(), "default.zip").length() > 0);

        // a book not on the shelf, read from its detail page
        BookDetailActivity.Companion.start(app, BOOK, "request-2");
        // The started intent is taken from the application's shadow and built into the activity by
        // hand, because Robolectric does not launch started activities on its own.
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits until the read button exists and has its click listener, since both depend on the
        // detail page loading.
        TestApi.await(() -> detail.findViewById(R.id.tvReadForFree) != null && detail.findViewById(R.id.tvReadForFree).hasOnClickListeners());
        detail.findViewById(R.id.tvReadForFree).performClick();
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        PageView page = reader.findViewById(R.id.read_pv_page);
        // The page data must also be present, because comments() reads its segment list.
        TestApi.await(() -> page.getPageLoader().getPageStatus() == PageLoader.STATUS_FINISH && page.getData() != null);

        // a tap in the middle opens the menus with the join-shelf button, which adds the book
        tap(page);
        // The book is not on the shelf yet, so the join-shelf button must be visible; clicking it
        // must write the book to the bookshelf database.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ivJoinBookshelf).getVisibility());
        reader.findViewById(R.id.ivJoinBookshelf).performClick();
        assertNotNull(BookshelfDB.Companion.getInstance(app).bookshelfDao().queryBook(BOOK));
        // a tap closes the menus; a long press lists the stickers after the two fixed entries; choosing one posts it
        tap(page);
        int before = comments(page);
        LinearLayout entries = longPress(page);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            titles.add(((TextView) entries.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        // The first two entries are fixed, and the sticker names follow in the set's order.
        assertEquals(Arrays.asList("复制", "写想法", "赞", "笑哭", "震惊", "心疼", "加油", "催更"), titles);
        // Index 2 is the first sticker. Clicking its layout posts it, so the comment total must
        // rise by exactly one.
        entries.getChildAt(2).findViewById(R.id.layout).performClick();
        TestApi.await(() -> comments(page) == before + 1);

        // opened again, after the set was unpacked, a sticker's entry shows its picture
        ReadActivity again = Robolectric.buildActivity(ReadActivity.class, reader.getIntent()).setup().get();
        PageView next = again.findViewById(R.id.read_pv_page);
        TestApi.await(() -> next.getPageLoader().getPageStatus() == PageLoader.STATUS_FINISH && next.getData() != null);
        ImageView picture = longPress(next).getChildAt(2).findViewById(R.id.image);
        TestApi.await(() -> picture.getDrawable() != null);
    }
}
