package com.dalrador.wanzi.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.http.service.BookcityService;
import com.dalrador.wanzi.http.service.CategoryService;
import com.dalrador.wanzi.ui.bookcity.entity.BangDanBean;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;
import com.dalrador.wanzi.ui.category.bean.TagBean;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Book city and category paths (BookcityService, CategoryService) through the app's RetrofitFactory against the
 * server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCityPathsTest {
    private BookcityService city;
    private CategoryService category;

    @Before
    public void setUp() {
        TestApi.server();
        city = RetrofitFactory.getInstance().createBookcity();
        category = RetrofitFactory.getInstance().createCategory();
    }

    @Test
    public void tabPagesAreBuiltFromTheirBooks() {
        List<BookCityBean> boys = Calls.model(city.getBoyData());
        assertEquals(5, boys.size());
        assertTrue(boys.get(0).getTags().contains("东方玄幻"));
        for (BookCityBean.BooksBean book : boys.get(2).getBooks()) {
            assertFalse(book.getName().equals("山居种田记"));
        }
        List<BookCityBean> index = Calls.model(city.getTuiJianData());
        assertEquals(6, index.size());
        String module = index.get(5).getName();
        // "more" pages continue the module's list: page 2 of size 2 is its 3rd and 4th book
        List<BookCityBean.BooksBean> all = Calls.model(city.getMoreBookData("INDEX", module, 1, 4));
        List<BookCityBean.BooksBean> page2 = Calls.model(city.getMoreBookData("INDEX", module, 2, 2));
        assertEquals(all.get(2).getBookId(), page2.get(0).getBookId());
        assertEquals(ApiError.NOT_FOUND, Calls.answer(city.getMoreBookData("INDEX", "no such module", 1, 4)).getBody().getCode());
        List<BookCityBean> young = Calls.model(city.getErciData());
        assertEquals("二次元", young.get(1).getGenres().get(0).getGenre());
    }

    @Test
    public void rankingsAndTheirCards() {
        List<BangDanBean> score = Calls.model(city.getBangDan("MALE", "高分榜", 1, 10));
        assertEquals(10, score.size());
        for (int i = 1; i < score.size(); i++) {
            assertTrue(score.get(i - 1).getNewScore() >= score.get(i).getNewScore());
        }
        List<BangDanBean> heat = Calls.model(city.getBangDan("MALE", "热度榜", 1, 10));
        for (int i = 1; i < heat.size(); i++) {
            assertTrue(heat.get(i - 1).getRankUserScore() >= heat.get(i).getRankUserScore());
        }
        for (BangDanBean book : Calls.model(city.getBangDan("FEMALE", "完结榜", 1, 10))) {
            assertEquals("FINISH", book.getUpdateStatus());
        }
        // a card shows the ranking in columns of three
        List<TagBean> card = Calls.model(city.getBangDanData("MALE", "高分榜", 1, 5));
        assertEquals(2, card.size());
        assertEquals(3, card.get(0).getBooks().size());
        assertEquals(score.get(3).getBookId(), card.get(1).getBooks().get(0).getBookId());
    }

    @Test
    public void genresOfTheCategoryPage() {
        List<TagBean> genres = Calls.model(category.getParameter("MALE"));
        assertEquals(9, genres.size());
        assertEquals("东方玄幻", genres.get(0).getName());
        assertEquals("玄幻", genres.get(0).getGenre());
        assertEquals(List.of("东方玄幻", "异世大陆"), Calls.model(category.getGenre("玄幻")));
        assertEquals(3, Calls.model(category.getRecommend("FEMALE")).size());
        assertEquals(ApiError.NOT_FOUND, Calls.answer(category.getGenre("no such genre")).getBody().getCode());
        assertEquals(ApiError.BAD_REQUEST, Calls.answer(category.getRecommend("")).getBody().getCode());
    }
}
