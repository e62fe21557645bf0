/*
 * Hosts BookCityFragment in a bare AppCompatActivity and checks its lists against what the TestApi
 * server's catalogue says they should hold. Expected names come from names() and ordered(): both
 * filter the catalogue by gender, and ordered() also sorts it with a Views comparator and cuts one
 * page out of it. Actual content comes from texts(), which lays a RecyclerView out very tall and
 * gathers the text of every visible TextView. A channel switch clicks its tab and waits for that
 * channel's loading view to be gone. Load-more is started through SmartRefreshLayout, with
 * main-looper time given before and after.
 */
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.server.Catalog;
import com.dalrador.wanzi.server.Views;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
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

    /**
     * Makes sure the server is up, then adds the fragment with commitNow so its views exist by the
     * time this returns.
     */
    private static AppCompatActivity showBookCity() {
        TestApi.server();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new BookCityFragment()).commitNow();
        return host;
    }

    /** Lays the list out tall enough for all its rows and returns every text shown in it. */
    static List<String> texts(View view) {
        // An exact 30000 pixel tall measure lets the RecyclerView bind every row that fits, not
        // just one screen, before its texts are read; any other view is read as it is already laid
        // out.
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
        // A view that is invisible or gone is skipped together with all its children, so hidden
        // rows and placeholders add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons count as text, while a ViewGroup contributes only
        // through its children.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Every catalogue book name in catalogue order, limited to one gender value unless gender is
     * null.
     */
    private static List<String> names(String gender) {
        return TestApi.server().catalog().books().stream()
                .filter(book -> gender == null || book.gender.equals(gender))
                .map(book -> book.name).collect(Collectors.toList());
    }

    /** The names of the tab's books (null: all) in the given order, from the n-th (0-based) on, at most max. */
    private static List<String> ordered(String gender, Comparator<Catalog.Book> order, int from, int max) {
        // Sorting comes before the gender filter, so from and max count within the tab's own
        // books; ordered("MALE", Views.BY_SCORE, 0, 8) gives the first eight male books in
        // BY_SCORE order.
        return Views.sorted(TestApi.server().catalog().books(), order).stream()
                .filter(book -> gender == null || book.gender.equals(gender))
                .skip(from).limit(max).map(book -> book.name).collect(Collectors.toList());
    }

    private static void showChannel(AppCompatActivity host, int tab, int loading) {
        host.findViewById(tab).performClick();
        // A channel's data counts as loaded once its loading view is GONE.
        TestApi.await(() -> host.findViewById(loading).getVisibility() == View.GONE);
    }

    @Test
    public void everyChannelShowsItsSectionsFromTheCatalogue() {
        AppCompatActivity host = showBookCity();
        // no stored gender: the boys' channel opens
        TestApi.await(() -> host.findViewById(R.id.loadingBoy).getVisibility() == View.GONE);
        List<String> boy = texts(host.findViewById(R.id.rvBoookCityBoy));
        // All of the channel's section headings must appear among its texts.
        assertTrue(boy.containsAll(List.of("猜你喜欢", "高分力荐", "新书速递", "和你兴趣相似的人也再读")));
        assertTrue(boy.containsAll(ordered("MALE", Views.BY_SCORE, 0, 8)));
        // Filtering by channel is checked by absence: no female book name may show up here.
        assertTrue(names("FEMALE").stream().noneMatch(boy::contains));

        showChannel(host, R.id.btnGirl, R.id.loadingGirl);
        List<String> girl = texts(host.findViewById(R.id.rvBoookCityGirls));
        assertTrue(girl.containsAll(ordered("FEMALE", Views.BY_SCORE, 0, 8)));
        assertTrue(names("MALE").stream().noneMatch(girl::contains));

        showChannel(host, R.id.btnTuiJian, R.id.loadingTuijian);
        List<String> index = texts(host.findViewById(R.id.rvBoookCityTuiJian));
        assertTrue(index.containsAll(List.of("主编力荐", "猜你喜欢", "高分力荐", "热门连载", "新书速递", "和你兴趣相似的人也再读")));

        showChannel(host, R.id.btnErciyuan, R.id.loadingErci);
        List<String> young = texts(host.findViewById(R.id.rvBoookCityErci));
        assertTrue(young.contains("主编力荐"));
        // This channel is checked on its first five by score, against eight for the boy and girl
        // channels.
        assertTrue(young.containsAll(ordered("YOUNG", Views.BY_SCORE, 0, 5)));
        assertTrue(names("MALE").stream().noneMatch(young::contains));
    }

    @Test
    public void aRankTabChangesTheRankCard() {
        AppCompatActivity host = showBookCity();
        TestApi.await(() -> host.findViewById(R.id.loadingBoy).getVisibility() == View.GONE);
        List<String> male = names("MALE");
        // the card shows the first 6 of the ranking
        List<String> hottest = ordered("MALE", Views.BY_HEAT, 0, 6);

        RecyclerView card = host.findViewById(R.id.rvBangDanBook);
        // Only male book names are kept from the card, which drops headings and other text, and
        // before any tab click their order must differ from the heat order.
        List<String> byScore = texts(card).stream().filter(male::contains).collect(Collectors.toList());
        assertFalse(byScore.equals(hottest));

        host.findViewById(R.id.womanLayout).performClick();
        // Clicking womanLayout must reorder the card to the first six by heat.
        TestApi.await(() -> texts(card).stream().filter(male::contains).collect(Collectors.toList()).equals(hottest));
    }

    /** Pulls up for the next page once the layout has settled, then waits until done holds. */
    private static void loadMore(SmartRefreshLayout refresh, BooleanSupplier done) {
        // One second settles the layout before the pull, and the following two give the request
        // and the list update time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApi.await(done);
    }

    @Test
    public void loadMoreAppendsTheNextPagesAndEndsWithTheFooterWhenOneIsEmpty() {
        AppCompatActivity host = showBookCity();
        showChannel(host, R.id.btnTuiJian, R.id.loadingTuijian);
        RecyclerView list = host.findViewById(R.id.rvBoookCityTuiJian);
        SmartRefreshLayout refresh = host.findViewById(R.id.srlTuiJian);
        String footer = host.getString(R.string.bookcity_footer);
        // the last section (readers' favourites) shows its first 4; load-more goes on from page 2 of 10
        List<String> first = ordered(null, Views.BY_READERS, 0, 4);
        // Every readers'-order book after the first ten, which is everything load-more should
        // bring in, in order.
        List<String> rest = ordered(null, Views.BY_READERS, 10, Integer.MAX_VALUE);
        List<String> before = texts(list);
        // Before any paging, none of rest is shown and the footer is absent.
        assertTrue(before.containsAll(first) && rest.stream().noneMatch(before::contains) && !before.contains(footer));

        // The first load-more must bring in one page of ten, rest.subList(0, 10).
        loadMore(refresh, () -> texts(list).containsAll(rest.subList(0, 10)));
        List<String> after = texts(list);
        // The new rows come after the section's fourth book, and rest's eleventh book (index 10)
        // is not yet shown, so only one page was appended.
        assertTrue(after.lastIndexOf(first.get(3)) < after.indexOf(rest.get(0)));
        assertFalse(after.contains(footer) || after.contains(rest.get(10)));

        // further pages append the rest in order; the empty page after them ends paging with the footer
        for (int n = 20; n < rest.size() + 10; n += 10) {
            List<String> loaded = rest.subList(0, Math.min(n, rest.size()));
            loadMore(refresh, () -> texts(list).containsAll(loaded));
        }
        // One more pull gets an empty page, which must bring up the footer.
        loadMore(refresh, () -> texts(list).contains(footer));
        List<String> end = texts(list);
        List<String> all = names(null);
        // Keeping only catalogue names from rest's first book onwards must give rest exactly, in
        // order, with nothing repeated or skipped.
        assertEquals(rest, end.subList(end.indexOf(rest.get(0)), end.size()).stream().filter(all::contains)
                .collect(Collectors.toList()));
        assertTrue(end.lastIndexOf(rest.get(rest.size() - 1)) < end.indexOf(footer));
    }

    @Test
    public void theEditorsPicksMoreListsTheModuleAndLoadMoreAppendsItsNextPage() {
        AppCompatActivity host = showBookCity();
        showChannel(host, R.id.btnTuiJian, R.id.loadingTuijian);
        // The list is laid out first so the row holding tvMore exists before it is looked up.
        texts(host.findViewById(R.id.rvBoookCityTuiJian));
        host.findViewById(R.id.tvMore).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoadMoreActivity.class.getName(), started.getComponent().getClassName());

        // The intent is built into a real LoadMoreActivity so its list can be read.
        LoadMoreActivity more = Robolectric.buildActivity(LoadMoreActivity.class, started).setup().get();
        TestApi.await(() -> more.findViewById(R.id.loadingAllLists).getVisibility() == View.GONE);
        assertEquals("主编力荐", ((TextView) more.findViewById(R.id.tvAllGirl)).getText().toString());
        List<String> all = names(null);
        RecyclerView list = more.findViewById(R.id.rvLoadMore);
        // Page one is the first ten books of the whole catalogue in score order.
        assertEquals(ordered(null, Views.BY_SCORE, 0, 10),
                texts(list).stream().filter(all::contains).collect(Collectors.toList()));

        ((SmartRefreshLayout) more.findViewById(R.id.sflLoadMore)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> twoPages = ordered(null, Views.BY_SCORE, 0, 20);
        // After load-more, exactly the first twenty in score order must be shown, so page two
        // follows page one with nothing repeated.
        TestApi.await(() -> texts(list).stream().filter(all::contains).collect(Collectors.toList()).equals(twoPages));
    }

    @Test
    public void aBookTapOpensItsDetail() {
        AppCompatActivity host = showBookCity();
        TestApi.await(() -> host.findViewById(R.id.loadingBoy).getVisibility() == View.GONE);
        RecyclerView card = host.findViewById(R.id.rvBangDanBook);
        // Laying the card out creates its rows; child 0 holds the inner mRv list, whose first row
        // is tapped.
        texts(card);
        RecyclerView books = card.getChildAt(0).findViewById(R.id.mRv);
        View first = books.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.tvBookName)).getText().toString();
        first.performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        String id = started.getStringExtra(BookDetailActivity.EXTRA_BOOK_ID);
        // The name shown on the tapped row must match the catalogue book for the id passed in the
        // intent.
        assertEquals(name, TestApi.server().catalog().findBook(id).name);
    }

    @Test
    public void theRankCardOpensWithTheIdleIconsOfTheTabHandlers() {
        AppCompatActivity host = showBookCity();
        TestApi.await(() -> host.findViewById(R.id.loadingBoy).getVisibility() == View.GONE);
        RecyclerView list = host.findViewById(R.id.rvBoookCityBoy);
        texts(list);
        View card = list.getChildAt(0);
        // the idle 完结榜 and 追更榜 icons are the ones a tap on 热度榜 (or any tab) leaves them
        assertEquals(R.drawable.icon_sc_39, icon(card, R.id.ivwanjieIndicator));
        assertEquals(R.drawable.icon_sc_41, icon(card, R.id.ivZhuiGengIndicator));
        // A tab click must leave both idle icons unchanged.
        card.findViewById(R.id.womanLayout).performClick();
        assertEquals(R.drawable.icon_sc_39, icon(card, R.id.ivwanjieIndicator));
        assertEquals(R.drawable.icon_sc_41, icon(card, R.id.ivZhuiGengIndicator));
    }

    private static int icon(View card, int id) {
        // Reads which drawable resource the indicator's background was created from, through
        // Robolectric's drawable shadow.
        return shadowOf(card.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theBoysAndGirlsChannelsScrollDownToTheRowsLoadMoreAdded() {
        AppCompatActivity host = showBookCity();
        TestApi.await(() -> host.findViewById(R.id.loadingBoy).getVisibility() == View.GONE);
        scrollToTheEndAfterLoadMore(host.findViewById(R.id.rvBoookCityBoy), host.findViewById(R.id.srlBoy), "MALE");
        showChannel(host, R.id.btnGirl, R.id.loadingGirl);
        scrollToTheEndAfterLoadMore(host.findViewById(R.id.rvBoookCityGirls), host.findViewById(R.id.srlGirl), "FEMALE");
    }

    private static void scrollToTheEndAfterLoadMore(RecyclerView list, SmartRefreshLayout refresh, String gender) {
        // the last section (readers' favourites) goes on from page 2 of 10
        List<String> next = ordered(gender, Views.BY_READERS, 10, 10);
        texts(list);
        loadMore(refresh, () -> texts(list).containsAll(next));
        // Re-measured to a 1920 pixel screen so the list has room to scroll; at 30000 pixels every
        // row would already fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Scrolling far past the end must leave the last adapter position visible, including the
        // rows load-more added.
        list.scrollBy(0, 30000);
        assertEquals(list.getAdapter().getItemCount() - 1,
                ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
    }
}
