/*
 * Tests PageLoader's paging, chapter moves, reading records, comment bubbles, splitting of local
 * text files, and bookmarks, on a PageView built by hand at 360×480. Chapters are put into the
 * BookRepository cache under the book id and chapter title before a loader opens. open() wires a
 * listener that records chapter changes, chapter requests and page-data changes into the fields,
 * then lays the view out at the fixed size and refreshes the chapter list. When a ReadPresenter is
 * given, requests are passed on to it, and a ReadContract.View stub answers the presenter the way
 * the reader does.
 */
package com.dalrador.wanzi.book.novel.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.TextPaint;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.britenor.library.floating.ListenBookLiveData;

import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.book.novel.ReadContract;
import com.dalrador.wanzi.book.novel.ReadPresenter;
import com.dalrador.wanzi.book.novel.bean.BookChapterBean;
import com.dalrador.wanzi.book.novel.bean.BookMarkerBean;
import com.dalrador.wanzi.book.novel.bean.CollBookBean;
import com.dalrador.wanzi.book.novel.viewmodel.ReadViewModel;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.bookstore.dao.ReaderDB;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageLoaderTest {
    /**
     * A local-only id, so for cached-chapter tests the cache is the only place chapter text can
     * come from.
     */
    private static final String BOOK = "reader-test-book";
    /**
     * The view is laid out at W×H, and the paging checks measure text and character bounds against
     * the same numbers.
     */
    private static final int W = 360;
    private static final int H = 480;

    private AppCompatActivity activity;
    /**
     * Each requestChapters call's list is added in order, so the size counts the fetches and the
     * last element is the newest request.
     */
    private final List<List<TxtChapter>> requested = new ArrayList<>();
    private final List<Integer> chapterChanges = new ArrayList<>();
    private int pageDataChanges;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * 24 newline-ended paragraphs, each tagged with its chapter and paragraph number, so a lost or
     * repeated paragraph changes the joined text.
     */
    private static String chapterText(int chapter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            sb.append("第").append(chapter).append("章第").append(i).append("段，雾从海面上慢慢漫过码头，灯塔的光一圈一圈地转。\n");
        }
        return sb.toString();
    }

    /**
     * Titles count from 1 while chapter indexes count from 0, so title(0) is "第1章 雾港".
     */
    private static String title(int chapter) {
        return "第" + (chapter + 1) + "章 雾港";
    }

    /**
     * Saves the text under the book id and the chapter's title, the same title book() gives the
     * chapter at that index.
     */
    private static void cache(int chapter) {
        BookRepository.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .saveChapterInfo(BOOK, title(chapter), chapterText(chapter));
    }

    private CollBookBean book(int chapters) {
        CollBookBean book = CollBookBean.genBean(new Gson().fromJson(
                "{\"bookId\":\"" + BOOK + "\",\"name\":\"雾港灯塔\"}", BookDetailLiveData.class));
        List<BookChapterBean> list = new ArrayList<>();
        for (int i = 0; i < chapters; i++) {
            // Chapter i gets the link "c" + i, which lets the request check in
            // nextAndPrevCrossTheChapterEnd name a chapter by its link.
            list.add(new BookChapterBean("u" + i, "c" + i, title(i), null, true, BOOK, 0, 0, 0, i));
        }
        book.setBookChapters(list);
        return book;
    }

    private PageLoader open(int chapters) {
        return open(book(chapters), null);
    }

    private PageLoader open(CollBookBean book, ReadPresenter presenter) {
        // The view is measured and laid out with exact specs before refreshChapterList, so the
        // current chapter is paged for 360×480.
        PageView view = new PageView(activity);
        PageLoader loader = view.getPageLoader(book);
        loader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {
                chapterChanges.add(pos);
            }

            @Override
            public void requestChapters(List<TxtChapter> requestChapters) {
                requested.add(requestChapters);
                if (presenter != null) {
                    // The presenter fetches the requested chapters and answers through the stub
                    // from view(), calling finishChapter or errorChapter.
                    presenter.loadChapter(book.get_id(), requestChapters);
                }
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
                pageDataChanges++;
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
        loader.refreshChapterList();
        return loader;
    }

    @Test
    public void serverBookOpensAtItsFirstPage() {
        TestApi.server();
        CollBookBean book = CollBookBean.genBean(new Gson().fromJson(
                "{\"bookId\":\"5d48f1e57ca71012317d0001\",\"name\":\"雾港灯塔\"}", BookDetailLiveData.class));
        ReadPresenter presenter = new ReadPresenter();
        PageLoader loader = open(book, presenter);
        presenter.attachView(view(loader));
        presenter.loadCategory(book.get_id());
        TestApi.await(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);

        assertEquals(0, loader.getChapterPos());
        assertEquals(0, loader.getPagePos());
        assertEquals(loader.getChapterList().get(0).getTitle(), loader.getCurPage().getLines().get(0));
        // one fetch of the first two chapters was enough: both were cached
        assertEquals(1, requested.size());
        assertTrue(BookRepository.getInstance(activity).isChapterCached(book.get_id(), loader.getChapterList().get(1).getTitle()));
    }

    /** The reader's side of the presenter, as ReadActivity answers it. */
    private static ReadContract.View view(PageLoader loader) {
        // showCategory stores the fetched chapter list on the book and re-pages. finishChapter and
        // errorChapter act only while the loader is loading, so a late answer can't reopen or fail
        // a chapter that is already shown.
        return new ReadContract.View() {
            @Override
            public void showCategory(List<BookChapterBean> bookChapterList) {
                loader.getCollBook().setBookChapters(bookChapterList);
                loader.refreshChapterList();
            }

            @Override
            public void finishChapter() {
                if (loader.getPageStatus() == PageLoader.STATUS_LOADING) {
                    loader.openChapter();
                }
            }

            @Override
            public void errorChapter() {
                if (loader.getPageStatus() == PageLoader.STATUS_LOADING) {
                    loader.chapterError();
                }
            }

            @Override
            public void chapterId(String bookId, String bookName) {
            }

            @Override
            public void complete() {
            }

            @Override
            public void showError() {
            }
        };
    }

    @Test
    public void aChapterTheServerHasNotFailsToLoad() {
        TestApi.server();
        ReadPresenter presenter = new ReadPresenter();
        PageLoader loader = open(book(1), presenter);
        presenter.attachView(view(loader));
        // A one-chapter book whose chapter the server lacks must end in STATUS_ERROR after a
        // single request.
        TestApi.await(() -> loader.getPageStatus() == PageLoader.STATUS_ERROR);
        assertEquals(1, requested.size());
    }

    @Test
    public void chapterIsPagedWithinTheView() {
        cache(0);
        cache(1);
        PageLoader loader = open(2);

        assertEquals(PageLoader.STATUS_FINISH, loader.getStatus());
        assertEquals(0, loader.getChapterPos());
        assertEquals(0, loader.getPagePos());
        List<TxtPage> pages = loader.getCurPageList();
        assertTrue(pages.size() > 1);
        assertEquals(title(0), pages.get(0).lines.get(0));

        // Rebuilds the loader's text bounds. The paint uses the loader's text size. The width is
        // the view width less a margin on each side. The bottom is the view height less 28 dp plus
        // half the text size, and every character box must stay inside it.
        TextPaint paint = new TextPaint();
        paint.setTextSize(loader.getTextSize());
        int textWidth = W - 2 * loader.getMarginWidth();
        int textBottom = H - ScreenUtils.dpToPx(activity, 28) + loader.getTextSize() / 2;
        StringBuilder text = new StringBuilder();
        for (TxtPage page : pages) {
            // Title lines are skipped, so only body lines are width-checked and joined; removing
            // the U+3000 indent lets the joined text equal chapterText(0).
            for (int i = page.titleLines; i < page.lines.size(); i++) {
                String line = page.lines.get(i);
                assertTrue(line, paint.measureText(line.trim()) <= textWidth);
                text.append(line.replace("\u3000", ""));
            }
            // The page's chars are checked only after it has been made the current page.
            loader.skipToPage(page.position);
            assertFalse(page.chars.isEmpty());
            for (TxtChar c : page.chars) {
                assertTrue(c.Right <= W && c.Bottom <= textBottom);
            }
        }
        // no text lost or repeated between the pages
        assertEquals(chapterText(0), text.toString());
    }

    @Test
    public void nextAndPrevCrossTheChapterEnd() {
        cache(0);
        cache(1);
        // Three chapters with only the first two cached, so chapter 2 (link "c2") has to be
        // fetched.
        PageLoader loader = open(3);
        int lastPage = loader.getCurPageList().size() - 1;
        loader.skipToPage(lastPage);

        // next() on chapter 0's last page crosses into chapter 1 at page 0. Opening chapter 1
        // requests its uncached neighbour.
        assertTrue(loader.next());
        assertEquals(1, loader.getChapterPos());
        assertEquals(0, loader.getPagePos());
        assertEquals(title(1), loader.getCurPage().title);
        // chapter 3 is not cached: it is asked for once chapter 2 is open
        assertEquals("c2", requested.get(requested.size() - 1).get(0).getLink());

        // prev() from chapter 1's first page goes back to chapter 0's last page. From chapter 0's
        // page 0 there is no earlier page, so prev() returns false.
        assertTrue(loader.prev());
        assertEquals(0, loader.getChapterPos());
        assertEquals(lastPage, loader.getPagePos());
        loader.skipToPage(0);
        assertFalse(loader.prev());

        // into the missing chapter: loading until its text arrives
        assertTrue(loader.skipNextChapter());
        assertTrue(loader.skipNextChapter());
        assertEquals(PageLoader.STATUS_LOADING, loader.getStatus());
        cache(2);
        loader.openChapter();
        assertEquals(PageLoader.STATUS_FINISH, loader.getStatus());
        loader.skipToPage(loader.getCurPageList().size() - 1);
        assertFalse(loader.next());
    }

    @Test
    public void textSizeChangeRepages() {
        cache(0);
        PageLoader loader = open(1);
        int pages = loader.getCurPageList().size();
        int changes = pageDataChanges;

        // Doubling the text size must re-page into more pages, fire onPageDataChange, and store
        // the new size in ReadSettingManager.
        loader.setTextSize(loader.getTextSize() * 2);

        assertTrue(loader.getCurPageList().size() > pages);
        assertTrue(pageDataChanges > changes);
        assertEquals(loader.getTextSize(), ReadSettingManager.getInstance(activity).getTextSize());
    }

    @Test
    public void recordReopensWhereReadingStopped() {
        cache(0);
        cache(1);
        PageLoader loader = open(2);
        loader.skipToChapter(1);
        loader.skipToPage(2);
        // The record saved at chapter 1, page 2 is what a second loader, on a new view, opens at.
        loader.saveRecord();

        PageLoader reopened = open(2);
        assertEquals(1, reopened.getChapterPos());
        assertEquals(2, reopened.getPagePos());
    }

    @Test
    public void commentCountIsDrawnAsATappableBubble() {
        cache(0);
        // Segment counts are cached as JSON under "segment" plus the chapter title. Only segment 1
        // has a nonzero count, so exactly one bubble, for segment 1, must be in the paint list.
        BookRepository.getInstance(activity).saveChapterInfo(BOOK, "segment" + title(0),
                "[{\"segment\":0,\"count\":0},{\"segment\":1,\"count\":3}]");
        PageLoader loader = open(1);

        assertEquals(1, loader.getPaintList().size());
        assertEquals(1, loader.getPaintList().get(0).getSegment());
    }

    @Test
    public void localBookIsCutIntoChaptersAtTheirTitles() throws Exception {
        File file = new File(activity.getFilesDir(), "local.txt");
        // A preface line comes before two chapter-title lines, and the second title is indented by
        // two spaces. The loader must make three chapters: the preface under the book's name, then
        // the two titled chapters, with the indented title trimmed.
        FileUtils.writeText(file, "序言一段。\n第一章 出海\n出海那天没有雾。\n  第二章 归港\n归港时灯塔亮着。\n");
        CollBookBean book = CollBookBean.genBean(new ListenBookLiveData("local-book", "雾港灯塔", "林川", "",
                file.getAbsolutePath(), false, 0, 0, null, null, 0, null, false, true, null, null, null));
        PageLoader loader = open(book, null);
        // A local file's chapter list is prepared asynchronously, so the test waits for it.
        TestApi.await(loader::isChapterListPrepare);

        List<TxtChapter> chapters = loader.getChapterList();
        assertEquals(3, chapters.size());
        assertEquals("雾港灯塔", chapters.get(0).getTitle());
        assertEquals("第二章 归港", chapters.get(2).getTitle());
        assertEquals(PageLoader.STATUS_FINISH, loader.getStatus());
        assertTrue(loader.skipNextChapter());
        // After skipping to the second chapter, the first body line is its paragraph with a
        // two-U+3000 indent and its newline kept.
        assertEquals("\u3000\u3000出海那天没有雾。\n", loader.getCurPage().lines.get(loader.getCurPage().titleLines));
    }

    @Test
    public void bookmarkIsKeptAndListed() {
        // Bookmarks go through ReadViewModel backed by ReaderDB and are keyed by book, chapter and
        // page (here 1 and 2).
        ReadViewModel model = new ReadViewModel(ReaderDB.Companion.getInstance(activity));
        BookMarkerBean marker = model.insertMarker(BOOK, 1, 2, title(1), "雾从海面上慢慢漫过码头");

        List<BookMarkerBean> markers = model.getBookMarkers(BOOK);
        assertEquals(1, markers.size());
        assertEquals(marker, markers.get(0));
        assertEquals(title(1), markers.get(0).getTitle());
        // getMarkerExits matches only the exact chapter and page, so page 3 of the same chapter is
        // false.
        assertTrue(model.getMarkerExits(BOOK, 1, 2));
        assertFalse(model.getMarkerExits(BOOK, 1, 3));

        model.deleteMarker(model.getMarker(BOOK, 1, 2));
        assertNull(model.getMarker(BOOK, 1, 2));
        assertTrue(model.getBookMarkers(BOOK).isEmpty());
    }
}
