package com.dalrador.wanzi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.download.BookChaptersContent;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.http.service.BookService;
import com.dalrador.wanzi.ui.book.SegmentsBean;
import com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.book.livedata.ChapterContentLiveData;
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Book paths (BookService) through the app's RetrofitFactory against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class BookPathsTest {
    private static final String BOOK = "5d48f1e57ca71012317d0001";
    private static final String CHAPTER = "5d48f1e57ca71012317d0089";
    private BookService books;

    @Before
    public void setUp() {
        TestApi.server();
        books = RetrofitFactory.getInstance().createBook();
    }

    @Test
    public void coverChaptersAndTextOfABook() {
        BookDetailLiveData detail = Calls.model(books.getBookDetail(BOOK));
        assertEquals("雾港灯塔", detail.getName());
        assertEquals("FINISH", detail.getUpdateStatus());
        assertEquals(3, detail.getLastChapter().getSerialNumber());

        List<BookChaptersLiveData.ChaptersBean> chapters = Calls.model(books.getBookChapters(BOOK)).getChapters();
        assertEquals(3, chapters.size());
        // newest first, numbered from 0
        assertEquals(detail.getLastChapter().getId(), chapters.get(0).getId());
        assertEquals(CHAPTER, chapters.get(2).getId());
        assertEquals(0, chapters.get(2).getSerialNumber());

        ChapterContentLiveData text = Calls.model(books.getBookChapterContent(CHAPTER));
        assertEquals(1, text.getSerialNumber());
        String[] paragraphs = text.getContent().split("\n");
        assertTrue(paragraphs[0].startsWith("雾是在傍晚六点"));

        // segment 0 is the title, then one per paragraph
        List<SegmentsBean> segments = Calls.model(books.getChapterSegment(CHAPTER));
        assertEquals(paragraphs.length + 1, segments.size());
        assertEquals(paragraphs.length, segments.get(paragraphs.length).getSegment());

        List<BookChaptersContent> batch = Calls.model(books.getChapterContent(CHAPTER + "," + chapters.get(1).getId()));
        assertEquals(2, batch.get(1).getSerialNumber());
        assertEquals(text.getContent(), batch.get(0).getContent());
    }

    @Test
    public void recommendationsLeaveTheBookOutAndPreferSharedLabels() {
        // 山居种田记 and 桂花巷的裁缝铺 share the label 温馨
        List<BookshelfLiveData> recommended = Calls.model(books.getBookRecommend("5d48f1e57ca71012317d0004", 4));
        assertEquals(4, recommended.size());
        assertEquals("5d48f1e57ca71012317d0005", recommended.get(0).getBookId());
        for (BookshelfLiveData book : recommended) {
            assertNotEquals("5d48f1e57ca71012317d0004", book.getBookId());
        }
    }

    @Test
    public void unknownIdsAnswerAnErrorCode() {
        assertEquals(ApiError.NOT_FOUND, Calls.answer(books.getBookChapterContent("no-such-chapter")).getBody().getCode());
        assertEquals(ApiError.NOT_FOUND, Calls.answer(books.getChapterContent(CHAPTER + ",missing")).getBody().getCode());
    }
}
