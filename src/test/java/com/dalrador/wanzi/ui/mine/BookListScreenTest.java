/*
 * Robolectric tests of the book-list screens (the lists screen, a list's detail, and its add-books
 * pager with shelf and history tabs) and of the footsteps (reading history) screen, all run
 * against the server through RetrofitFactory. Each test signs in its own phone number so that
 * server-side lists and history from other tests don't mix in. Server state is read synchronously
 * with execute() through listsOnServer and booksOnServer. await adapts those IOException-throwing
 * checks to TestApi.await and turns an I/O failure into an AssertionError. Reading a book's detail
 * through the API is how tests place books in the history.
 */
package com.dalrador.wanzi.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.TestUsers;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.bookshelf.dao.BookshelfDB;
import com.dalrador.wanzi.ui.bookshelf.dao.LastChapter;
import com.dalrador.wanzi.ui.bookshelf.viewmodel.BookshelfViewModel;
import com.dalrador.wanzi.ui.mine.dao.Book;
import com.dalrador.wanzi.ui.mine.livedata.CreateBookListBean;
import com.dalrador.wanzi.ui.mine.viewmodel.BookListNetModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BookListScreenTest {

    private static List<CreateBookListBean> listsOnServer() throws IOException {
        // Reads only the first page of up to 20 lists; counts in these tests stay far below that.
        return RetrofitFactory.getInstance().createUserInfo().getBookList(1, 20).execute().getBody().getModel();
    }

    private static int booksOnServer(String id) throws IOException {
        List<?> books = RetrofitFactory.getInstance().createUserInfo().bookDetail(id).execute()
                .getBody().getModel().getBooks();
        // A list whose books field is null is counted as empty, which is what a list looks like
        // after its last book is removed.
        return books == null ? 0 : books.size();
    }

    /** Unchecks the list's only book, then binds its row again (as when it scrolls back into view). */
    private static void uncheckAndBindAgain(RecyclerView rows, String id) {
        // Unchecking removes the book on the server. The test waits for that removal, then forces
        // a rebind and waits for layout, so the assertion sees the row after it is bound again,
        // not the clicked view.
        rows.getChildAt(0).findViewById(R.id.chbAddToList).performClick();
        await(() -> booksOnServer(id) == 0);
        rows.getAdapter().notifyDataSetChanged();
        TestApi.await(() -> !rows.isLayoutRequested());
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.chbAddToList)).isChecked());
    }

    private static void await(IoCheck check) {
        TestApi.await(() -> {
            try {
                return check.holds();
            } catch (IOException e) {
                // Wrapping the IOException keeps the real cause attached to the failure instead of
                // losing it.
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Exists so the check lambdas can call execute(), which throws IOException.
     */
    private interface IoCheck {
        boolean holds() throws IOException;
    }

    @Test
    public void createAListAddTwoBooksFromHistoryRemoveOneAndDeleteTheList() throws Exception {
        TestUsers.signIn("13800005555");
        // two books read: the cover page puts them in the reading history
        RetrofitFactory.getInstanceToken(false).createBook().getBookDetail("5d48f1e57ca71012317d0001").execute();
        RetrofitFactory.getInstanceToken(false).createBook().getBookDetail("5d48f1e57ca71012317d0002").execute();

        // create the list from the Mine tab
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A bare AppCompatActivity hosts the Mine tab; commitNow attaches the fragment before the
        // next line looks up its views.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MineFragment()).commitNow();
        TestApi.await(() -> true);
        host.findViewById(R.id.ivBookListAdd).performClick();
        // On this tab the create form is a PopupWindow, fetched from the shadow application.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.edtContent)).setText("周末书单");
        pop.getContentView().findViewById(R.id.tvFinish).performClick();
        BookListNetModel model = BookListNetModel.Companion.getInstance(App.getContext());
        // Waits on the shared model until the new name appears, then takes its id; if several
        // lists share the name, findFirst picks the earliest.
        TestApi.await(() -> model.getBookListBean().getValue() != null
                && model.getBookListBean().getValue().stream().anyMatch(list -> "周末书单".equals(list.getName())));
        String id = model.getBookListBean().getValue().stream()
                .filter(list -> "周末书单".equals(list.getName())).findFirst().get().getId();

        // its detail, then the history tab of "add books": tick both books
        BookListDetailActivity detail = Robolectric.buildActivity(BookListDetailActivity.class,
                new Intent().putExtra("perfect_reader_book_list_id", id)).setup().get();
        TestApi.await(() -> "周末书单".equals(((TextView) detail.findViewById(R.id.tvTitle)).getText().toString()));
        detail.findViewById(R.id.tvAddBook).performClick();
        TestApi.await(() -> detail.findViewById(R.id.vpAddBook) != null);
        ((ViewPager2) detail.findViewById(R.id.vpAddBook)).setCurrentItem(1, false);
        TestApi.await(() -> {
            RecyclerView history = detail.findViewById(R.id.mRecyclerView);
            return history != null && history.getChildCount() == 2;
        });
        RecyclerView history = detail.findViewById(R.id.mRecyclerView);
        // Each tick adds one book on the server; the await confirms both additions landed.
        history.getChildAt(0).findViewById(R.id.chbAddToList).performClick();
        history.getChildAt(1).findViewById(R.id.chbAddToList).performClick();
        await(() -> booksOnServer(id) == 2);

        // back on the detail both books are listed
        detail.findViewById(R.id.imgBack).performClick();
        TestApi.await(() -> {
            RecyclerView books = detail.findViewById(R.id.rvBooks);
            return books != null && books.getChildCount() == 2;
        });

        // opened again, "add books" shows both as already in the list
        detail.findViewById(R.id.tvAddBook).performClick();
        TestApi.await(() -> detail.findViewById(R.id.vpAddBook) != null);
        ((ViewPager2) detail.findViewById(R.id.vpAddBook)).setCurrentItem(1, false);
        // Reopened, the history rows must come back checked because the books are already in the
        // list.
        TestApi.await(() -> {
            RecyclerView again = detail.findViewById(R.id.mRecyclerView);
            return again != null && again.getChildCount() == 2
                    && ((CheckBox) again.getChildAt(0).findViewById(R.id.chbAddToList)).isChecked()
                    && ((CheckBox) again.getChildAt(1).findViewById(R.id.chbAddToList)).isChecked();
        });
        detail.findViewById(R.id.imgBack).performClick();
        TestApi.await(() -> detail.findViewById(R.id.rvBooks) != null);

        // edit mode: a tap removes the book
        detail.findViewById(R.id.tvEdit).performClick();
        ((RecyclerView) detail.findViewById(R.id.rvBooks)).getChildAt(0).performClick();
        await(() -> booksOnServer(id) == 1);

        // and the list goes
        detail.findViewById(R.id.tvDeleteList).performClick();
        // Asserted at once, because the screen finishes on the tap, while the server deletion is
        // awaited afterwards.
        assertTrue(detail.isFinishing());
        await(() -> listsOnServer().stream().noneMatch(list -> id.equals(list.getId())));
    }

    @Test
    public void footstepsListTheBooksReadPageByPageAndOpenTheirDetail() throws Exception {
        TestUsers.signIn("13800006666");
        // twelve books read, the first one first and the third one last: newest first, the third
        // leads page 1 and the first ends page 2
        for (int i : new int[] {1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 3}) {
            // The index is zero-padded to four digits, so 3 becomes "0003" at the end of the id.
            String id = String.format("5d48f1e57ca71012317d%04d", i);
            RetrofitFactory.getInstanceToken(false).createBook().getBookDetail(id).execute();
        }

        FootstepActivity footsteps = Robolectric.buildActivity(FootstepActivity.class).setup().get();
        TestApi.await(() -> {
            RecyclerView history = footsteps.findViewById(R.id.mRecyclerView);
            // Ten rows is a full first page.
            return history != null && history.getAdapter().getItemCount() == 10;
        });
        RecyclerView history = footsteps.findViewById(R.id.mRecyclerView);
        List<Integer> insertedAt = new ArrayList<>();
        history.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Only two-item inserts are recorded, which is the size of page 2.
                if (itemCount == 2) {
                    insertedAt.add(positionStart);
                }
            }
        });
        // a pull-up loads page 2 under page 1: its two rows are told to the list as rows 10 and 11
        ((SmartRefreshLayout) footsteps.findViewById(R.id.smart_refresh)).autoLoadMore();
        TestApi.await(() -> ((BaseQuickAdapter<?, ?>) history.getAdapter()).getData().size() == 12);
        // Exactly one insert at 10 means page 2 was appended once, below the first ten rows.
        assertEquals(Arrays.asList(10), insertedAt);
        assertEquals("5d48f1e57ca71012317d0001",
                ((BookDetailLiveData) ((BaseQuickAdapter<?, ?>) history.getAdapter()).getData().get(11)).getBookId());

        // Row 0 is book 3, the last one read.
        assertEquals("星港来信", ((TextView) history.getChildAt(0).findViewById(R.id.tvBookTitle)).getText().toString());
        history.getChildAt(0).performClick();
        Intent next = shadowOf(footsteps).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theListsScreenCreatesAListAndDeletesTheSelectedOnes() throws Exception {
        TestUsers.signIn("13800008888");
        // Two lists are made directly through the API, so the screen's first fetch must show two
        // rows.
        RetrofitFactory.getInstance().createUserInfo().addBookList("已读", 0).execute();
        RetrofitFactory.getInstance().createUserInfo().addBookList("在读", 0).execute();

        ActivityController<BookListsActivity> controller = Robolectric.buildActivity(BookListsActivity.class).setup();
        BookListsActivity lists = controller.get();
        TestApi.await(() -> {
            RecyclerView rows = lists.findViewById(R.id.rvBookList);
            return rows != null && rows.getChildCount() == 2;
        });
        // coming back to the screen keeps the list showing what is loaded
        controller.pause().resume();
        lists.findViewById(R.id.addBookList).performClick();
        // On this screen the create form is a Dialog, not a popup window.
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.edtContent)).setText("想读");
        create.findViewById(R.id.tvFinish).performClick();
        RecyclerView rows = lists.findViewById(R.id.rvBookList);
        TestApi.await(() -> rows.getChildCount() == 3);
        // Both the rows and the server must reach three lists.
        await(() -> listsOnServer().size() == 3);

        // two of the three ticked and deleted: edit mode ends with one list left
        lists.findViewById(R.id.editBookList).performClick();
        // Advances the main looper 100 ms so work posted by the edit tap runs before rows are
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first two rows are selected, deleted and confirmed in the popup, leaving one list.
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        lists.findViewById(R.id.tvDelete).performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.tvSure).performClick();
        await(() -> listsOnServer().size() == 1);
        TestApi.await(() -> rows.getChildCount() == 1);
        // A hidden delete button and a visible defaultll show that edit mode ended after the
        // deletion.
        assertEquals(View.GONE, lists.findViewById(R.id.tvDelete).getVisibility());
        assertEquals(View.VISIBLE, lists.findViewById(R.id.defaultll).getVisibility());
    }

    @Test
    public void footstepsShownAgainAfterARecreateListTheHistoryOnce() throws Exception {
        TestUsers.signIn("13800007171");
        ActivityController<FootstepActivity> controller = Robolectric.buildActivity(FootstepActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity restores its fragments; exactly one HistoryFragment anywhere in
        // the tree means the history was not added a second time.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> histories = new ArrayList<>();
        collectHistories(controller.get().getSupportFragmentManager().getFragments(), histories);
        assertEquals(1, histories.size());
    }

    private static void collectHistories(List<Fragment> fragments, List<Fragment> into) {
        for (Fragment f : fragments) {
            if (f instanceof HistoryFragment) {
                into.add(f);
            }
            // Recurses into each fragment's children whether or not that fragment matched, so
            // nested history fragments are found too.
            collectHistories(f.getChildFragmentManager().getFragments(), into);
        }
    }

    @Test
    public void aListedBookUncheckedOnTheShelfTabStaysUncheckedWhenItsRowIsBoundAgain() throws Exception {
        TestUsers.signIn("13800007272");
        String book = "5d48f1e57ca71012317d0001";
        String id = RetrofitFactory.getInstance().createUserInfo().addBookList("枕边书", 0).execute().getBody().getModel().getId();
        RetrofitFactory.getInstance().createUserInfo().addBook(book, id).execute();
        // The bookshelf database is shared across tests, so every other shelf entry is deleted by
        // uuid before this book is inserted.
        BookshelfDB db = BookshelfDB.Companion.getInstance(App.getContext());
        // the shelf tab lists only this book (other tests' books stay on the shared database)
        for (Book other : db.bookshelfDao().queryBookshelf()) {
            db.bookshelfDao().deleteBookshelf(other.getUuid());
        }
        BookshelfViewModel.Companion.getInstance(db).insertBook(Book.Companion.genBookshelfEntity(
                book, "s1", "星港来信", null, "简介", "作者", "科幻", "SERIAL",
                new LastChapter(0, "c1", book, "第一章", 0, 3000, String.valueOf(System.currentTimeMillis())),
                1, 0), App.getContext());
        // The controller is kept so finally can destroy the screen and take the book back off the
        // shelf, even if an assertion fails.
        ActivityController<BookListDetailActivity> controller = Robolectric.buildActivity(BookListDetailActivity.class,
                new Intent().putExtra("perfect_reader_book_list_id", id)).setup();
        try {
            BookListDetailActivity detail = controller.get();
            TestApi.await(() -> "枕边书".equals(((TextView) detail.findViewById(R.id.tvTitle)).getText().toString()));
            detail.findViewById(R.id.tvAddBook).performClick();
            // the shelf tab: the book is in the list, so it starts checked
            TestApi.await(() -> {
                // rvBooks also names the detail's own book list, so the id is used only once the
                // add-books pager exists.
                RecyclerView shelf = detail.findViewById(R.id.vpAddBook) == null ? null : detail.findViewById(R.id.rvBooks);
                return shelf != null && shelf.getChildCount() == 1
                        && ((CheckBox) shelf.getChildAt(0).findViewById(R.id.chbAddToList)).isChecked();
            });
            uncheckAndBindAgain(detail.findViewById(R.id.rvBooks), id);
        } finally {
            controller.pause().stop().destroy();
            db.bookshelfDao().deleteBookshelves(Arrays.asList(book));
        }
    }

    @Test
    public void aListedBookUncheckedOnTheHistoryTabStaysUncheckedWhenItsRowIsBoundAgain() throws Exception {
        TestUsers.signIn("13800007373");
        String book = "5d48f1e57ca71012317d0002";
        // Reading the book puts it in this user's history before it is added to the new list.
        RetrofitFactory.getInstanceToken(false).createBook().getBookDetail(book).execute();
        String id = RetrofitFactory.getInstance().createUserInfo().addBookList("通勤书", 0).execute().getBody().getModel().getId();
        RetrofitFactory.getInstance().createUserInfo().addBook(book, id).execute();
        BookListDetailActivity detail = Robolectric.buildActivity(BookListDetailActivity.class,
                new Intent().putExtra("perfect_reader_book_list_id", id)).setup().get();
        TestApi.await(() -> "通勤书".equals(((TextView) detail.findViewById(R.id.tvTitle)).getText().toString()));
        // the history tab fetches the list once more; its answer comes before the click
        int[] fetches = {0};
        // Each null posted to the shared detail bean is counted as one fetch; the array lets the
        // lambda change the count.
        BookListNetModel.Companion.getInstance(App.getContext()).getBookDetailBean().observeForever(value -> {
            if (value == null) fetches[0]++;
        });
        detail.findViewById(R.id.tvAddBook).performClick();
        TestApi.await(() -> detail.findViewById(R.id.vpAddBook) != null);
        ((ViewPager2) detail.findViewById(R.id.vpAddBook)).setCurrentItem(1, false);
        TestApi.await(() -> {
            RecyclerView history = detail.findViewById(R.id.mRecyclerView);
            // Requiring exactly one fetch before the check means the tab's answer has arrived
            // before the checkbox is clicked.
            return fetches[0] == 1 && history != null && history.getChildCount() == 1
                    && ((CheckBox) history.getChildAt(0).findViewById(R.id.chbAddToList)).isChecked();
        });
        uncheckAndBindAgain(detail.findViewById(R.id.mRecyclerView), id);
    }

    @Test
    public void theListsScreenResumedOftenGoesBackOnceWhenNoListIsLeft() throws Exception {
        TestUsers.signIn("13800008181");
        String id = RetrofitFactory.getInstance().createUserInfo().addBookList("只一个", 0).execute().getBody().getModel().getId();
        ActivityController<BookListsActivity> controller = Robolectric.buildActivity(BookListsActivity.class).setup();
        BookListsActivity lists = controller.get();
        TestApi.await(() -> {
            RecyclerView rows = lists.findViewById(R.id.rvBookList);
            return rows != null && rows.getChildCount() == 1;
        });
        // Two pause/resume cycles give the screen several resumes before the list disappears.
        controller.pause().resume();
        controller.pause().resume();
        long fetched = System.currentTimeMillis() + 1000;
        // Waits a little over one real second so the answers to those resumes arrive before the
        // back callback is added.
        TestApi.await(() -> System.currentTimeMillis() > fetched);
        int[] backs = {0};
        // An enabled callback catches every back press and counts it.
        lists.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backs[0]++;
            }
        });

        // the list is deleted elsewhere; coming back finds none and leaves this screen
        RetrofitFactory.getInstance().createUserInfo().deleteBookList(id).execute();
        // This resume finds no lists on the server, and the screen must then press back exactly
        // once.
        controller.pause().resume();
        TestApi.await(() -> backs[0] > 0);
        TestApi.await(() -> true);
        // The extra await gives further back presses a chance to occur, so this assertion catches
        // any duplicate.
        assertEquals(1, backs[0]);
    }
}
