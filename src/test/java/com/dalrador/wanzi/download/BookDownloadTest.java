/*
 * Downloads one book's chapters through DownLoadManager from the ApiServer that TestApi.server()
 * returns, then stops that server and opens the stored chapters in a PageLoader to show that each
 * chapter is read from the device. The download callback writes into one-element arrays and a list
 * that the waiting lambda polls, because anonymous classes can only capture effectively final
 * locals. The reader part needs three things: the chapters from BookRepository, a CollBookBean
 * built from a minimal JSON detail, and a PageView that has been measured and laid out before
 * refreshChapterList. The server is restarted on its old port in a finally block.
 */
package com.dalrador.wanzi.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.book.novel.bean.BookChapterBean;
import com.dalrador.wanzi.book.novel.bean.CollBookBean;
import com.dalrador.wanzi.book.novel.page.BookRepository;
import com.dalrador.wanzi.book.novel.page.PageLoader;
import com.dalrador.wanzi.book.novel.page.PageView;
import com.dalrador.wanzi.book.novel.page.TxtChapter;
import com.dalrador.wanzi.book.novel.page.TxtPage;
import com.dalrador.wanzi.server.ApiServer;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookDownloadTest {
    /**
     * Book id used as the cache key, as the url the finish callback must report, and as the
     * repository lookup key.
     */
    private static final String BOOK = "5d48f1e57ca71012317d0002";

    @Test
    public void aDownloadedBookOpensInTheReaderWithTheServerStopped() throws IOException {
        ApiServer server = TestApi.server();
        Context context = ApplicationProvider.getApplicationContext();
        DownLoadManager manager = new DownLoadManager(context);
        // Records every progress value in arrival order; only the last one is checked.
        List<Integer> progress = new ArrayList<>();
        // Single-slot holders that the anonymous callback can write and the await condition can
        // read; null means the event has not happened yet.
        String[] finished = {null};
        Throwable[] failed = {null};
        manager.setDownLoadCallback(new DownLoadCallback() {
            @Override
            public void downLoadStart(String url) {
            }

            @Override
            public void onDownError(String url) {
            }

            @Override
            public void onDownLoading(String url) {
            }

            @Override
            public void onDownFinish(String url) {
                finished[0] = url;
            }

            @Override
            public void onDownFailed(Throwable t) {
                failed[0] = t;
            }

            @Override
            public void onProgressUpdate(int p) {
                progress.add(p);
            }
        });
        // The book must start uncached, or the later getCache check would pass without any
        // download.
        assertFalse(manager.getCache(BOOK));

        manager.getChapterList(BOOK);
        // The wait ends on either outcome, so a failure stops it early instead of it waiting for a
        // finish that will not come.
        TestApi.await(() -> failed[0] != null || (finished[0] != null && manager.getCache(BOOK)));
        assertNull(failed[0]);
        assertEquals(BOOK, finished[0]);
        // The last reported progress must be 100; earlier values are not checked, and an empty
        // list would throw here.
        assertEquals(100, (int) progress.get(progress.size() - 1));

        // The port is kept so the finally block can restart the server at the same address after
        // it is stopped.
        int port = server.port();
        server.stop();
        try {
            // With the server stopped, the chapter list can only come from local storage;
            // blockingGet waits on this thread for the Rx result.
            List<BookChapterBean> chapters = BookRepository.getInstance(context).getBookChaptersInRx(BOOK).blockingGet();
            // A detail holding only the book id is turned into the bean; every other field keeps
            // Gson's default.
            CollBookBean book = CollBookBean.genBean(new Gson().fromJson(
                    "{\"bookId\":\"" + BOOK + "\"}", BookDetailLiveData.class));
            book.setBookChapters(chapters);
            // PageView needs an activity context; setup() takes a bare AppCompatActivity through
            // its lifecycle.
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            PageView view = new PageView(activity);
            PageLoader loader = view.getPageLoader(book);
            // Collects every batch of chapters the loader asks its listener to fetch; it must stay
            // empty for the test to pass.
            List<List<TxtChapter>> requested = new ArrayList<>();
            loader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
                @Override
                public void onChapterChange(int pos) {
                }

                @Override
                public void requestChapters(List<TxtChapter> requestChapters) {
                    requested.add(requestChapters);
                }

                @Override
                public void onCategoryFinish(List<TxtChapter> chapters) {
                }

                @Override
                public void onPageCountChange(int count) {
                }

                @Override
                public void onPageChange(List<TxtPage> txtPageList, int pagePos) {
                }

                @Override
                public void onPageDataChange(List<TxtPage> txtPageList, int pagePos) {
                }
            });
            // An exact 360 by 480 measure and layout gives the view a concrete size before the
            // chapter list is refreshed, so page content has bounds to be split into.
            view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 360, 480);
            loader.refreshChapterList();

            // More than one chapter, so the loop also moves between chapters instead of only
            // opening the first.
            assertTrue(chapters.size() > 1);
            for (int i = 0; i < chapters.size(); i++) {
                // Each skip must end in STATUS_FINISH with the chapter title as the current page's
                // first line; for i = 1 that line must equal chapters.get(1).getTitle().
                loader.skipToChapter(i);
                assertEquals(PageLoader.STATUS_FINISH, loader.getPageStatus());
                assertEquals(chapters.get(i).getTitle(), loader.getCurPage().getLines().get(0));
            }
            // every chapter came from the device: nothing was asked of the server
            assertTrue(requested.isEmpty());
        } finally {
            // Runs even when an assertion fails, so the server is always back on the saved port.
            ApiServer.start(port);
        }
    }
}
