/*
 * Shows a book-recommendation page in a pull-to-refresh RecyclerView. lazyLoad fetches a list of
 * sections, and updateData chains one adapter per non-empty section into a single ConcatAdapter in
 * a fixed order. Pull-to-refresh fetches the same data again and rebinds the existing adapters in
 * place. Load-more appends pages of books to a trailing list. A scroll listener uploads exposure
 * logs as new rows first come into view. The callbacks share mDatas, requestId, mName, page,
 * newBooks and the scroll bookkeeping fields.
 */
package com.dalrador.wanzi.ui.bookcity.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.dalrador.wanzi.ui.bookcity.adapters.GroupingAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.ListAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.NewBookRecAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.TextViewAdapter;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;
import com.dalrador.wanzi.util.AliLogUpload;
import com.dalrador.wanzi.util.DataChangeKt;

import java.util.ArrayList;
import java.util.List;

public class TuiJianFragment extends BaseLazyFragment {
    private RecyclerView rvBoookCityTuiJian;
    private ProgressBar loadingTuijian;
    /**
     * Sections from the last successful response, read by fixed index: 0 is the banner, 1 is the
     * grouped block, 2 and 3 are header-plus-list pairs, 4 is new books and 5 is the last list.
     */
    ArrayList<BookCityBean> mDatas = new ArrayList<>();
    ConcatAdapter concatAdapter;
    BannerAdapter editorInChiefRecommendedAdapter;
    GroupingAdapter groupingAdapter;
    TextViewAdapter textViewAdapter;
    BottomListAdapter sevenBookAdapter;
    TextViewAdapter textViewAdapter1;
    BottomListAdapter sevenBookAdapter2;
    TextViewAdapter NewBooktextViewAdapter;
    NewBookRecAdapter newBookRecAdapter;
    TextViewAdapter textViewAdapter2;
    ListAdapter youLoveAdapter;
    ListAdapter youLoveAdapter2;
    /**
     * Collects every load-more page, so youLoveAdapter2 is always given the whole list gathered so
     * far rather than only the newest page.
     */
    ArrayList<BookCityBean.BooksBean> newBooks;
    FooterViewAdapter footerViewAdapter;
    /**
     * Highest last-visible adapter position already logged. Only scrolling down past it triggers
     * another exposure log.
     */
    private int lastPosition = 0;
    /**
     * Keeps the position-0 exposure log to once per lazyLoad.
     */
    private boolean isFirst = false;
    SmartRefreshLayout srlTuiJian;
    /**
     * Starts at 1 and is incremented before each load-more request, so the first load-more asks
     * for page 2.
     */
    int page = 1;
    /**
     * Name of the most recently applied section header. It labels the list adapters and is also
     * the query value for load-more.
     */
    String mName;
    private String moduleCode;
    /**
     * Overwritten by every response callback and passed to the adapters and to each log upload.
     */
    String requestId;

    @Override
    public void initView() {
        rvBoookCityTuiJian = findViewById(R.id.rvBoookCityTuiJian);
        loadingTuijian = findViewById(R.id.loadingTuijian);
        srlTuiJian = findViewById(R.id.srlTuiJian);
        //线性布局
        rvBoookCityTuiJian.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adapters are created once and reused on refresh. The "INDEX" value passed here is the
        // same one used by the load-more request and the log calls.
        editorInChiefRecommendedAdapter = new BannerAdapter("INDEX");
        groupingAdapter = new GroupingAdapter("INDEX");
        textViewAdapter = new TextViewAdapter();
        sevenBookAdapter = new BottomListAdapter("INDEX");
        textViewAdapter1 = new TextViewAdapter();
        sevenBookAdapter2 = new BottomListAdapter("INDEX");
        NewBooktextViewAdapter = new TextViewAdapter();
        newBookRecAdapter = new NewBookRecAdapter("INDEX");
        textViewAdapter2 = new TextViewAdapter();
        youLoveAdapter = new ListAdapter("INDEX");
        youLoveAdapter2 = new ListAdapter("INDEX");
        newBooks = new ArrayList<>();
        footerViewAdapter = new FooterViewAdapter();
        // Starts empty; updateData appends the child adapters.
        concatAdapter = new ConcatAdapter();
        // Turning off change animations stops rows from cross-fading on every
        // notifyDataSetChanged. The instanceof check leaves any other animator type untouched.
        RecyclerView.ItemAnimator itemAnimator = rvBoookCityTuiJian.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // Must run after srlTuiJian and the adapters exist, because the listeners use them.
        initListenerr();
    }

