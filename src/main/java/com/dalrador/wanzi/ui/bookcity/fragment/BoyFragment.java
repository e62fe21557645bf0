/*
 * Shows a book-city feed for the "MALE" channel in one RecyclerView built from a ConcatAdapter of
 * section adapters, and logs section exposures as the user scrolls. lazyLoad and the
 * pull-to-refresh path each fetch the ranking list first and then the section list, and only after
 * the second reply does updateData push both into the adapters. Because of that nesting, list and
 * requestId are always set before the sections are shown. Load-more pages the section named by
 * mName and appends rows through a second list adapter until an empty page adds a footer and turns
 * loading off. The scroll reporter maps RecyclerView positions back onto mDatas to choose a module
 * code.
 */
package com.dalrador.wanzi.ui.bookcity.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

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
import com.dalrador.wanzi.ui.bookcity.adapters.FooterViewAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.GroupingAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.HostLableAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.HostLableBangAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.ListAdapter;
import com.dalrador.wanzi.ui.bookcity.adapters.TextViewAdapter;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;
import com.dalrador.wanzi.ui.category.bean.TagBean;
import com.dalrador.wanzi.util.AliLogUpload;
import com.dalrador.wanzi.util.DataChangeKt;

import java.util.ArrayList;
import java.util.List;

public class BoyFragment extends BaseLazyFragment {

    private RecyclerView rvBoookCityBoy;
    /**
     * Sections returned by getBoyData, in server order. updateData reads indexes 0 to 4 and the
     * scroll reporter maps row positions onto it, so refresh clears it before initDate appends a
     * new reply.
     */
    private ArrayList<BookCityBean> mDatas = new ArrayList<>();
    private ProgressBar loadingBoy;
    private HostLableAdapter hostLableAdapter;
    private HostLableBangAdapter BangDanBoyAdapter;
    private GroupingAdapter groupingAdapter;
    private GroupingAdapter groupingAdapter2;
    private GroupingAdapter groupingAdapter3;
    private TextViewAdapter textViewAdapter;
    private ListAdapter bottomListAdapter;
    ListAdapter bottomListAdapter2;
    /**
     * Highest last-visible position already reported. It is only raised, so each row is reported
     * at most once until lazyLoad resets it to 0.
     */
    private int lastPosition = 0;
    ConcatAdapter concatAdapter;
    SmartRefreshLayout srlBoy;
    /**
     * Load-more page number. Refresh resets it to 1 and each load-more increments it before
     * requesting, so the first load-more after a refresh asks for page 2.
     */
    private int page = 1;
    /**
     * Name of the section at mDatas index 4, used as the load-more query. It stays null until
     * updateData sees a non-empty name there, and load-more then sends an empty string instead.
     */
    String mName;
    /**
     * Every load-more book gathered since the last refresh; the whole list is handed to
     * bottomListAdapter2 each time a page arrives.
     */
    ArrayList<BookCityBean.BooksBean> newBooks;
    FooterViewAdapter footerViewAdapter;
    /**
     * Ranking entries from getBangDanData. They are replaced only when a reply has at least one
     * entry, so an empty or null reply keeps the previous items.
     */
    private ArrayList<TagBean> list = new ArrayList<>();
    /**
     * Request ids of the ranking reply and the section reply, passed to the adapters and to
     * AliLogUpload.
     */
    private String requestId,listRequestId;
    /**
     * Module code picked by the scroll reporter for the row it is about to log.
     */
    private String moduleCode;
    @Override
    protected int setContentView() {
        return R.layout.fragment_book_city_boy;
    }

