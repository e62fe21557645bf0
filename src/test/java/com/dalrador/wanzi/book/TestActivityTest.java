package com.dalrador.wanzi.book;

import static org.junit.Assert.assertTrue;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.book.pageturn.view.BookPageView;
import com.dalrador.wanzi.http.RetrofitFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The chapter test screen loads its fixed chapter and shows it page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void showsTheChapterText() throws Exception {
        TestApi.server();
        String chapter = RetrofitFactory.getInstance().createBook()
                .getBookChapterContent("5d48f1e57ca71012317d0089").execute().getBody().getModel().getContent();
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        BookPageView page = activity.findViewById(R.id.reader);
        TestApi.await(() -> page.getContentDescription() != null);
        String shown = page.getContentDescription().toString();
        // the first page: the chapter's beginning, and not all of it
        assertTrue(shown.length() > 20);
        assertTrue(chapter.startsWith(shown));
        assertTrue(shown.length() < chapter.length());
    }
}
