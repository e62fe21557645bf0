/*
 * Fragment for a lazily loaded book-city page that fetches a list of sections, shows each one
 * through its own adapter stacked in one ConcatAdapter, and pages more books for the sixth
 * section. initView must run first: it builds the adapters and registers the listeners that
 * lazyLoad, pull-to-refresh and load-more all depend on. Each network callback writes requestId
 * and mDatas, and updateData turns mDatas into the adapter list. A scroll listener sends exposure
 * logs through AliLogUpload, using lastPosition, isFirstShow and isFirst, which lazyLoad resets.
 */
package com.dalrador.wanzi.ui.bookcity.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.ixnovan.base.ui.BaseLazyFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.bookcity.adapters.BannerAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.BottomListAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.FooterViewAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.HostLableTuiJianAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.ListAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.NewBookRecAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.TextViewAdapter;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.ArrayList;
import java.util.List;

public class ErciyuanFragment extends BaseLazyFragment {
    private RecyclerView rvBoookCityErci;
    private ProgressBar loadingErci;
    /**
     * Sections in server order. updateData reads them by fixed index 0 to 5, and the name of the
     * entry at index 5 is the key for paging.
     */
    ArrayList<BookCityBean> mDatas = new ArrayList<>();
    /**
     * 二次元数据适配器
     */
    private BannerAdapter bannerAdapter;
    private HostLableTuiJianAdapter hostLableTuiJianAdapter;
    private TextViewAdapter textViewAdapter;
    private BottomListAdapter sevenBookAdapter1;
    private TextViewAdapter textViewAdapter1;
    private BottomListAdapter sevenBookAdapter2;
    private TextViewAdapter textViewAdapter3;
    private NewBookRecAdapter newBookRecAdapter;
    private TextViewAdapter textViewAdapter2;
    private ListAdapter bottomListAdapter;
    ListAdapter bottomListAdapter2;
    ConcatAdapter concatAdapter;
    SmartRefreshLayout srlErci;
    FooterViewAdapter footerViewAdapter;


    /**
     * Request id of the latest response. It is passed to every adapter's setData and to each
     * exposure log.
     */
    String requestId;
    /**
     * Page of extra books for the sixth section. Refresh sets it to 1 and load-more increments it
     * before requesting, so the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Accumulates every paged book. The whole list is handed to bottomListAdapter2 each time, not
     * just the newest page.
     */
    ArrayList<BookCityBean.BooksBean> newBooks;
    /**
     * Highest last-visible position already logged while scrolling down. Only title rows advance
     * it, so each title is logged at most once per load.
     */
    private int lastPosition = 0;
    private String mName;
    private String moduleCode;
    /**
     * 0 until a title containing 新书 has been logged. After that, every later title is logged with
     * the fixed 1003 code and label.
     */
    private int isFirstShow;
    /**
     * Guards the one-time log sent when position 0 is visible. lazyLoad resets it to false.
     */
    private boolean isFirst = false;

    @Override
    protected int setContentView() {
        return R.layout.fragment_book_city_erciyuan;
    }

    @Override
    public void initView() {
        rvBoookCityErci = findViewById(R.id.rvBoookCityErci);
        loadingErci = findViewById(R.id.loadingErci);
        srlErci = findViewById(R.id.srlErci);

        // The adapters are only created here. updateData attaches them to concatAdapter later, in
        // section order, once data arrives.
        rvBoookCityErci.setLayoutManager(new LinearLayoutManager(getContext()));
        concatAdapter = new ConcatAdapter();
        bannerAdapter = new BannerAdapter("YOUNG");
        hostLableTuiJianAdapter = new HostLableTuiJianAdapter("YOUNG");
        textViewAdapter = new TextViewAdapter();
        sevenBookAdapter1 = new BottomListAdapter("YOUNG");

        textViewAdapter1 = new TextViewAdapter();
        sevenBookAdapter2 = new BottomListAdapter("YOUNG");

        textViewAdapter3 = new TextViewAdapter();
        newBookRecAdapter = new NewBookRecAdapter("YOUNG");

        textViewAdapter2 = new TextViewAdapter();
        bottomListAdapter = new ListAdapter("YOUNG");
        bottomListAdapter2 = new ListAdapter("YOUNG");
        newBooks = new ArrayList<>();
        footerViewAdapter = new FooterViewAdapter();
        initListenerr();

    }

