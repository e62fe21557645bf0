package com.dalrador.wanzi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.http.service.SearchService;
import com.dalrador.wanzi.ui.search.livedata.AuthorDetail;
import com.dalrador.wanzi.ui.search.livedata.HotWordsNew;
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult;
import com.dalrador.wanzi.ui.search.livedata.SearchCategoreResult;
import com.dalrador.wanzi.ui.search.livedata.SearchResultNew;

import com.ixnovan.base.retrofit.call.AppCall;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search paths (SearchService) through the app's RetrofitFactory against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPathsTest {
    private SearchService search;

    @Before
    public void setUp() {
        TestApi.server();
        search = RetrofitFactory.getInstance().createSearch();
    }

    @Test
    public void anAuthorsNameFindsTheAuthorsBooksAndCountsAsAHotWord() {
        for (int i = 0; i < 3; i++) {
            SearchBookResult result = Calls.model(search.searchBooksNew("苏晚", 1, 10));
            assertEquals(1, result.getType());
            assertEquals(2, result.getBooks().size());
            assertEquals("苏晚", result.getBooks().get(0).getAuthor());
        }
        List<HotWordsNew> hot = Calls.model(search.getHotWords());
        int count = -1;
        for (int i = 0; i < hot.size(); i++) {
            if (i > 0) {
                assertTrue(hot.get(i - 1).getCount() >= hot.get(i).getCount());
            }
            if (hot.get(i).getWord().equals("苏晚")) {
                count = hot.get(i).getCount();
            }
        }
        assertTrue(count >= 3);

        AuthorDetail author = Calls.model(search.getAuthorDetaile("苏晚"));
        assertEquals(2, author.getBooks().size());
        assertEquals(ApiError.NOT_FOUND, Calls.answer(search.getAuthorBrief("无名氏")).getBody().getCode());
    }

    @Test
    public void typeAheadAndLabels() {
        List<SearchResultNew> words = Calls.model(search.searchWordsNew("剑"));
        // words starting with the typed text come first
        assertEquals("剑道", words.get(0).getWord());
        assertEquals("青石剑歌", words.get(1).getWord());
        SearchBookResult label = Calls.model(search.searchBooksNew("温馨", 1, 10));
        assertEquals(3, label.getType());
        assertEquals(2, label.getBooks().size());
    }

    @Test
    public void categoryFiltersAndSorts() {
        // 玄幻: 青石剑歌 (9.1, 152万 words, serial, updated a day ago), 云上驿站 (8.2, 88万, finished, newer and rising)
        assertEquals("青石剑歌", names(search.getCategoryGen("玄幻", 1, "", "", "", 1, 10)).get(0));
        assertEquals("云上驿站", names(search.getCategoryGen("玄幻", 4, "", "", "", 1, 10)).get(0));
        assertEquals(List.of("云上驿站"), names(search.getCategoryGen("玄幻", 3, "异世大陆", "", "", 1, 10)));
        assertEquals(List.of("云上驿站"), names(search.getCategoryGen("玄幻", 3, "", "0-100", "FINISH", 1, 10)));
        assertEquals(List.of("青石剑歌"), names(search.getCategoryGen("玄幻", 3, "", "100-", "3", 1, 10)));
        assertTrue(names(search.getCategoryGen("玄幻", 3, "", "", "SERIAL", 2, 10)).isEmpty());
        assertEquals(ApiError.BAD_REQUEST,
                Calls.answer(search.getCategoryGen("玄幻", 3, "", "lots", "", 1, 10)).getBody().getCode());
    }

    private static List<String> names(AppCall<SearchCategoreResult> call) {
        List<String> names = new ArrayList<>();
        for (SearchCategoreResult.BooksBean book : Calls.model(call).getBooks()) {
            names.add(book.getName());
        }
        return names;
    }
}
