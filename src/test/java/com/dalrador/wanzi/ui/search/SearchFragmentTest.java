/*
 * Opens SearchActivity against the test server and works on SearchFragment, the primary fragment
 * of the search nav host, through its binding, adapters and view-model LiveData. search types a
 * word, waits for a new type-ahead value and then presses the search button. settle and show run
 * the main looper and force the result list through layout and drawing, so rows exist before they
 * are read or clicked. The tests cover results with a guess row, the author header and page, empty
 * results, paging, refresh, a late guess answer and the stored history.
 */
package com.dalrador.wanzi.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.databinding.AuthorDetaileFragmentBinding;
import com.dalrador.wanzi.databinding.SearchFragmentBinding;
import com.dalrador.wanzi.ui.search.adapter.AuthorDetailAdapter;
import com.dalrador.wanzi.ui.search.adapter.SearchEmptyBookResultAdapter;
import com.dalrador.wanzi.ui.search.adapter.SearchWordsResultAdapter;
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult;
import com.dalrador.wanzi.ui.search.livedata.SearchEmptyBookResultBean;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * Search (job 5) against the server replacement: results for a word, the author header and page,
 * the empty-result lists, and the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private SearchActivity activity;

    @Before
    public void setUp() {
        TestApi.server();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Waits until the nav host's primary fragment is SearchFragment and its hot list has an
        // adapter. The fragment check comes first, so binding() is never called while fragment()
        // is null.
        TestApi.await(() -> fragment() != null && binding().rvSearchHot.getAdapter() != null);
    }

    private Fragment current() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navHostFragmentSearch);
        // The primary navigation fragment of the host's child manager is the destination on show,
        // which becomes AuthorDetaileFragment after the author click.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private SearchFragment fragment() {
        Fragment f = current();
        // Returns null instead of throwing when another destination is on show, so awaits can poll
        // it.
        return f instanceof SearchFragment ? (SearchFragment) f : null;
    }

    private SearchFragmentBinding binding() {
        return fragment().dataBinding;
    }

    /** Types the word, lets its type-ahead answer arrive, then presses the search button. */
    private void search(String word) {
        // Holds the type-ahead LiveData and its value before typing, so the wait ends when a new
        // value object is set. The comparison is by reference, so an answer equal to the old one
        // still ends it.
        LiveData<?> suggestions = fragment().getSearchViewModel().getSearchResultNewLiveData();
        Object before = suggestions.getValue();
        binding().titleBarSearch.getCenterSearchEditText().setText(word);
        TestApi.await(() -> suggestions.getValue() != before);
        // The type-ahead answer is already in when the search button is pressed.
        binding().titleBarSearch.getRightImageButton().performClick();
    }

    /** Lets pending layout passes run. */
    private static void settle() {
        // Advances the main looper by 100 ms in five 20 ms steps, running whatever falls due at
        // each step.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static String history(Context context) {
        // Returns null when no history has been stored yet, and the raw joined string otherwise.
        return context.getSharedPreferences("perfect_reader_default_sp_name", Context.MODE_PRIVATE)
                .getString("perfect_reader_shared_preference_key_search_history_words", null);
    }

    @Test
    public void aWordGivesResultsWithTheGuessRow() {
        search("雾港");
        SearchFragment fragment = fragment();
        // the one book found, and the "you may want" row put before it
        TestApi.await(() -> fragment.getList().size() == 2);
        // assertSame checks that the result list shows the fragment's own getSearchBookNew
        // adapter.
        assertSame(fragment.getSearchBookNew(), binding().rvSearchResult.getAdapter());
        assertEquals(View.VISIBLE, binding().srlSearchBook.getVisibility());
        List<SearchBookResult.BooksBean> list = fragment.getList();
        assertEquals(200, list.get(0).getItemType());
        assertEquals(100, list.get(1).getItemType());
        assertEquals("雾港灯塔", list.get(1).getName());

        settle();
        // After settle, the layout manager holds a view for position 1, the book row, whose title
        // is read from tvBookTitle.
        View row = binding().rvSearchResult.getLayoutManager().findViewByPosition(1);
        assertNotNull(row);
        assertEquals("雾港灯塔", ((TextView) row.findViewById(R.id.tvBookTitle)).getText().toString());
    }

    @Test
    public void anAuthorWordShowsTheAuthorAndOpensTheAuthorPage() {
        search("林川");
        SearchFragment fragment = fragment();
        // Waits for exactly one header on the result adapter, with the author name view inside it.
        TestApi.await(() -> fragment.getSearchBookNew().getHeaderLayoutCount() == 1
                && fragment.getSearchBookNew().getHeaderLayout().findViewById(R.id.tvauthorname) != null);
        View header = fragment.getSearchBookNew().getHeaderLayout();
        assertEquals("林川", ((TextView) header.findViewById(R.id.tvauthorname)).getText().toString());

        // the header may be laid out anew when the last answers arrive: click it once it is on screen
        TestApi.await(() -> {
            settle();
            show(1920);
            View author = fragment.getSearchBookNew().getHeaderLayout().findViewById(R.id.clauthor);
            // Each poll settles and lays the list out 1920 high, and requires the clauthor view to
            // be attached to a window before it is clicked.
            return author != null && author.isAttachedToWindow();
        });
        fragment.getSearchBookNew().getHeaderLayout().findViewById(R.id.clauthor).performClick();
        // Waits for navigation to AuthorDetaileFragment and for its list adapter, then reads the
        // author name and the two books in the first item's author detail.
        TestApi.await(() -> current() instanceof AuthorDetaileFragment
                && ((AuthorDetaileFragment) current()).dataBinding.rvAuthorDetail.getAdapter() != null);
        AuthorDetaileFragmentBinding author = ((AuthorDetaileFragment) current()).dataBinding;
        assertEquals("林川", author.tvAuthorName.getText().toString());
        AuthorDetailAdapter works = (AuthorDetailAdapter) author.rvAuthorDetail.getAdapter();
        assertEquals(2, works.getData().get(0).getAuthorDetail().getBooks().size());
    }

    @Test
    public void aWordWithoutResultShowsTheTwoRecommendationLists() {
        search("没有这本书");
        // Waits until the result list has switched to the empty-result adapter and both lists are
        // filled: books you like in item 0, and the other list in item 1.
        TestApi.await(() -> {
            RecyclerView.Adapter<?> adapter = binding().rvSearchResult.getAdapter();
            if (!(adapter instanceof SearchEmptyBookResultAdapter)) {
                return false;
            }
            List<SearchEmptyBookResultBean> data = ((SearchEmptyBookResultAdapter) adapter).getData();
            return data.get(0).getBooksYouLike() != null && data.get(1).getBooksOthorSame() != null;
        });
        SearchEmptyBookResultAdapter adapter = (SearchEmptyBookResultAdapter) binding().rvSearchResult.getAdapter();
        // The main result list stays empty, and the adapter's header holds the tv_fankui view.
        assertTrue(fragment().getList().isEmpty());
        assertNotNull(adapter.getHeaderLayout().findViewById(R.id.tv_fankui));
        assertTrue(adapter.getData().get(0).getBooksYouLike().size() > 0);
        assertTrue(adapter.getData().get(1).getBooksOthorSame().size() > 0);
    }

    /** Lays the result list out at the given height and draws it. */
    private void show(int height) {
        // Measures exactly 1080 wide at the given height, lays out, and draws onto a bitmap that
        // is then dropped. The list thus runs a full pass and binds the rows that fit that height.
        RecyclerView results = binding().rvSearchResult;
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, height);
        results.draw(new Canvas(Bitmap.createBitmap(1080, height, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aNewWordAfterAShownSecondPageListsItsTypeAhead() {
        search("二次元");
        SearchFragment fragment = fragment();
        // The first page gives 11 entries, and load-more brings the list to 12.
        TestApi.await(() -> fragment.getList().size() == 11);
        binding().srlSearchBook.autoLoadMore();
        TestApi.await(() -> fragment.getList().size() == 12);
        settle();
        // Lays the list out tall, at 4000, while the second page is on show.
        show(4000);

        // the list is laid out again (as when the keyboard shows) before the type-ahead answers
        binding().titleBarSearch.getCenterSearchEditText().setText("雾港");
        show(1920);
        // Waits for the adapter to switch to the type-ahead adapter with at least one word; the
        // first word is expected to be 雾港灯塔.
        TestApi.await(() -> binding().rvSearchResult.getAdapter() instanceof SearchWordsResultAdapter
                && !((SearchWordsResultAdapter) binding().rvSearchResult.getAdapter()).getData().isEmpty());
        settle();
        assertEquals("雾港灯塔", ((SearchWordsResultAdapter) binding().rvSearchResult.getAdapter())
                .getData().get(0).getWord());
    }

    @Test
    public void aWordTypedAgainAfterEditingIsSearchedAgain() {
        search("雾港");
        SearchFragment fragment = fragment();
        TestApi.await(() -> fragment.getList().size() == 2);

        // the word is edited (its type-ahead shows), typed back and searched again
        LiveData<?> suggestions = fragment.getSearchViewModel().getSearchResultNewLiveData();
        Object before = suggestions.getValue();
        binding().titleBarSearch.getCenterSearchEditText().setText("雾");
        // Waits for the type-ahead of the shortened word before the full word is searched again.
        TestApi.await(() -> suggestions.getValue() != before);
        search("雾港");
        // Passes only when the results are back to two entries and the adapter is getSearchBookNew
        // again, so the repeated word was not skipped.
        TestApi.await(() -> fragment.getList().size() == 2
                && binding().rvSearchResult.getAdapter() == fragment.getSearchBookNew());
    }

    @Test
    public void aTappedSuggestionLoadsFurtherPages() {
        SearchFragment fragment = fragment();
        LiveData<?> suggestions = fragment.getSearchViewModel().getSearchResultNewLiveData();
        Object before = suggestions.getValue();
        binding().titleBarSearch.getCenterSearchEditText().setText("二次元");
        TestApi.await(() -> suggestions.getValue() != before);
        SearchWordsResultAdapter words = (SearchWordsResultAdapter) binding().rvSearchResult.getAdapter();
        int position = 0;
        // Scans the type-ahead words for the wanted one. If it is missing, the loop runs past the
        // end and get throws IndexOutOfBoundsException.
        while (!"二次元".equals(words.getData().get(position).getWord())) {
            position++;
        }
        settle();
        show(1920);
        // Layout positions count the headers before the data, so the row is at data position plus
        // header count; a word at 0 under one header is at position 1.
        binding().rvSearchResult.getLayoutManager()
                .findViewByPosition(position + words.getHeaderLayoutCount()).performClick();
        TestApi.await(() -> fragment.getList().size() == 11);

        // autoLoadMore returns true when loading starts, and the list then grows from 11 to 12.
        assertTrue(binding().srlSearchBook.autoLoadMore());
        TestApi.await(() -> fragment.getList().size() == 12);
    }

    @Test
    public void aPulledRefreshShowsTheResultsOnceAndLoadsOnAgain() {
        search("二次元");
        SearchFragment fragment = fragment();
        TestApi.await(() -> fragment.getList().size() == 11);
        binding().srlSearchBook.autoLoadMore();
        TestApi.await(() -> fragment.getList().size() == 12);

        // page one again, with its "you may want" row once the row's answer is in
        LiveData<?> guess = fragment.getSearchViewModel().getRecommendRequestId();
        Object before = guess.getValue();
        // The refresh is tried only once the layout is idle in state None, because autoRefresh is
        // asserted to start.
        TestApi.await(() -> {
            settle();
            return binding().srlSearchBook.getState() == RefreshState.None;
        });
        assertTrue(binding().srlSearchBook.autoRefresh());
        // A new recommend request id marks the guess answer for the refreshed page. After it the
        // list is back to 11, page one alone rather than pages stacked.
        TestApi.await(() -> {
            settle();
            return guess.getValue() != before;
        });
        assertEquals(11, fragment.getList().size());
        // Waits for the refresh to end before load-more, which must start again and bring the list
        // to 12.
        TestApi.await(() -> {
            settle();
            return binding().srlSearchBook.getState() == RefreshState.None;
        });
        assertTrue(binding().srlSearchBook.autoLoadMore());
        TestApi.await(() -> fragment.getList().size() == 12);
    }

    @Test
    public void aGuessAnswerAfterBackIsDropped() {
        search("雾港");
        SearchFragment fragment = fragment();
        TestApi.await(() -> fragment.getList().size() == 2);
        // Keeps the found book's id for the direct call below.
        String bookId = fragment.getList().get(1).getBookId();
        // The left title-bar button empties the list at once.
        binding().titleBarSearch.getLeftImageButton().performClick();
        assertTrue(fragment.getList().isEmpty());

        // a "you may want" answer that comes after back
        LiveData<?> guess = fragment.getSearchViewModel().getRecommendRequestId();
        Object before = guess.getValue();
        // Requests a guess answer directly for the saved book with GUSYOUSEARCH. The answer must
        // not fill the list, and the hot list stays shown.
        fragment.getSearchViewModel().getReommedModule(SearchFragment.GUSYOUSEARCH, bookId, 4);
        TestApi.await(() -> guess.getValue() != before);
        assertTrue(fragment.getList().isEmpty());
        assertEquals(View.VISIBLE, binding().rvSearchHot.getVisibility());
    }

    @Test
    public void historyKeepsTheLastFiveAndClears() {
        // Six searches are made, and the history keeps the newest five, newest first, joined with
        // &, so w1 is dropped.
        for (String word : new String[]{"w1", "w2", "w3", "w4", "w5", "w6"}) {
            search(word);
        }
        assertEquals("w6&w5&w4&w3&w2", history(activity));
        // a word still in the history is not added again
        search("w4");
        assertEquals("w6&w5&w4&w3&w2", history(activity));
        assertEquals(View.VISIBLE, binding().clSearchHistoryGroup.getVisibility());

        settle();
        binding().ivSearchHistoryDelete.performClick();
        assertTrue(fragment().getDeleteHistory().isShowing());
        // Confirming with tvdeletesure stores an empty string rather than removing the key, so
        // history returns "" rather than null, and the history group is hidden.
        fragment().getDeleteHistory().findViewById(R.id.tvdeletesure).performClick();
        assertEquals("", history(activity));
        assertEquals(View.GONE, binding().clSearchHistoryGroup.getVisibility());
    }
}
