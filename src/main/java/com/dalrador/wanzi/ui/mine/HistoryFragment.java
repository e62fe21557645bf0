/*
 * Shows the user's reading history and loads it from the server ten books per page. Page 1
 * replaces the rows and each later page is appended on load-more. The rows live in one list that
 * the fragment and HistoryAdapter share. When a book-list id argument is present, the fragment
 * also fetches that list's detail, pre-checks the list's books in the adapter and passes along
 * whether the add checkbox is shown. Tapping a row opens the book detail with the requestId from
 * the latest history response.
 */
package com.dalrador.wanzi.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.mine.adapter.HistoryAdapter;
import com.dalrador.wanzi.ui.mine.livedata.BooksBean;
import com.dalrador.wanzi.ui.mine.livedata.CreateBookListBean;
import com.dalrador.wanzi.ui.mine.viewmodel.BookListNetModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读历史列表，可选择将书籍加入书单
 */
public class HistoryFragment extends Fragment implements OnItemClickListener {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefresh;
    private ProgressBar loading;
    private HistoryAdapter historyAdapter;
    /**
     * The same list object is given to the adapter. It is cleared on page 1 and appended to on
     * later pages.
     */
    private List<BookDetailLiveData> list = new ArrayList<>();
    /**
     * Null until the first non-null history response arrives, then overwritten by each one.
     * onItemClick passes it on.
     */
    private String requestId;
    /**
     * Added to the adapter once a page after the first returns fewer than ten rows.
     */
    private View footerViewNew;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Filled with the book ids of the list's detail. The adapter keeps this same list object
        // and removes ids from it when a book is unchecked.
        List<String> ids = new ArrayList<>();
         footerViewNew = LayoutInflater.from(getActivity()).inflate(R.layout.footerviewnew, null);
        Bundle arguments = getArguments();
        // Arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        boolean enable = arguments.getBoolean("perfect_reader_book_list_enable", false);
        String bookListId = arguments.getString("perfect_reader_book_list_id", null);
        // Starts the request for page 1 before the views and adapter below are assigned. The
        // response callback uses mSmartRefresh, historyAdapter and loading.
        loadData(page);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mSmartRefresh = view.findViewById(R.id.smart_refresh);
        loading = view.findViewById(R.id.loading);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyAdapter = new HistoryAdapter(list);
        if (!TextUtils.isEmpty(bookListId)) {
            // The add mode, the list id and the pre-selection are set only when a list id was
            // given. Otherwise enableAdd stays false and no checkboxes are shown.
            BookListNetModel bookListNetModel = BookListNetModel.Companion.getInstance(App.getContext());
            bookListNetModel.bookDetail(bookListId);
            MutableLiveData<CreateBookListBean> bookDetailBean = bookListNetModel.getBookDetailBean();
            // The list's books, once its detail has arrived, are pre-selected.
            bookDetailBean.observe(this, value -> {
            if (value != null) {
                List<BooksBean> books = value.getBooks();
                if (books != null) {
                    for (BooksBean book : books) {
                        ids.add(book.getBookId());
                    }
                    // ids is never cleared, so a repeated emission appends the same ids again. The
                    // adapter only asks contains(), so the duplicates do not change which rows are
                    // checked.
                    historyAdapter.setSelectedIds(ids);
                    historyAdapter.notifyDataSetChanged();
                }
            }
            });
            historyAdapter.setEnableAdd(enable);
            historyAdapter.setBookListUUID(bookListId);
        }
        historyAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(historyAdapter);
        // ++page increments the field before the call, so the first load-more requests page 2,
        // then page 3, and so on.
        mSmartRefresh.setOnLoadMoreListener(refreshLayout -> loadData(++page));
    }

    /**
     * The field initializer runs when the fragment is constructed, before onCreateView, so the
     * first loadData call sees 1.
     */
    int  page = 1;

    private void loadData(int page1) {
        RetrofitFactory.getInstance()
                .createUserInfo()
                .history(page1, 10)
                .enqueue(new Callback<List<BookDetailLiveData>>() {
                    @Override
                    public void onResponse(AppCall<List<BookDetailLiveData>> call, AppRespEntity<List<BookDetailLiveData>> response) {
                        // A null model returns early, so the spinner stays visible and the refresh
                        // or load-more is not finished.
                        if (response.getBody().getModel() == null) {
                            return;
                        } else {
                            requestId = response.getBody().getRequestId();
                            List<BookDetailLiveData> model = response.getBody().getModel();
                            // Page 1 replaces every row. A short first page does not disable
                            // load-more; only later pages do.
                            if (page1 == 1) {
                                list.clear();
                                list.addAll(model);
                                mSmartRefresh.finishRefresh();
                            } else {
                                list.addAll(model);
                                // Fewer than ten rows means the last page. For example, 7 rows on
                                // page 3 ends loading, shows the footer and turns load-more off.
                                if (model.size() < 10) {
                                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                                    historyAdapter.addFooterView(footerViewNew);
                                    mSmartRefresh.setEnableLoadMore(false);
                                } else {
                                    mSmartRefresh.finishLoadMore();
                                }
                            }
                            // setNewData receives the same list the adapter already holds.
                            historyAdapter.setNewData(list);
                            // Where this page's rows begin: after the rows that were there before it.
                            int curPos = list.size() - model.size() + historyAdapter.getHeaderLayoutCount();
                            loading.setVisibility(View.GONE);
                            /**
                             * 数据刷新
                             */
                            if (page1 == 1) {
                                historyAdapter.notifyDataSetChanged();
                            } else {
                                // Example: 20 rows before, and page 3 brings 10 more, so the list
                                // has 30 rows. With no header, curPos = 30 - 10 + 0 = 20, and rows
                                // 20 to 29 are announced as inserted.
                                historyAdapter.notifyItemRangeInserted(curPos, response.getBody().getModel().size());
                            }
                        }
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from the adapter's data at the clicked position and is cast to the
        // history item type.
        BookDetailLiveData adapterItem = (BookDetailLiveData) adapter.getItem(position);
        BookDetailActivity.Companion.start(getActivity(), adapterItem.getBookId(), requestId);
    }

    /**
     * A null or empty listId leaves the fragment in plain history mode, and enable is then
     * ignored. A non-empty id turns on pre-selection and add or delete against that list.
     */
    public static HistoryFragment newInstance(boolean enable, String listId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("perfect_reader_book_list_enable", enable);
        bundle.putString("perfect_reader_book_list_id", listId);
        HistoryFragment historyFragment = new HistoryFragment();
        historyFragment.setArguments(bundle);
        return historyFragment;
    }
}
