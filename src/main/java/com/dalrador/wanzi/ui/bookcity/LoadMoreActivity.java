/*
 * Shows a paged list of books for one module name, ten per request, with pull-to-refresh and
 * pull-up loading. startLoadMore records the module name in a static field, which initData and
 * both listeners read as the query and the title. onCreate sets up the views and adapters,
 * requests page 1, then attaches the refresh and load-more handlers. These handlers share the page
 * counter and the list handed to the adapter. An empty page appends a footer and disables further
 * loading, and a non-empty refresh removes the footer and enables loading again.
 */
package com.dalrador.wanzi.ui.bookcity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.m.k.systemui.SystemBarConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.bookcity.adapters.FooterViewAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.adapter.RvloadMoreAdapter;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;

import java.util.ArrayList;
import java.util.List;

public class LoadMoreActivity extends AppCompatActivity implements View.OnClickListener {


    private RecyclerView rvLoadMore;
    RvloadMoreAdapter rvloadMoreAdapter;
    /**
     * Every item loaded so far, in page order; the adapter is handed the whole list after each
     * change.
     */
    ArrayList<BookCityBean.BooksBean> list;
    SmartRefreshLayout sflLoadMore;
    /**
     * Page number of the latest request, starting at 1; each request asks for 10 items.
     */
    private int page = 1;
    private ProgressBar loadingLoadMore;
    /**
     * Holds the book adapter and, once the end of the list is reached, the footer adapter after
     * it.
     */
    ConcatAdapter concatAdapter;
    FooterViewAdapter footerViewAdapter;
    /**
     * Static, so it keeps the last value passed to startLoadMore and is shared by every instance
     * of this activity.
     */
    private static String mModuleName;
    private ImageView btnBack;
    private TextView tvLoadMoreTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_more);

        SystemBarConfig config = new SystemBarConfig(this);
        config.setStatusBarLightMode(true);
        config.setStatusBarColor(Color.WHITE)
                .apply();
        // initView must run before initData, which writes into the title view and the adapter that
        // initView creates.
        initView();
        initData();
        initListener();

    }

    private void initView() {
        rvLoadMore = findViewById(R.id.rvLoadMore);
        loadingLoadMore = findViewById(R.id.loadingAllLists);
        sflLoadMore = findViewById(R.id.sflLoadMore);
        btnBack = findViewById(R.id.btnAllListsBack);
        tvLoadMoreTitle = findViewById(R.id.tvAllGirl);
        rvLoadMore.setLayoutManager(new LinearLayoutManager(this));
        rvloadMoreAdapter = new RvloadMoreAdapter();
        footerViewAdapter = new FooterViewAdapter();
        concatAdapter = new ConcatAdapter();
        concatAdapter.addAdapter(rvloadMoreAdapter);
        rvLoadMore.setAdapter(concatAdapter);
        btnBack.setOnClickListener(this);
    }

    private void initListener() {

        //下拉刷新
        sflLoadMore.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts from page 1; the list is cleared only when a non-empty reply
            // arrives, so an empty reply leaves the current items on screen.
            page = 1;
            RetrofitFactory.getInstance().createBookcity().getMoreBookData(Constants.FROM_INDEX, mModuleName, page, 10).enqueue(new Callback<List<BookCityBean.BooksBean>>() {
                @Override
                public void onResponse(AppCall<List<BookCityBean.BooksBean>> call, AppRespEntity<List<BookCityBean.BooksBean>> entity) {
                    String requestId = entity.getBody().getRequestId();
                    List<BookCityBean.BooksBean> model = entity.getBody().getModel();
                    // The reply is applied only while the layout is still in its refreshing state.
                    if (model != null && model.size() > 0 && sflLoadMore.isRefreshing()) {
                        list.clear();
                        upLoadData(model, requestId);
                        sflLoadMore.finishRefresh();
                        // Removing the footer and re-enabling load-more undoes the end-of-list
                        // state set by the load-more handler.
                        concatAdapter.removeAdapter(footerViewAdapter);
                        concatAdapter.notifyDataSetChanged();
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        sflLoadMore.finishRefresh();
                    }
                }
            });
        });
        //上拉加载更多
        sflLoadMore.setOnLoadMoreListener(refreshLayout -> {
            // The counter is advanced before the request is sent, so the first pull-up asks for
            // page 2.
            page++;
            RetrofitFactory.getInstance().createBookcity().getMoreBookData(Constants.FROM_INDEX, mModuleName, page, 10).enqueue(new Callback<List<BookCityBean.BooksBean>>() {
                @Override
                public void onResponse(AppCall<List<BookCityBean.BooksBean>> call, AppRespEntity<List<BookCityBean.BooksBean>> entity) {
                    String requestId = entity.getBody().getRequestId();
                    List<BookCityBean.BooksBean> model = entity.getBody().getModel();
                    if (model != null && model.size() > 0 && sflLoadMore.isLoading()) {
                        list.addAll(model);
                        rvloadMoreAdapter.setData(list, requestId);
                        rvloadMoreAdapter.notifyDataSetChanged();
                        sflLoadMore.finishLoadMore();
                    } else {
                        // A null or empty page, or a reply that arrives after loading has ended,
                        // is treated as the end of the list: the footer is shown and pull-up
                        // loading stays off until a refresh succeeds.
                        concatAdapter.addAdapter(footerViewAdapter);
                        footerViewAdapter.notifyDataSetChanged();
                        sflLoadMore.setEnableLoadMore(false);
                        sflLoadMore.finishLoadMore();
                    }
                }
            });
        });

    }

    private void initData() {
        tvLoadMoreTitle.setText(mModuleName);
        list = new ArrayList<>();
        RetrofitFactory.getInstance().createBookcity().getMoreBookData(Constants.FROM_INDEX, mModuleName, page, 10).enqueue(new Callback<List<BookCityBean.BooksBean>>() {
            @Override
            public void onResponse(AppCall<List<BookCityBean.BooksBean>> call, AppRespEntity<List<BookCityBean.BooksBean>> entity) {
                String requestId = entity.getBody().getRequestId();
                List<BookCityBean.BooksBean> model = entity.getBody().getModel();
                // The loading spinner is hidden only when the first page has items; an empty first
                // reply leaves it visible.
                if (model != null && model.size() > 0) {
                    loadingLoadMore.setVisibility(View.GONE);
                    upLoadData(model, requestId);
                }
            }
        });
    }

    /**
     * Appends to the shared list and rebinds the full list together with the request id of the
     * latest reply.
     */
    final void upLoadData(List<BookCityBean.BooksBean> model, String requestId) {
        list.addAll(model);
        rvloadMoreAdapter.setData(list, requestId);
        rvloadMoreAdapter.notifyDataSetChanged();
    }


    /**
     * startActivity only queues the launch, so this assignment still happens before the new
     * activity's onCreate reads the field in initData.
     */
    public static void startLoadMore(Context context, String moduleName) {
        context.startActivity(new Intent(context, LoadMoreActivity.class));
        mModuleName = moduleName;
    }

    /**
     * Only the back button registers this listener, so any click that reaches here closes the
     * activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
