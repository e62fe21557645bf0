/*
 * Robolectric tests that open the reader on a server book, start listening from the page menu, and
 * then move the main looper forward in half-second slices to watch the speech go on. The setup
 * waits until the first chapter is paged, taps the page's middle to open the menu and clicks the
 * listen control. Each test then judges progress by three things: the spoken text kept in the
 * app's shared preferences, the floating player windows found by their root tag, and the listen
 * bar's visibility. The reader, its page loader and those preferences are shared fields set before
 * every test.
 */
package com.dalrador.wanzi.book.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.book.novel.bean.CollBookBean;
import com.dalrador.wanzi.book.novel.page.PageLoader;
import com.dalrador.wanzi.book.novel.page.PageView;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.google.gson.Gson;
import com.ixnovan.base.ui.ListenService;

import cn.britenor.library.floating.FloatingDataManager;
import cn.britenor.library.speech.PDSpeech;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Listening from the reader: the page read aloud chapter after chapter, with the floating player,
 * the notification's controls and the sleep timer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListenTest {
    private static final String BOOK = "5d48f1e57ca71012317d0001";
    /**
     * Regex for any whitespace or the ideographic space U+3000; both the fetched chapter and the
     * spoken text are stripped with it, so indentation and line breaks can't break the containment
     * check.
     */
    private static final String BLANKS = "[\\s\u3000]";

    private ReadActivity reader;
    private PageLoader loader;
    /**
     * The package-named preferences file that spoken() reads the "speech_text" key from.
     */
    private SharedPreferences prefs;

    @Before
    public void openAndListen() {
        TestApi.server();
        CollBookBean book = CollBookBean.genBean(new Gson().fromJson(
                "{\"bookId\":\"" + BOOK + "\",\"name\":\"雾港灯塔\",\"author\":\"林川\"}", BookDetailLiveData.class));
        reader = Robolectric.buildActivity(ReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class)
                        .putExtra(ReadActivity.EXTRA_COLL_BOOK, book)).setup().get();
        loader = ((PageView) reader.findViewById(R.id.read_pv_page)).getPageLoader();
        prefs = reader.getSharedPreferences(reader.getPackageName(), Context.MODE_PRIVATE);
        // The menu tap only makes sense on a laid-out, paged chapter, so the chapter must reach
        // STATUS_FINISH first.
        TestApi.await(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
        // a tap in the page's middle opens the menu with the listen button
        PageView page = reader.findViewById(R.id.read_pv_page);
        tap(page, page.getWidth() / 2f, page.getHeight() / 2f);
        // After this click both the speaking flag and the visible listen layout must hold;
        // stopped() later asserts the reverse of both.
        reader.findViewById(R.id.read_tv_speed).performClick();
        assertTrue(FloatingDataManager.getInstance().isSpeak());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.listen_layout).getVisibility());
    }

    /** Lets the listening go on for the given time; a chapter being fetched is waited for first. */
    private void listen(Duration time) {
        // Works in 500 ms slices and waits out any chapter fetch before each one, so looper time
        // never runs while a chapter is loading. For example, one second runs two slices, and 1001
        // ms runs three, because the last partial slice still counts.
        for (long left = time.toMillis(); left > 0; left -= 500) {
            TestApi.await(() -> loader.getPageStatus() != PageLoader.STATUS_LOADING);
            // Robolectric's main looper only runs posted work when idled, so this is what lets the
            // timed speech callbacks fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /**
     * Down and up share one time and point, which makes a tap with no movement, sent straight to
     * the view.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private String spoken() {
        return prefs.getString("speech_text", "");
    }

    /**
     * Searches only windows whose tree holds a view tagged "floatingRoot", so an id that also
     * exists in the reader's own layout is not matched there. Returns null when no player window
     * has the id.
     */
    private static View floating(int id) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View found = root.findViewWithTag("floatingRoot") != null ? root.findViewById(id) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Counts attached windows that carry the floatingRoot tag, which is the number of floating
     * players on screen.
     */
    private static int players() {
        int players = 0;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewWithTag("floatingRoot") != null) {
                players++;
            }
        }
        return players;
    }

    /**
     * After the state checks it lets 20 more seconds pass. If speech were still running, the
     * stored text would change, so equal text shows that nothing resumed.
     */
    private void stopped() {
        assertFalse(FloatingDataManager.getInstance().isSpeak());
        assertEquals(View.GONE, reader.findViewById(R.id.listen_layout).getVisibility());
        String last = spoken();
        listen(Duration.ofSeconds(20));
        assertEquals(last, spoken());
    }

    @Test
    public void goesOnIntoTheNextChapter() throws Exception {
        // The second chapter's text is fetched straight from the test server so that what is
        // spoken later can be matched against it.
        String second = RetrofitFactory.getInstance().createBook()
                .getBookChapterContent("5d48f1e57ca71012317d0112").execute().getBody().getModel().getContent()
                .replaceAll(BLANKS, "");
        listen(Duration.ofSeconds(1));
        assertNotNull(floating(R.id.base_iv_floating));
        // Polls in one-second steps, up to 600 of them (ten minutes of looper time), until the
        // loader leaves chapter 0. The assert below fails if listening never crossed the chapter
        // end.
        for (int i = 0; i < 600 && loader.getChapterPos() == 0; i++) {
            listen(Duration.ofSeconds(1));
        }
        assertEquals(1, loader.getChapterPos());
        listen(Duration.ofSeconds(15));
        // The message argument prints the spoken text if it is not found inside the blank-stripped
        // second chapter.
        assertTrue(spoken(), second.contains(spoken().replaceAll(BLANKS, "")));
    }

    @Test
    public void notificationPausesAndFloatingCloseStops() {
        listen(Duration.ofSeconds(5));
        // Starts the listen service with the pause action, the way the notification's control
        // does; each command gets its own start id.
        Robolectric.buildService(ListenService.class, new Intent(ListenService.ACTION_PAUSE)).create().startCommand(0, 1);
        // The play/pause button is selected while playing, so unselected means paused.
        assertFalse(floating(R.id.iv_base_play_pause_floating).isSelected());
        String paused = spoken();
        listen(Duration.ofSeconds(20));
        assertEquals(paused, spoken());

        Robolectric.buildService(ListenService.class, new Intent(ListenService.ACTION_PLAY)).create().startCommand(0, 2);
        assertTrue(floating(R.id.iv_base_play_pause_floating).isSelected());
        listen(Duration.ofSeconds(10));
        assertFalse(paused.equals(spoken()));

        View close = floating(R.id.base_close_floating);
        // The tap goes to the close button's parent, at the button's centre taken from its left
        // and top in parent coordinates, so the player's own touch handling decides what was hit.
        View player = (View) close.getParent();
        tap(player, close.getLeft() + close.getWidth() / 2f, close.getTop() + close.getHeight() / 2f);
        stopped();
        // Closing must also leave the speech engine out of its paused state.
        assertFalse(PDSpeech.getInstance().isPaused());
    }

    @Test
    public void sleepTimerStops() {
        reader.findViewById(R.id.ll_fifteenMinutes).performClick();
        // With the fifteen-minute timer, speech still runs at 14 minutes; after 1 minute 1 second
        // more (15:01) it must have stopped.
        listen(Duration.ofMinutes(14));
        assertTrue(FloatingDataManager.getInstance().isSpeak());
        listen(Duration.ofMinutes(1).plusSeconds(1));
        stopped();
    }

    @Test
    public void aNewPlayerReplacesTheShownOneAndAHiddenOneStaysHidden() {
        listen(Duration.ofSeconds(1));
        assertEquals(1, players());
        // Showing the listener while one is already shown must still leave exactly one player
        // window.
        reader.showListener();
        listen(Duration.ofSeconds(1));
        assertEquals(1, players());
        // Hiding the player must detach its window, leaving zero players.
        FloatingDataManager.getInstance().show(false);
        listen(Duration.ofSeconds(1));
        assertEquals(0, players());
    }
}