    @Override
    public void initView() {
        rvBoookCityBoy = findViewById(R.id.rvBoookCityBoy);
        loadingBoy = findViewById(R.id.loadingBoy);
        srlBoy = findViewById(R.id.srlBoy);


        rvBoookCityBoy.setLayoutManager(new LinearLayoutManager(getContext()));
        concatAdapter = new ConcatAdapter();

        BangDanBoyAdapter = new HostLableBangAdapter("MALE");
        hostLableAdapter = new HostLableAdapter("MALE");
        groupingAdapter = new GroupingAdapter("MALE");
        groupingAdapter2 = new GroupingAdapter("MALE");
        groupingAdapter3 = new GroupingAdapter("MALE");
        textViewAdapter = new TextViewAdapter();
        bottomListAdapter = new ListAdapter("MALE");
        bottomListAdapter2 = new ListAdapter("MALE");
        newBooks = new ArrayList<>();
        footerViewAdapter = new FooterViewAdapter();

        // Adapter order sets row order: ranking, HostLable, the three grouped sections, the
        // section title, then the first list. bottomListAdapter2 and the footer are only appended
        // later by load-more.
        concatAdapter.addAdapter(BangDanBoyAdapter);
        concatAdapter.addAdapter(hostLableAdapter);
        concatAdapter.addAdapter(groupingAdapter);
        concatAdapter.addAdapter(groupingAdapter2);
        concatAdapter.addAdapter(groupingAdapter3);
        concatAdapter.addAdapter(textViewAdapter);
        concatAdapter.addAdapter(bottomListAdapter);
        rvBoookCityBoy.setAdapter(concatAdapter);
        initListenerr();
    }

    private void initListenerr() {
        // Refresh undoes everything load-more added: the page counter, the gathered books, the
        // extra list adapter and the footer. It also turns load-more back on after an empty page
        // turned it off. mDatas must be emptied because initDate appends to it.
        srlBoy.setOnRefreshListener(refreshLayout -> {
            //刷新
            //重置查询条件
            page = 1;
            mDatas.clear();
            //清空新加载的数据
            if (newBooks != null) {
                newBooks.clear();
            }
            concatAdapter.removeAdapter(bottomListAdapter2);
            concatAdapter.removeAdapter(footerViewAdapter);
            refreshLayout.setEnableLoadMore(true);
            //重新请求数据
            initDate();
        });
        srlBoy.setOnLoadMoreListener(refreshLayout -> {
            //加载更多
            page++;
            if (mName == null) {
                mName = "";
            }
            //获取更多数据
            RetrofitFactory.getInstance().createBookcity().getMoreBookData("MALE", mName, page, 10)
                    .enqueue(new Callback<List<BookCityBean.BooksBean>>() {
                @Override
                public void onResponse(AppCall<List<BookCityBean.BooksBean>> call, AppRespEntity<List<BookCityBean.BooksBean>> entity) {
                    List<BookCityBean.BooksBean> model = entity.getBody().getModel();
                    // Rows are appended only for a non-empty page while the layout is still
                    // loading. A null or empty model adds the footer and disables load-more, and
                    // both paths finish the loading state. Example: a second page of 10 after a
                    // first page of 10 gives newBooks 20 items, and all of them are passed to
                    // setData again.
                    if (model != null && model.size() > 0 && srlBoy.isLoading()) {
                        newBooks.addAll(model);

                        //添加子布局
                        concatAdapter.addAdapter(bottomListAdapter2);
                        //给子布局设置数据
                        bottomListAdapter2.setData(newBooks, mName,entity.getBody().getRequestId());
                        bottomListAdapter2.notifyDataSetChanged();
                        srlBoy.finishLoadMore();
                    } else {
                        //没有更多数据，添加底部布局
                        concatAdapter.addAdapter(footerViewAdapter);
                        footerViewAdapter.notifyDataSetChanged();
                        srlBoy.setEnableLoadMore(false);
                        srlBoy.finishLoadMore();
                    }
                }
            });
        });
    }

