package com.dalrador.wanzi.ui.bookcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.server.Catalog;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tab 1 against the server replacement: the four channels, the rank card's tabs, load-more and a
 * book tap.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCityScreenTest {

    private static AppCompatActivity showBookCity() {
        TestApi.server();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BookCityFragment()).commitNow();
        return host;
    }

    /** Lays the list out tall enough for all its rows and returns every text shown in it. */
    static List<String> texts(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 30000);
        }
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static List<String> names(String gender) {
        return TestApi.server().catalog().books().stream()
                .filter(book -> gender == null || book.gender.equals(gender))
                .map(book -> book.name).collect(Collectors.toList());
    }

    private static void showChannel(AppCompatActivity host, int tab, int loading) {
        host.findViewById(tab).performClick();
        TestApi.await(() -> host.findViewById(loading).getVisibility() == View.GONE);
    }

    @Test
    public void everyChannelShowsItsSectionsFromTheCatalogue() {
        AppCompatActivity host = showBookCity();
        // no stored gender: the boys' channel opens
        TestApi.await(() -> host.findViewById(R.id.loadingBoy).getVisibility() == View.GONE);
        List<String> boy = texts(host.findViewById(R.id.rvBoookCityBoy));
        assertTrue(boy.containsAll(List.of("猜你喜欢", "高分力荐", "新书速递", "和你兴趣相似的人也再读")));
        assertTrue(boy.containsAll(names("MALE")));
        assertTrue(names("FEMALE").stream().noneMatch(boy::contains));

        showChannel(host, R.id.btnGirl, R.id.loadingGirl);
        List<String> girl = texts(host.findViewById(R.id.rvBoookCityGirls));
        assertTrue(girl.containsAll(names("FEMALE")));
        assertTrue(names("MALE").stream().noneMatch(girl::contains));

        showChannel(host, R.id.btnTuiJian, R.id.loadingTuijian);
        List<String> index = texts(host.findViewById(R.id.rvBoookCityTuiJian));
        assertTrue(index.containsAll(List.of("主编力荐", "猜你喜欢", "高分力荐", "热门连载", "新书速递", "和你兴趣相似的人也再读")));

        showChannel(host, R.id.btnErciyuan, R.id.loadingErci);
        List<String> young = texts(host.findViewById(R.id.rvBoookCityErci));
        assertTrue(young.contains("主编力荐"));
        assertTrue(young.containsAll(names("YOUNG")));
        assertTrue(names("MALE").stream().noneMatch(young::contains));
    }

    @Test
    public void aRankTabChangesTheRankCard() {
        AppCompatActivity host = showBookCity();
        TestApi.await(() -> host.findViewById(R.id.loadingBoy).getVisibility() == View.GONE);
        List<String> male = names("MALE");
        Comparator<Catalog.Book> byHeat = Comparator.comparingLong(book -> -book.heat);
        List<String> hottest = TestApi.server().catalog().books().stream().filter(book -> book.gender.equals("MALE"))
                .sorted(byHeat).map(book -> book.name).collect(Collectors.toList());

        RecyclerView card = host.findViewById(R.id.rvBangDanBook);
        List<String> byScore = texts(card).stream().filter(male::contains).collect(Collectors.toList());
        assertFalse(byScore.equals(hottest));

        host.findViewById(R.id.womanLayout).performClick();
        TestApi.await(() -> texts(card).stream().filter(male::contains).collect(Collectors.toList()).equals(hottest));
    }

    @Test
    public void loadMoreAsksForTheNextPageAndEndsWithTheFooterWhenItIsEmpty() {
        AppCompatActivity host = showBookCity();
        showChannel(host, R.id.btnTuiJian, R.id.loadingTuijian);
        RecyclerView list = host.findViewById(R.id.rvBoookCityTuiJian);
        SmartRefreshLayout refresh = host.findViewById(R.id.srlTuiJian);
        assertFalse(texts(list).contains(host.getString(R.string.bookcity_footer)));

        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the catalogue has fewer books than one page of 10, so page 2 is empty
        TestApi.await(() -> texts(list).contains(host.getString(R.string.bookcity_footer)));
    }

    @Test
    public void theEditorsPicksMoreListsTheWholeModule() {
        AppCompatActivity host = showBookCity();
        showChannel(host, R.id.btnTuiJian, R.id.loadingTuijian);
        texts(host.findViewById(R.id.rvBoookCityTuiJian));
        host.findViewById(R.id.tvMore).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoadMoreActivity.class.getName(), started.getComponent().getClassName());

        LoadMoreActivity more = Robolectric.buildActivity(LoadMoreActivity.class, started).setup().get();
        TestApi.await(() -> more.findViewById(R.id.loadingAllLists).getVisibility() == View.GONE);
        assertEquals("主编力荐", ((TextView) more.findViewById(R.id.tvAllGirl)).getText().toString());
        List<String> all = names(null);
        List<String> shown = texts(more.findViewById(R.id.rvLoadMore));
        assertEquals(Math.min(10, all.size()), shown.stream().filter(all::contains).count());
    }

    @Test
    public void aBookTapOpensItsDetail() {
        AppCompatActivity host = showBookCity();
        TestApi.await(() -> host.findViewById(R.id.loadingBoy).getVisibility() == View.GONE);
        RecyclerView card = host.findViewById(R.id.rvBangDanBook);
        texts(card);
        RecyclerView books = card.getChildAt(0).findViewById(R.id.mRv);
        View first = books.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.tvBookName)).getText().toString();
        first.performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        String id = started.getStringExtra(BookDetailActivity.EXTRA_BOOK_ID);
        assertEquals(name, TestApi.server().catalog().findBook(id).name);
    }
}