    @Override
    protected void lazyLoad() {
        // Resetting these lets a fresh load log its exposures again from the top.
        lastPosition = 0;
        isFirst = false;

        // Only onResponse is overridden here, so the fragment reacts to responses and nothing
        // else.
        RetrofitFactory.getInstance().createBookcity().getTuiJianData().enqueue(new Callback<List<BookCityBean>>() {
            @Override
            public void onResponse(AppCall<List<BookCityBean>> call, AppRespEntity<List<BookCityBean>> entity) {
                List<BookCityBean> model = entity.getBody().getModel();
                requestId = entity.getBody().getRequestId();
                // On a null or empty model the loading bar stays visible and the RecyclerView gets
                // no adapter.
                if (model != null && model.size() > 0) {
                    mDatas.addAll(model);
                    updateData();
                }

            }

        });

    }

    /**
     * Builds the concat in fixed order. The banner is always added; every other section is added
     * only when it has books, with its header before its list. For example, if section 3 is empty
     * the chain is banner, grouping, header and list for 2, header and new books for 4, then
     * header and list for 5.
     */
    private void updateData() {
        if (mDatas == null) return;
        concatAdapter.addAdapter(editorInChiefRecommendedAdapter);
        editorInChiefRecommendedAdapter.setData(mDatas.get(0),requestId);
        editorInChiefRecommendedAdapter.notifyDataSetChanged();

        if (mDatas.get(1).getBooks() != null && mDatas.get(1).getBooks().size() > 0) {
            concatAdapter.addAdapter(groupingAdapter);
            // Passes section 1, its books and the value 4 to splitList, and hands the result to
            // the grouping adapter.
            groupingAdapter.setData(new DataChangeKt().splitList(mDatas.get(1), mDatas.get(1).getBooks(),4),requestId);
            groupingAdapter.notifyDataSetChanged();
        }
        if (mDatas.get(2).getBooks() != null && mDatas.get(2).getBooks().size() > 0) {
            concatAdapter.addAdapter(textViewAdapter);
            concatAdapter.addAdapter(sevenBookAdapter);
            // When the section name is empty the header is not set, so mName keeps the previous
            // section's name and that name labels this list.
            if (!TextUtils.isEmpty(mDatas.get(2).getName())) {
                mName = mDatas.get(2).getName();
                textViewAdapter.setData(mName);
                textViewAdapter.notifyDataSetChanged();
            }
            sevenBookAdapter.setData(mDatas.get(2).getBooks(), mName,requestId);
            sevenBookAdapter.notifyDataSetChanged();
        }
        if (mDatas.get(3).getBooks() != null && mDatas.get(3).getBooks().size() > 0) {
            concatAdapter.addAdapter(textViewAdapter1);
            concatAdapter.addAdapter(sevenBookAdapter2);
            if (!TextUtils.isEmpty(mDatas.get(3).getName())) {
                mName = mDatas.get(3).getName();
                textViewAdapter1.setData(mName);
                textViewAdapter1.notifyDataSetChanged();
            }
            sevenBookAdapter2.setData(mDatas.get(3).getBooks(), mName,requestId);
            sevenBookAdapter2.notifyDataSetChanged();
        }

        // The header data is set before the adapters are added here, but everything is attached by
        // the setAdapter call at the end, so the order within this block does not change what is
        // shown.
        if (mDatas.get(4).getBooks() != null && mDatas.get(4).getBooks().size() > 0) {
            if (!TextUtils.isEmpty(mDatas.get(4).getName())) {
                mName = mDatas.get(4).getName();
                NewBooktextViewAdapter.setData(mName);
                NewBooktextViewAdapter.notifyDataSetChanged();
            }
            concatAdapter.addAdapter(NewBooktextViewAdapter);
            concatAdapter.addAdapter(newBookRecAdapter);
            newBookRecAdapter.setData(mDatas.get(4),requestId);
            newBookRecAdapter.notifyDataSetChanged();
        }
        if (mDatas.get(5).getBooks() != null && mDatas.get(5).getBooks().size() > 0) {
            concatAdapter.addAdapter(textViewAdapter2);
            concatAdapter.addAdapter(youLoveAdapter);
            if (!TextUtils.isEmpty(mDatas.get(5).getName())) {
                mName = mDatas.get(5).getName();
                textViewAdapter2.setData(mName);
                textViewAdapter2.notifyDataSetChanged();
            }
            youLoveAdapter.setData(mDatas.get(5).getBooks(), mName,requestId);
            youLoveAdapter.notifyDataSetChanged();
        }


        // The spinner is hidden and the adapter attached only after every section is in place, so
        // the first layout already sees the full chain.
        loadingTuijian.setVisibility(View.GONE);
        rvBoookCityTuiJian.setAdapter(concatAdapter);
        // Only a refresh in progress needs finishing; a first load through lazyLoad normally has
        // none.
        if (srlTuiJian.isRefreshing()) {
            srlTuiJian.finishRefresh();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListener() {

    }




    @Override
    protected int setContentView() {
        return R.layout.fragment_book_city_tuijian;
    }

    /**
     * Registers the refresh, load-more and scroll listeners, all of which share the fragment's
     * fields.
     */
    protected void initListenerr() {

        srlTuiJian.setOnRefreshListener(refreshLayout -> {

            // Refetches the same endpoint as lazyLoad, but updates the adapters already in the
            // concat instead of adding them again. The set of shown sections therefore stays as
            // updateData built it.
            RetrofitFactory.getInstance().createBookcity().getTuiJianData().enqueue(new Callback<List<BookCityBean>>() {
                @Override
                public void onResponse(AppCall<List<BookCityBean>> call, AppRespEntity<List<BookCityBean>> entity) {
                    requestId = entity.getBody().getRequestId();
                    List<BookCityBean> model = entity.getBody().getModel();
                    if (model != null && model.size() > 0) {
                        mDatas.clear();
                        mDatas.addAll(model);
                        // Restarting paging, clearing newBooks and removing the appended list and
                        // footer mean the next load-more again starts at page 2 with an empty
                        // tail.
                        page=1;
                        if (newBooks!=null){

                            newBooks.clear();
                        }
                        concatAdapter.removeAdapter(youLoveAdapter2);
                        concatAdapter.removeAdapter(footerViewAdapter);
                        concatAdapter.notifyDataSetChanged();
                        // Re-enabled because the end-of-data branch of load-more turns it off.
                        refreshLayout.setEnableLoadMore(true);
                        editorInChiefRecommendedAdapter.setData(model.get(0),requestId);
                        editorInChiefRecommendedAdapter.notifyDataSetChanged();

                        groupingAdapter.setData(new DataChangeKt().splitList(mDatas.get(1),mDatas.get(1).getBooks(),4),requestId);
                        groupingAdapter.notifyDataSetChanged();

                        sevenBookAdapter.setData(model.get(2).getBooks(), model.get(2).getName(),requestId);
                        sevenBookAdapter.notifyDataSetChanged();

                        sevenBookAdapter2.setData(model.get(3).getBooks(), model.get(3).getName(),requestId);
                        sevenBookAdapter2.notifyDataSetChanged();

                        newBookRecAdapter.setData(model.get(4),requestId);
                        newBookRecAdapter.notifyDataSetChanged();

                        textViewAdapter.setData(model.get(2).getName());
                        textViewAdapter.notifyDataSetChanged();

                        textViewAdapter1.setData(model.get(3).getName());
                        textViewAdapter1.notifyDataSetChanged();

                        NewBooktextViewAdapter.setData(model.get(4).getName());
                        NewBooktextViewAdapter.notifyDataSetChanged();

                        textViewAdapter2.setData(model.get(5).getName());
                        textViewAdapter2.notifyDataSetChanged();

                        youLoveAdapter.setData(model.get(5).getBooks(), mName,requestId);
                        youLoveAdapter.notifyDataSetChanged();

                        if (srlTuiJian.isRefreshing()) {
                            srlTuiJian.finishRefresh();
                        }
                    } else {
                        // An empty refresh response keeps the current data and only stops the
                        // refresh animation.
                        if (srlTuiJian.isRefreshing()) {
                            srlTuiJian.finishRefresh();
                        }
                    }
                }

            });

        });

        srlTuiJian.setOnLoadMoreListener(refreshLayout -> {
            // Incremented before the request. For example, after one successful load-more page is
            // 3, and the next request asks for page 3 with a size of 10.
            page++;
            // Replaces null with an empty string so the request always gets a name argument.
            if (mName == null) {
                mName = "";
            }
            RetrofitFactory.getInstance().createBookcity().getMoreBookData("INDEX", mName, page, 10).enqueue(new Callback<List<BookCityBean.BooksBean>>() {
                @Override
                public void onResponse(AppCall<List<BookCityBean.BooksBean>> call, AppRespEntity<List<BookCityBean.BooksBean>> entity) {
                    requestId = entity.getBody().getRequestId();
                    List<BookCityBean.BooksBean> model = entity.getBody().getModel();
                    // A page is appended only while the layout is still in its loading state.
                    // Otherwise, or on an empty page, the else branch runs.
                    if (model != null && model.size() > 0 && srlTuiJian.isLoading()) {
                        newBooks.addAll(model);
                        // ConcatAdapter does not add an adapter that is already present, so
                        // repeated pages keep one youLoveAdapter2 that holds the growing newBooks
                        // list.
                        concatAdapter.addAdapter(youLoveAdapter2);
                        youLoveAdapter2.setData(newBooks, mName,requestId);
                        youLoveAdapter2.notifyDataSetChanged();
                        srlTuiJian.finishLoadMore();
                    } else {
                        // Shows the footer and turns off load-more until the next successful
                        // refresh turns it back on.
                        concatAdapter.addAdapter(footerViewAdapter);
                        footerViewAdapter.notifyDataSetChanged();
                        srlTuiJian.setEnableLoadMore(false);
                        srlTuiJian.finishLoadMore();
                    }
                }

            });

        });
        // Uploads exposure logs through AliLogUpload, keyed by module code and label, as rows
        // scroll into view.
        rvBoookCityTuiJian.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //获取第一个可见view的位置
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvBoookCityTuiJian.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                //获取最后一个可见view的位置
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                //监听第一个可见的view
                if (firstPosition == 0 && !isFirst) {
                    isFirst = true;
                    new AliLogUpload(getActivity(), requestId).getToken().setShowMap("1010", "主编力荐", "INDEX");
                }
                //监听当前页面上最后一个可见的View
                if (lastVisiblePosition > lastPosition && dy > 0) {
                    View itemView = layoutManager.findViewByPosition(lastVisiblePosition);
                    // Position 1 is the row right after the banner; it holds the grouping block
                    // when section 1 had books.
                    if (lastVisiblePosition == 1) {
                        new AliLogUpload(getActivity(), requestId).getToken().setShowMap("1011", "书库-一周热门", "INDEX");
                    }
                    // Header rows are plain text views. Their text picks the module code, and any
                    // header that matches none of the labels falls back to "101201".
                    if (itemView instanceof AppCompatTextView) {
                        TextView header = (TextView) itemView;
                        if (header.getText().toString().contains("爽文")) {
                            moduleCode = "101201";
                        } else if (header.getText().toString().contains("喜剧")) {
                            moduleCode = "101202";
                        } else if (header.getText().toString().equals("猜你喜欢")) {
                            moduleCode = "1003";
                        } else if (header.getText().toString().equals("新书力荐")) {
                            moduleCode = "1013";
                        } else {
                            moduleCode = "101201";
                        }
                        // A header whose text contains this phrase is not logged.
                        if (!header.getText().toString().contains("划不动了哦")) {
                            new AliLogUpload(getActivity(), requestId).getToken().setShowMap(moduleCode, "书库-" + header.getText().toString(), "INDEX");
                        }
                    } else {
                        // Any other row is cast to ConstraintLayout. When its first child is a
                        // text view, that text is logged under code "1013".
                        ConstraintLayout row = (ConstraintLayout) itemView;
                        if (row.getChildAt(0) != null) {
                            if (row.getChildAt(0) instanceof AppCompatTextView) {
                                TextView title = findViewById(row.getChildAt(0).getId());
                                new AliLogUpload(getActivity(), requestId).getToken().setShowMap("1013", "书库-" + title.getText().toString(), "INDEX");
                            }
                        }
                    }
                    // Recorded after logging, so the same or a lower position does not log again
                    // until lazyLoad resets it.
                    lastPosition = lastVisiblePosition;
                }

            }
        });
    }

}