    private void initListenerr() {
        srlErci.setOnRefreshListener(refreshLayout -> {
            // Resets paging and empties both lists, so the reload in initDate starts from a clean
            // mDatas.
            page = 1;
            mDatas.clear();
            if (newBooks != null) {
                newBooks.clear();
            }
            // Removes the paged list and the footer so they can be appended again after the
            // section adapters. Re-adding an adapter a ConcatAdapter already holds is ignored, so
            // the section adapters keep their slots and only their data is replaced.
            concatAdapter.removeAdapter(bottomListAdapter2);
            concatAdapter.removeAdapter(footerViewAdapter);
            // Undoes the setEnableLoadMore(false) applied when a page came back empty.
            refreshLayout.setEnableLoadMore(true);
            //通知数据
            initDate();
        });
        srlErci.setOnLoadMoreListener(refreshLayout -> {
            page++;
            // Pages by the name of the section at index 5, so this needs a completed initial load
            // with at least six sections.
            RetrofitFactory.getInstance().createBookcity().getMoreBookData("YOUNG", mDatas.get(5).getName(), page, 10)
                    .enqueue(new Callback<List<BookCityBean.BooksBean>>() {
                        @Override
                        public void onResponse(AppCall<List<BookCityBean.BooksBean>> call, AppRespEntity<List<BookCityBean.BooksBean>> entity) {
                            requestId = entity.getBody().getRequestId();
                            List<BookCityBean.BooksBean> model = entity.getBody().getModel();
                            // Appends only while the layout is still in its loading state.
                            // Otherwise, as with an empty or null page, it goes to the footer
                            // branch.
                            if (model != null && model.size() > 0 && srlErci.isLoading()) {
                                newBooks.addAll(model);
                                // This only has an effect on the first successful page. On later
                                // pages ConcatAdapter ignores the adapter because it is already
                                // present.
                                concatAdapter.addAdapter(bottomListAdapter2);
                                //通知数据
                                bottomListAdapter2.setData(newBooks, mDatas.get(5).getName(), requestId);
                                bottomListAdapter2.notifyDataSetChanged();
                                srlErci.finishLoadMore();
                            } else {
                                // Shows the end footer and disables load-more until the next
                                // refresh turns it back on.
                                concatAdapter.addAdapter(footerViewAdapter);
                                footerViewAdapter.notifyDataSetChanged();
                                srlErci.setEnableLoadMore(false);
                                srlErci.finishLoadMore();
                            }
                        }
                    });
        });
        rvBoookCityErci.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvBoookCityErci.getLayoutManager();
                // Fires once per load when the first item is visible, even though onScrolled runs
                // on every scroll step.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    if (!isFirst) {
                        isFirst = true;
                        new AliLogUpload(getActivity(), requestId)
                                .getToken()
                                .setShowMap("1006", "轻小说热榜", "YOUNG");
                    }

                }
                int position = layoutManager.findLastVisibleItemPosition();
                // Logs only while scrolling down and only past the furthest position already
                // recorded. Scrolling back up sends nothing.
                if (position > lastPosition && dy > 0) {
                    View view = layoutManager.findViewByPosition(position);
                    if (position == 1) {
                        new AliLogUpload(getActivity(), requestId)
                                .getToken()
                                .setShowMap("1007", "书库-热门标签推荐", "YOUNG");
                    }
                    // Only AppCompatTextView rows, the section titles, carry a module code. Book
                    // rows fall through without updating lastPosition.
                    if (view instanceof AppCompatTextView) {
                        TextView textView = findViewById(view.getId());
                        if (textView == null) {
                            return;
                        }
                        // Picks the code from the title text. Example: a title containing 二次元
                        // gives 1009, one containing 新书 gives 1014 and sets isFirstShow, and any
                        // other title gives 1003.
                        if (isFirstShow == 0) {
                            if (textView.getText().toString().contains("二次元")) {
                                moduleCode = "1009";
                            } else if (textView.getText().toString().contains("新书")) {
                                isFirstShow = 1;
                                moduleCode = "1014";
                            } else {
                                moduleCode = "1003";
                            }
                            new AliLogUpload(getActivity(), requestId)
                                    .getToken()
                                    .setShowMap(moduleCode, "书库-" + textView.getText().toString(), "YOUNG");
                        } else {
                            new AliLogUpload(getActivity(), requestId)
                                    .getToken()
                                    .setShowMap("1003", "书库-猜你喜欢", "YOUNG");
                        }
                        // Recorded after logging, so the same title does not log again when
                        // onScrolled fires again.
                        lastPosition = position;
                    }
                }
            }
        });
    }

    /**
     * Refresh reload. It runs the same fetch as lazyLoad but leaves the scroll-logging state
     * unchanged.
     */
    private void initDate() {
        RetrofitFactory.getInstance().createBookcity().getErciData()
                .enqueue(new Callback<List<BookCityBean>>() {

                    @Override
                    public void onResponse(AppCall<List<BookCityBean>> call, AppRespEntity<List<BookCityBean>> entity) {
                        requestId = entity.getBody().getRequestId();
                        List<BookCityBean> mData = entity.getBody().getModel();
                        if (mData != null && mData.size() > 0) {
                            mDatas.addAll(mData);
                            updateData();
                        }
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    protected void lazyLoad() {
        // Clears the exposure-tracking state so logs fire again for this showing. Then it loads
        // the sections.
        lastPosition = 0;
        isFirstShow = 0;
        isFirst = false;
        RetrofitFactory.getInstance().createBookcity().getErciData()
                .enqueue(new Callback<List<BookCityBean>>() {

                    @Override
                    public void onResponse(AppCall<List<BookCityBean>> call, AppRespEntity<List<BookCityBean>> entity) {
                        List<BookCityBean> mData = entity.getBody().getModel();
                        requestId = entity.getBody().getRequestId();
                        if (mData != null && mData.size() > 0) {
                            mDatas.addAll(mData);
                            updateData();
                        }

                    }
                });

    }


    /**
     * Maps each section index to a fixed adapter pair: 0 banner, 1 hot labels, 2 and 3 seven-book
     * lists, 4 new-book recommendations, 5 the bottom list. A pair is added only when its section
     * has books.
     */
    private void updateData() {
        if (mDatas == null) {
            return;
        }
        if (mDatas.get(0) != null && mDatas.get(0).getBooks() != null && mDatas.get(0).getBooks().size() > 0) {
            concatAdapter.addAdapter(bannerAdapter);
            bannerAdapter.setData(mDatas.get(0), requestId);
            bannerAdapter.notifyDataSetChanged();
        }
        // Index 1 needs only a non-null entry, because the label adapter receives the whole mDatas
        // list rather than one section.
        if (mDatas.get(1) != null) {
            concatAdapter.addAdapter(hostLableTuiJianAdapter);
            hostLableTuiJianAdapter.setData(mDatas, requestId);
            hostLableTuiJianAdapter.notifyDataSetChanged();
        }
        if (mDatas.get(2) != null && mDatas.get(2).getBooks() != null && mDatas.get(2).getBooks().size() > 0) {
            concatAdapter.addAdapter(textViewAdapter);
            concatAdapter.addAdapter(sevenBookAdapter1);
            textViewAdapter.setData(mDatas.get(2).getName());
            textViewAdapter.notifyDataSetChanged();
            sevenBookAdapter1.setData(mDatas.get(2).getBooks(), mDatas.get(2).getName(), requestId);
            sevenBookAdapter1.notifyDataSetChanged();
        }
        if (mDatas.get(3) != null && mDatas.get(3).getBooks() != null && mDatas.get(3).getBooks().size() > 0) {
            concatAdapter.addAdapter(textViewAdapter1);
            concatAdapter.addAdapter(sevenBookAdapter2);
            textViewAdapter1.setData(mDatas.get(3).getName());
            textViewAdapter1.notifyDataSetChanged();
            sevenBookAdapter2.setData(mDatas.get(3).getBooks(), mDatas.get(3).getName(), requestId);
            sevenBookAdapter2.notifyDataSetChanged();
        }
        if (mDatas.get(4) != null && mDatas.get(4).getBooks() != null && mDatas.get(4).getBooks().size() > 0) {
            concatAdapter.addAdapter(textViewAdapter3);
            concatAdapter.addAdapter(newBookRecAdapter);
            textViewAdapter3.setData(mDatas.get(4).getName());
            textViewAdapter3.notifyDataSetChanged();
            newBookRecAdapter.setData(mDatas.get(4), requestId);
            newBookRecAdapter.notifyDataSetChanged();
        }
        // The sixth section is also the one that load-more extends, through bottomListAdapter2
        // placed after it.
        if (mDatas.get(5) != null && mDatas.get(5).getBooks() != null && mDatas.get(5).getBooks().size() > 0) {
            concatAdapter.addAdapter(textViewAdapter2);
            concatAdapter.addAdapter(bottomListAdapter);
            textViewAdapter2.setData(mDatas.get(5).getName());
            textViewAdapter2.notifyDataSetChanged();
            bottomListAdapter.setData(mDatas.get(5).getBooks(), mDatas.get(5).getName(), requestId);
            bottomListAdapter.notifyDataSetChanged();
        }
        // Hides the spinner and sets the adapter only after data arrives. Before that, the list
        // has no adapter.
        loadingErci.setVisibility(View.GONE);
        rvBoookCityErci.setAdapter(concatAdapter);
        if (srlErci.isRefreshing()) {
            srlErci.finishRefresh();
        }
        rvBoookCityErci.setAdapter(concatAdapter);
    }
}
