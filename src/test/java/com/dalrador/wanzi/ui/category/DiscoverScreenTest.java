/*
 * Checks the discovery tab against the test server by comparing what the screens show with lists
 * computed from the server's catalog. texts lays a list out very tall and walks its visible views
 * for their text, and shown narrows that to book names in display order. names gives the expected
 * names in catalog order, and ordered gives them in a ranking's sort order as Views.sorted returns
 * it. Ranking tests host NewCategoryFragment and page with SmartRefreshLayout.autoLoadMore plus
 * looper idling; category tests open CategoryActivity for one genre and click its filter tabs. The
 * remaining tests cover back-stack restoring, EventBus unregistering, log counts from LOGClient
 * and teardown after a recreate.
 */
package com.dalrador.wanzi.ui.category;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.aliyun.sls.android.sdk.LOGClient;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.server.Catalog;
import com.dalrador.wanzi.server.Views;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.bookcity.SelectTabEvent;
import com.dalrador.wanzi.ui.category.activity.CategoryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Tab 2 against the server replacement: rankings, the category page and CategoryActivity's filters.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverScreenTest {

    /** Lays the list out tall enough for all its rows and returns every text shown in it. */
    private static List<String> texts(View view) {
        // A 30000-pixel height lets the RecyclerView create a row for every item, not only the
        // first screenful, so later pages are seen too.
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 30000);
        }
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /**
     * Invisible and gone views are skipped along with their children, so hidden rows and labels
     * don't count. The walk is depth-first in child order.
     */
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

    /**
     * Names of the matching catalog books in the catalog's own order, which suits size and
     * membership checks but not ordering checks.
     */
    private static List<String> names(Predicate<Catalog.Book> which) {
        return TestApi.server().catalog().books().stream().filter(which)
                .map(book -> book.name).collect(Collectors.toList());
    }

    /** The book names the list shows, in order. */
    private static List<String> shown(RecyclerView list) {
        // Keeps only texts equal to some book name, dropping headers, authors and footers. A name
        // shown twice stays twice, so equals also catches repeated rows.
        List<String> all = names(book -> true);
        return texts(list).stream().filter(all::contains).collect(Collectors.toList());
    }

    /** The names of the books chosen, in the given order. */
    private static List<String> ordered(Predicate<Catalog.Book> which, Comparator<Catalog.Book> order) {
        // Sorting the whole catalog before filtering keeps the chosen books in ranking order, the
        // order a server page is expected to use.
        return Views.sorted(TestApi.server().catalog().books(), order).stream().filter(which)
                .map(book -> book.name).collect(Collectors.toList());
    }

    private static CategoryActivity category(String genre) {
        TestApi.server();
        // The genre goes in the name extra and the channel in gender; every category test uses the
        // male channel.
        Intent intent = new Intent().putExtra("name", genre).putExtra("gender", "MALE");
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    private static void tab(CategoryActivity activity, int row, int index) {
        // The row view's first child is the group that holds the tabs, and index picks a tab
        // within that group.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(row)).getChildAt(0);
        tabs.getChildAt(index).performClick();
    }

    @Test
    public void theRankingListAppendsItsNextPageAndARankButtonChangesIt() {
        AppCompatActivity host = rankings();
        RecyclerView list = host.findViewById(R.id.rvBoyBang);
        // 高分榜 first, 10 a page: load-more adds page 2 after page 1
        List<String> male = ordered(book -> book.gender.equals("MALE"), Views.BY_SCORE);
        assertEquals(male.subList(0, 10), shown(list));
        ((SmartRefreshLayout) host.findViewById(R.id.sflBoyBang)).autoLoadMore();
        // Idling two seconds of looper time lets the load-more's delayed work run before the wait
        // for data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Expecting the full list after one more page means the male catalog must hold at most 20
        // books for this test to pass.
        TestApi.await(() -> shown(list).equals(male));

        // Switching to the finished ranking replaces the list. Only its size and members are
        // checked here, not its order.
        host.findViewById(R.id.tvBoyWanJieBang).performClick();
        List<String> finished = names(book -> book.gender.equals("MALE") && book.finished);
        TestApi.await(() -> shown(list).size() == finished.size());
        assertTrue(shown(list).containsAll(finished));
    }

    @Test
    public void theCategoriesPageShowsTheGenresAndATapOpensTheirList() {
        TestApi.server();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewCategoryFragment()).commitNow();
        TestApi.await(() -> host.findViewById(R.id.mRecyclerView) != null);
        ((CustomViewPager) host.findViewById(R.id.mViewpager)).setCurrentItem(1);
        RecyclerView genres = host.findViewById(R.id.mRecyclerView);
        // no stored gender: the girls' genres
        List<String> subGenres = TestApi.server().catalog().books().stream()
                .filter(book -> book.gender.equals("FEMALE")).map(book -> book.subGenre).collect(Collectors.toList());
        TestApi.await(() -> genres.getAdapter() != null && texts(genres).containsAll(subGenres));

        // The first genre row opens CategoryActivity for that genre and passes the channel along.
        genres.getChildAt(0).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(subGenres.contains(started.getStringExtra("sortName")));
        assertEquals("FEMALE", started.getStringExtra("gender"));
    }

    @Test
    public void theDiscoverTabKeepsItsTwoPagesBackFromTheBackStackAndLetsGoOfEventsWhenClosed() {
        TestApi.server();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fragments = host.getSupportFragmentManager();
        NewCategoryFragment discover = new NewCategoryFragment();
        fragments.beginTransaction().add(android.R.id.content, discover).commitNow();
        TestApi.await(() -> host.findViewById(R.id.mRecyclerView) != null);
        // Replacing with an empty fragment on the back stack, then popping it, destroys and
        // rebuilds the discovery fragment's view.
        fragments.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();

        TestApi.await(() -> host.findViewById(R.id.mRecyclerView) != null);
        // After the rebuild, both page titles are back and in order.
        assertEquals(Arrays.asList("榜单", "分类"), texts(host.findViewById(R.id.news_tab_layout_news)));
        ((CustomViewPager) host.findViewById(R.id.mViewpager)).setCurrentItem(1);
        RecyclerView genres = host.findViewById(R.id.mRecyclerView);
        List<String> subGenres = TestApi.server().catalog().books().stream()
                .filter(book -> book.gender.equals("FEMALE")).map(book -> book.subGenre).collect(Collectors.toList());
        TestApi.await(() -> genres.getAdapter() != null && texts(genres).containsAll(subGenres));

        // Removing the fragment must also unregister it from the default EventBus.
        fragments.beginTransaction().remove(discover).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(discover));
    }

    @Test
    public void aStatusFilterChangesTheList() {
        // The first finished book decides the genre, so the finished filter is sure to have at
        // least one match. get throws if the catalog has no finished book.
        Catalog.Book finished = TestApi.server().catalog().books().stream().filter(book -> book.finished)
                .findFirst().get();
        CategoryActivity activity = category(finished.genre);
        RecyclerView list = activity.findViewById(R.id.filter_sort_result_list);
        List<String> all = names(book -> book.genre.equals(finished.genre));
        // Unfiltered, the list shows every book of the genre.
        TestApi.await(() -> shown(list).size() == all.size());

        // status row: all, serialising, finished, ...
        tab(activity, R.id.tab_layout_status, 1);
        List<String> serial = names(book -> book.genre.equals(finished.genre) && !book.finished);
        // The wait also requires the empty layout to show exactly when the genre has no
        // serialising books.
        TestApi.await(() -> shown(list).size() == serial.size() && shown(list).containsAll(serial) && (serial.isEmpty()
                == (activity.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE)));
        assertFalse(shown(list).contains(finished.name));

        // Index 2 is the finished status. The chosen book must come back and the empty layout must
        // stay gone.
        tab(activity, R.id.tab_layout_status, 2);
        TestApi.await(() -> shown(list).contains(finished.name));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndEndsPagingWhenItIsShort() {
        // a genre with more books than one page of 10, most popular first
        String genre = TestApi.server().catalog().books().stream().map(book -> book.genre)
                .filter(g -> names(book -> book.genre.equals(g)).size() > 10).findFirst().get();
        List<String> books = ordered(book -> book.genre.equals(genre), Views.BY_HEAT);
        CategoryActivity activity = category(genre);
        RecyclerView list = activity.findViewById(R.id.filter_sort_result_list);
        // The first page is the ten most popular books.
        TestApi.await(() -> shown(list).equals(books.subList(0, 10)));
        SmartRefreshLayout refresh = activity.findViewById(R.id.srl_search_book);

        // The second page is short, so paging must end. The footer text appears and the whole
        // genre shows in heat order, which needs the genre to fit in two pages.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestApi.await(() -> texts(list).contains(activity.getString(R.string.category_footer)));
        assertEquals(books, shown(list));
    }

    @Test
    public void aBookTapOpensItsDetail() {
        Catalog.Book book = TestApi.server().catalog().books().get(0);
        CategoryActivity activity = category(book.genre);
        RecyclerView list = activity.findViewById(R.id.filter_sort_result_list);
        TestApi.await(() -> shown(list).contains(book.name));

        // row 0 is the filter header
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), started.getComponent().getClassName());
        // The started detail activity gets the tapped book's id.
        assertEquals(book.id, started.getStringExtra(BookDetailActivity.EXTRA_BOOK_ID));
    }

    /**
     * Waits for the boys' loading view to hide, which means the first ranking page has been
     * handled.
     */
    private static AppCompatActivity rankings() {
        TestApi.server();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewCategoryFragment()).commitNow();
        TestApi.await(() -> host.findViewById(R.id.loadingBoyBang) != null
                && host.findViewById(R.id.loadingBoyBang).getVisibility() == View.GONE);
        return host;
    }

    private static void loadMore(SmartRefreshLayout refresh) {
        // A second of idling first lets earlier pending work settle, and two more seconds after
        // autoLoadMore let the page request run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aRankButtonAfterTheEndOfARankingShowsTheNewRankingFromItsFirstPageAndPagesOn() {
        AppCompatActivity host = rankings();
        // Runs the boys' rankings first, then the girls' channel once its loading view hides, each
        // through the same sequence.
        toTheEndThenAnotherRank(host, R.id.rvBoyBang, R.id.sflBoyBang, R.id.tvBoyReDuBang, "MALE");
        host.findViewById(R.id.womanLayout).performClick();
        TestApi.await(() -> host.findViewById(R.id.loadingGirlBang) != null
                && host.findViewById(R.id.loadingGirlBang).getVisibility() == View.GONE);
        toTheEndThenAnotherRank(host, R.id.rvGirlBang, R.id.sflGirlBang, R.id.tvGirlReDuBang, "FEMALE");
    }

    /** 高分榜 paged to its end (an empty page: the footer), then the rank button's ranking paged to its end. */
    private static void toTheEndThenAnotherRank(AppCompatActivity host, int id, int refreshId, int button, String gender) {
        RecyclerView list = host.findViewById(id);
        SmartRefreshLayout refresh = host.findViewById(refreshId);
        String footer = host.getString(R.string.bookcity_footer);
        List<String> byScore = ordered(book -> book.gender.equals(gender), Views.BY_SCORE);
        List<String> byHeat = ordered(book -> book.gender.equals(gender), Views.BY_HEAT);
        // Page 1, then page 2, by score. The third load comes back empty and the footer marks the
        // end.
        TestApi.await(() -> shown(list).equals(byScore.subList(0, 10)));
        loadMore(refresh);
        TestApi.await(() -> shown(list).equals(byScore));
        loadMore(refresh);
        TestApi.await(() -> texts(list).contains(footer));

        // The rank button must restart paging: only the first ten by heat are shown, and no footer
        // is carried over from the finished ranking.
        host.findViewById(button).performClick();
        TestApi.await(() -> shown(list).equals(byHeat.subList(0, 10)));
        assertFalse(texts(list).contains(footer));
        // Paging works again after the end was reached and brings in the rest of the books by
        // heat.
        loadMore(refresh);
        TestApi.await(() -> shown(list).equals(byHeat));
    }

    @Test
    public void aRankButtonTappedBeforeTheRankBeforeHasAnsweredShowsOnlyItsRanking() {
        AppCompatActivity host = rankings();
        RecyclerView list = host.findViewById(R.id.rvBoyBang);
        // Two rank taps in a row, the second made before the first has been answered.
        host.findViewById(R.id.tvBoyReDuBang).performClick();
        host.findViewById(R.id.tvBoyWanJieBang).performClick();
        List<String> finished = ordered(book -> book.gender.equals("MALE") && book.finished, Views.BY_SCORE);
        TestApi.await(() -> shown(list).containsAll(finished));
        // both answers are in
        long until = System.currentTimeMillis() + 1000;
        TestApi.await(() -> System.currentTimeMillis() > until);
        // Exact equality in score order shows that the heat answer, arriving later, neither
        // replaced nor extended the finished ranking.
        assertEquals(finished, shown(list));
    }

    @Test
    public void aRankingsPageChangeAfterTwoAllTabTapsInTheBookCityIsLoggedOnce() {
        AppCompatActivity host = rankings();
        // the rank card's 全部 tab in the girls' channel, twice
        EventBus.getDefault().post(new SelectTabEvent("FEMALE"));
        // Two identical events, as two taps of that tab would send.
        EventBus.getDefault().post(new SelectTabEvent("FEMALE"));
        // Counted before the click, so logs from earlier tests or from setup don't affect the
        // result.
        int before = youngSwitches();
        host.findViewById(R.id.erciyuanLayout).performClick();
        TestApi.await(() -> youngSwitches() > before);
        // After the first matching log, one more second of waiting gives any duplicate log time to
        // arrive; exactly one more log must be counted.
        long until = System.currentTimeMillis() + 1000;
        TestApi.await(() -> System.currentTimeMillis() > until);
        assertEquals(before + 1, youngSwitches());
    }

    private static int youngSwitches() {
        // Counts posted log groups whose first log has event code SWITCH_GENDER and gender YOUNG.
        return (int) LOGClient.posted().stream().map(posted -> posted.mLogGroup.getLogs().get(0).GetContent())
                .filter(log -> "SWITCH_GENDER".equals(log.get("event_code")) && "YOUNG".equals(log.get("gender")))
                .count();
    }

    @Test
    public void leavingAfterATurnOfTheScreenOnTheCategoriesPage() {
        TestApi.server();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewCategoryFragment()).commitNow();
        TestApi.await(() -> controller.get().findViewById(R.id.mRecyclerView) != null);
        ((CustomViewPager) controller.get().findViewById(R.id.mViewpager)).setCurrentItem(1);
        // the rankings page comes back behind the categories and is not shown
        controller.recreate();
        TestApi.await(() -> controller.get().findViewById(R.id.mRecyclerView) != null);
        // The test passes if pausing, stopping and destroying the recreated activity throws
        // nothing.
        controller.pause().stop().destroy();
    }
}