    @Override
    protected void lazyLoad() {
        // Reset so scroll reporting starts again from the top.
        lastPosition = 0;
        //调用接口


        RetrofitFactory.getInstance().createBookcity().getBangDanData("MALE", "高分榜", 1, 6)
                .enqueue(new Callback<List<TagBean>>() {
            @Override
            public void onResponse(AppCall<List<TagBean>> call, AppRespEntity<List<TagBean>> entity) {
                requestId = entity.getBody().getRequestId();
                List<TagBean> tagBeans = entity.getBody().getModel();
                if (tagBeans != null && tagBeans.size() > 0) {
                    list.clear();
                    list.addAll(tagBeans);
                }
                // The ranking exposure is logged on every reply, even one with no entries.
                AliLogUpload aliLogUpload = new AliLogUpload(getActivity(),entity.getBody().getRequestId());
                aliLogUpload.getToken().setShowMap("100101","书库-榜单-高分榜","MALE");

                RetrofitFactory.getInstance().createBookcity().getBoyData().enqueue(new Callback<List<BookCityBean>>() {
                    @Override
                    public void onResponse(AppCall<List<BookCityBean>> call, AppRespEntity<List<BookCityBean>> entity) {
                        listRequestId = entity.getBody().getRequestId();
                        List<BookCityBean> boyData = entity.getBody().getModel();
                        AliLogUpload aliLogUpload2 = new AliLogUpload(getActivity(),listRequestId);
                        aliLogUpload2.getToken().setShowMap("1002", "书库-热门标签","MALE");
                        // With a null or empty section list, the loader stays visible and
                        // updateData is not called.
                        if (boyData != null && boyData.size() > 0) {
                            loadingBoy.setVisibility(View.GONE);
                            mDatas.addAll(boyData);
                            updateData();
                        }
                    }
                });
            }
        });


        // A row is reported when it first becomes the last visible row while scrolling down (dy >
        // 0).
        rvBoookCityBoy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                LinearLayoutManager manager = (LinearLayoutManager) rvBoookCityBoy.getLayoutManager();
                int currentPosition = manager.findLastVisibleItemPosition();
                // Position p is read as mDatas entry p - 1, so position 0 has no entry. For
                // example, last visible position 3 reports mDatas.get(2).
                if (currentPosition > lastPosition && dy > 0) {


                    //判断该布局是否为文本布局
                    View view = manager.findViewByPosition(currentPosition);

                    if (view instanceof AppCompatTextView) {
                        //文本布局不上报
                    } else if (currentPosition - 1 == mDatas.size()) {

                        // One past the end of mDatas falls back to the last section. With five
                        // sections, position 6 reports mDatas.get(4).
                        if (mDatas.get(currentPosition - 2).getName().equals("猜你喜欢")){
                            moduleCode = "1003";
                        }else if (mDatas.get(currentPosition - 2).getName().equals("高分力荐")){
                            moduleCode = "1004";
                        }else if (mDatas.get(currentPosition - 2).getName().equals("和你兴趣相似的人也再读")){
                            moduleCode = "1005";
                        }else {
                            moduleCode = "1006";
                        }
                        // Both branches map section names to module codes, but not identically:
                        // 高分力荐 gets 1004 here and 1013 below, and only the branch below has a
                        // separate code for 新书速递.
                        AliLogUpload aliLogUpload = new AliLogUpload(getActivity(),listRequestId);
                        aliLogUpload.getToken().setShowMap(moduleCode, "书库-"+mDatas.get(currentPosition - 2).getName(),"MALE");


                    } else if (currentPosition - 1 < mDatas.size()) {
                        // Rows that load more added below the sections have no entry of their own.
                        if (mDatas.get(currentPosition - 1).getName().equals("猜你喜欢")){
                            moduleCode = "1003";
                        }else if (mDatas.get(currentPosition - 1).getName().equals("高分力荐")){
                            moduleCode = "1013";
                        }else if (mDatas.get(currentPosition - 1).getName().equals("和你兴趣相似的人也再读")){
                            moduleCode = "1005";
                        }else if (mDatas.get(currentPosition - 1).getName().equals("新书速递")){
                            moduleCode = "1014";
                        }else {
                            moduleCode = "1006";
                        }
                        // The 热门标签 section is never logged from scrolling. lazyLoad logs a 书库-热门标签
                        // exposure when the section reply arrives.
                        if (!mDatas.get(currentPosition - 1).getName().equals("热门标签")){
                            AliLogUpload aliLogUpload2 = new AliLogUpload(getActivity(),listRequestId);
                            aliLogUpload2.getToken().setShowMap(moduleCode, "书库-"+mDatas.get(currentPosition - 1).getName(),"MALE");
                        }
                    }
                    // Set only inside the check, so scrolling back up never lowers it.
                    lastPosition = currentPosition;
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

    /**
     * Refresh counterpart of lazyLoad's fetch chain, with the same two requests in the same order.
     * It leaves listRequestId as it was and logs no exposures.
     */
    private void initDate() {

        RetrofitFactory.getInstance().createBookcity().getBangDanData("MALE", "高分榜", 1, 6)
                .enqueue(new Callback<List<TagBean>>() {
            @Override
            public void onResponse(AppCall<List<TagBean>> call, AppRespEntity<List<TagBean>> entity) {
                requestId = entity.getBody().getRequestId();
                List<TagBean> tagBeans = entity.getBody().getModel();
                if (tagBeans != null && tagBeans.size() > 0) {
                    list.clear();
                    list.addAll(tagBeans);
                }
                RetrofitFactory.getInstance().createBookcity().getBoyData().enqueue(new Callback<List<BookCityBean>>() {
                    @Override
                    public void onResponse(AppCall<List<BookCityBean>> call, AppRespEntity<List<BookCityBean>> entity) {
                        List<BookCityBean> boyData = entity.getBody().getModel();
                        if (boyData != null && boyData.size() > 0) {
                            loadingBoy.setVisibility(View.GONE);
                            mDatas.addAll(boyData);
                            updateData();
                        }

                    }
                });

            }
        });
    }

    /**
     * Needs at least five sections in mDatas, because indexes 0 to 4 are read with no size check
     * and a shorter list throws IndexOutOfBoundsException. Entries 1 to 3 go through
     * DataChangeKt.splitList with a group size of 4 before reaching the three grouping adapters. A
     * section with no books leaves its adapter holding whatever it had before.
     */
    private void updateData() {


        BangDanBoyAdapter.setData(list,"高分榜",requestId);
        BangDanBoyAdapter.notifyDataSetChanged();
        hostLableAdapter.setData(mDatas.get(0));
        hostLableAdapter.notifyDataSetChanged();
        if (mDatas.get(1).getBooks() != null && mDatas.get(1).getBooks().size() > 0) {
            groupingAdapter.setData(new DataChangeKt().splitList(mDatas.get(1),mDatas.get(1).getBooks(), 4),listRequestId);
            groupingAdapter.notifyDataSetChanged();
        }
        if (mDatas.get(2).getBooks() != null && mDatas.get(2).getBooks().size() > 0) {
            groupingAdapter2.setData(new DataChangeKt().splitList(mDatas.get(2), mDatas.get(2).getBooks(), 4),listRequestId);
            groupingAdapter2.notifyDataSetChanged();
        }
        if (mDatas.get(3).getBooks() != null && mDatas.get(3).getBooks().size() > 0) {
            groupingAdapter3.setData(new DataChangeKt().splitList(mDatas.get(3), mDatas.get(3).getBooks(), 4),listRequestId);
            groupingAdapter3.notifyDataSetChanged();
        }


        if (mDatas.get(4).getBooks() != null && mDatas.get(4).getBooks().size() > 0) {
            // mName changes only when entry 4 has a non-empty name; otherwise the title and list
            // keep the previous name, or null.
            if (!TextUtils.isEmpty(mDatas.get(4).getName())){
                mName = mDatas.get(4).getName();
                textViewAdapter.setData(mName);
            textViewAdapter.notifyDataSetChanged();

            }
            bottomListAdapter.setData(mDatas.get(4).getBooks(),mName,listRequestId);
            bottomListAdapter.notifyDataSetChanged();

        }

        rvBoookCityBoy.setAdapter(concatAdapter);

        // A pull-to-refresh is finished only when one is running, so the first fill from lazyLoad
        // leaves the layout untouched.
        if (srlBoy.isRefreshing()) {
            srlBoy.finishRefresh();
        }
    }

}
