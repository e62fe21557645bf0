/*
 * Builds a book-city screen for the "FEMALE" channel as a single RecyclerView fed by a
 * ConcatAdapter, whose child adapters are stacked in a fixed order. lazyLoad and pull-to-refresh
 * fetch a ranking list and a list of sections, and once the sections arrive updateData hands
 * mDatas entries 0 to 4 to the child adapters by index. Load-more fetches further pages for the
 * section named in mName and appends them through a second list adapter. When a page comes back
 * empty it adds a footer and disables load-more. A scroll listener maps the last visible row back
 * to a section and uploads a show event with a module code.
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

public class GirlFragment extends BaseLazyFragment {

    private RecyclerView rvBoookCityGirl;
    /**
     * Holds every load-more page received since the last refresh; the whole list is handed to
     * bottomListAdapter2 on each page, so it grows page by page.
     */
    ArrayList<BookCityBean.BooksBean> newBooks;
    ConcatAdapter concatAdapter;
    FooterViewAdapter footerViewAdapter;
    SmartRefreshLayout srlGirl;
    /**
     * Not part of the initial adapter chain; it is added to concatAdapter only by a successful
     * load-more and removed again on refresh.
     */
    ListAdapter bottomListAdapter2;
    /**
     * Sections in server order. updateData and the scroll listener read fixed indices 0 to 4, so
     * the order of this list decides which adapter shows which section.
     */
    private ArrayList<BookCityBean> mDatas = new ArrayList<>();
    private ArrayList<TagBean> list = new ArrayList<>();
    private HostLableBangAdapter bangDanAdapter;
    private HostLableAdapter hostLableAdapter;
    private GroupingAdapter groupingAdapter;
    private GroupingAdapter groupingAdapter2;
    private GroupingAdapter groupingAdapter3;
    private TextViewAdapter textViewAdapter;
    private ListAdapter bottomListAdapter;
    /**
     * Name of section 4, sent as the query for load-more and defaulted to an empty string there
     * when no section has set it yet.
     */
    String mName;
    private ProgressBar loadingGirl;
    /**
     * Page 1 is the initial data, so the first load-more asks for page 2 with 10 items.
     */
    private int page = 1;
    /**
     * Set only from the section response in lazyLoad, then passed to the adapters and to every
     * show-event upload; a refresh reuses the value from the last lazyLoad.
     */
    String requestId;
    private String moduleCode;
    /**
     * Highest row position already reported by the scroll listener; reset to 0 in lazyLoad.
     */
    private int lastPosition = 0;

    @Override
    protected int setContentView() {
        return R.layout.fragment_book_city_girl;
    }

    @Override
    public void initView() {
        rvBoookCityGirl = findViewById(R.id.rvBoookCityGirls);
        loadingGirl = findViewById(R.id.loadingGirl);
        srlGirl = findViewById(R.id.srlGirl);
        // The scroll listener casts this layout manager to LinearLayoutManager, so it has to stay
        // a LinearLayoutManager.
        rvBoookCityGirl.setLayoutManager(new LinearLayoutManager(getContext()));
        concatAdapter = new ConcatAdapter();
        bangDanAdapter = new HostLableBangAdapter("FEMALE");
        hostLableAdapter = new HostLableAdapter("FEMALE");
        groupingAdapter = new GroupingAdapter("FEMALE");
        groupingAdapter2 = new GroupingAdapter("FEMALE");
        groupingAdapter3 = new GroupingAdapter("FEMALE");
        textViewAdapter = new TextViewAdapter();
        bottomListAdapter = new ListAdapter("FEMALE");
        bottomListAdapter2 = new ListAdapter("FEMALE");
        newBooks = new ArrayList<BookCityBean.BooksBean>();
        footerViewAdapter = new FooterViewAdapter();
        // The order of these addAdapter calls is the on-screen row order, and the scroll
        // listener's position-to-section arithmetic assumes it.
        concatAdapter.addAdapter(bangDanAdapter);
        concatAdapter.addAdapter(hostLableAdapter);
        concatAdapter.addAdapter(groupingAdapter);
        concatAdapter.addAdapter(groupingAdapter2);
        concatAdapter.addAdapter(groupingAdapter3);
        concatAdapter.addAdapter(textViewAdapter);
        concatAdapter.addAdapter(bottomListAdapter);
        rvBoookCityGirl.setAdapter(concatAdapter);
        initListenerr();
    }

    private void initListenerr() {
        // A refresh resets paging, clears the sections before refetching so the new response is
        // appended to an empty list and indices 0 to 4 point at fresh data, and drops the extra
        // page list and footer so load-more can start over.
        srlGirl.setOnRefreshListener(refreshLayout -> {
            page=1;
            mDatas.clear();
            if(newBooks!=null){
                newBooks.clear();
            }
            concatAdapter.removeAdapter(bottomListAdapter2);
            concatAdapter.removeAdapter(footerViewAdapter);
            initDate();
            concatAdapter.notifyDataSetChanged();
            // Undoes the setEnableLoadMore(false) made when a previous load-more returned no
            // items.
            refreshLayout.setEnableLoadMore(true);

        });
        srlGirl.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request is sent; it is not rolled back when the
            // response is empty.
            page++;
            if(mName==null){
                mName="";
            }
            AppCall<List<BookCityBean.BooksBean>> moreBookData = RetrofitFactory.getInstance().createBookcity().getMoreBookData("FEMALE",mName,page,10);
            moreBookData.enqueue(new Callback<List<BookCityBean.BooksBean>>() {
                @Override
                public void onResponse(AppCall<List<BookCityBean.BooksBean>> call, AppRespEntity<List<BookCityBean.BooksBean>> entity) {
                    List<BookCityBean.BooksBean> model = entity.getBody().getModel();
                    // Pages are only appended while the layout is still in its loading state; an
                    // empty or null page, or a response that arrives when the layout is no longer
                    // loading, shows the footer and stops further load-more.
                    if(model!=null&&model.size()>0&&srlGirl.isLoading()){
                        newBooks.addAll(model);
                        concatAdapter.addAdapter(bottomListAdapter2);
                        bottomListAdapter2.setData(newBooks,mName,requestId);
                        bottomListAdapter2.notifyDataSetChanged();
                        srlGirl.finishLoadMore();
                    }else {
                        concatAdapter.addAdapter(footerViewAdapter);
                        footerViewAdapter.notifyDataSetChanged();
                        srlGirl.setEnableLoadMore(false);
                        srlGirl.finishLoadMore();
                    }
                }
            });


        });
    }

    /**
     * Same two requests as lazyLoad, but without show-event uploads, without updating requestId
     * and without adding another scroll listener; it is used by pull-to-refresh.
     */
    private void initDate(){
        AppCall<List<BookCityBean>> girlData = RetrofitFactory.getInstance().createBookcity().getGirlData();
        // Asks for the first 6 entries of the "高分榜" ranking.
        AppCall<List<TagBean>> appBang = RetrofitFactory.getInstance().createBookcity().getBangDanData("FEMALE","高分榜",1,6);
        appBang.enqueue(new Callback<List<TagBean>>() {
            @Override
            public void onResponse(AppCall<List<TagBean>> call, AppRespEntity<List<TagBean>> entity) {
                // The ranking is only stored here; it reaches the screen when updateData next
                // runs, so entries that arrive after the section response wait for the next
                // update.
                List<TagBean> model = entity.getBody().getModel();
                if(model!=null&&model.size()>0){
                    list.clear();
                    list.addAll(model);
                }
            }
        });
        girlData.enqueue(new Callback<List<BookCityBean>>() {
            @Override
            public void onResponse(AppCall<List<BookCityBean>> call, AppRespEntity<List<BookCityBean>> entity) {
                List<BookCityBean> model = entity.getBody().getModel();
                if(model!=null&&model.size()>0){
                    mDatas.addAll(model);
                    updateData();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Starting at 0 lets rows be reported again from the top after each lazy load.
        lastPosition=0;
        AppCall<List<BookCityBean>> girlData = RetrofitFactory.getInstance().createBookcity().getGirlData();
        AppCall<List<TagBean>> appBang = RetrofitFactory.getInstance().createBookcity().getBangDanData("FEMALE","高分榜",1,6);

        appBang.enqueue(new Callback<List<TagBean>>() {
            @Override
            public void onResponse(AppCall<List<TagBean>> call, AppRespEntity<List<TagBean>> entity) {
                List<TagBean> model = entity.getBody().getModel();
                if(model!=null&&model.size()>0){
                    list.clear();
                    list.addAll(model);
                }
                // The ranking show event is sent on every response, even when the ranking list is
                // empty.
                AliLogUpload aliLogUpload = new AliLogUpload(getActivity(),entity.getBody().getRequestId());
                aliLogUpload.getToken().setShowMap("100101","书库-榜单-高分榜","FEMALE");
            }
        });
        girlData.enqueue(new Callback<List<BookCityBean>>() {
            @Override
            public void onResponse(AppCall<List<BookCityBean>> call, AppRespEntity<List<BookCityBean>> entity) {
                List<BookCityBean> model = entity.getBody().getModel();
                requestId = entity.getBody().getRequestId();
                AliLogUpload aliLogUpload = new AliLogUpload(getActivity(),requestId);
                aliLogUpload.getToken().setShowMap("1002","书库-热门标签","FEMALE");
                if(model!=null&&model.size()>0){
                    mDatas.addAll(model);
                    updateData();
                }
            }
        });
        rvBoookCityGirl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvBoookCityGirl.getLayoutManager();
                int position = layoutManager.findLastVisibleItemPosition();
                // Only downward scrolls that reveal a row further than any already reported
                // trigger an upload, so each row position is reported at most once between resets.
                if(position>lastPosition&&dy>0){
                    // Rows whose view is an AppCompatTextView produce no event but still advance
                    // lastPosition.
                    if(layoutManager.findViewByPosition(position) instanceof AppCompatTextView){

                    }else {
                        // Row p maps to section p minus 1 because one row sits above the sections.
                        // When p minus 1 equals the section count, section p minus 2 is used
                        // instead; with 5 sections, row 6 reports section 4 and row 3 reports
                        // section 2.
                        if(position-1==mDatas.size()){
                            // Known section names pick a fixed module code; any other name falls
                            // through to "1006".
                            if(mDatas.get(position-2).getName().equals("猜你喜欢")){
                                moduleCode="1003";
                            }else if(mDatas.get(position-2).getName().equals("高分力荐")){
                                moduleCode="1004";
                            }else if(mDatas.get(position-2).getName().equals("和你兴趣相似的人也再读")){
                                moduleCode="1005";
                            }else if(mDatas.get(position-2).getName().equals("新书速递")){
                                moduleCode="1014";
                            } else {
                                moduleCode="1006";
                            }
                            AliLogUpload aliLogUpload = new AliLogUpload(getActivity(),requestId);
                            aliLogUpload.getToken().setShowMap(moduleCode,"书库-"+mDatas.get(position-2).getName(),"FEMALE");
                        }else if(position-1<mDatas.size()){
                            // Rows that load more added below the sections have no entry of their
                            // own.
                            if(mDatas.get(position-1).getName().equals("猜你喜欢")){
                                moduleCode="1003";
                            }else if(mDatas.get(position-1).getName().equals("高分力荐")){
                                moduleCode="1004";
                            }else if(mDatas.get(position-1).getName().equals("新书速递")){
                                moduleCode="1014";
                            }else if(mDatas.get(position-1).getName().equals("和你兴趣相似的人也再读")){
                                moduleCode="1005";
                            }
                            else {
                                moduleCode="1006";
                            }
                            // The "热门标签" section is already reported by the section response in
                            // lazyLoad, so it is skipped here; the branch above has no such check.
                            if(!mDatas.get(position-1).getName().equals("热门标签")){
                                AliLogUpload aliLogUpload = new AliLogUpload(getActivity(),requestId);
                                aliLogUpload.getToken().setShowMap(moduleCode,"书库-"+mDatas.get(position-1).getName(),"FEMALE");
                            }

                        }

                    }
                    lastPosition=position;

                }
            }
        });


    }

    /**
     * Fills each child adapter from mDatas by fixed index: 0 goes to the tag adapter, 1 to 3 to
     * the three grouping adapters and 4 to the title row and the bottom list. It then hides the
     * progress bar and ends any running refresh.
     */
    private void updateData(){
        if(mDatas==null){
            return;
        }
        // Uses whatever ranking entries list holds at this moment, which may still be empty if the
        // ranking response has not arrived.
        bangDanAdapter.setData(list,"高分榜",requestId);
        bangDanAdapter.notifyDataSetChanged();
        hostLableAdapter.setData(mDatas.get(0));
        hostLableAdapter.notifyDataSetChanged();
        if(mDatas.get(1).getBooks()!=null&&mDatas.get(1).getBooks().size()>0){
            // Sections 1 to 3 are passed with their books and a chunk size of 4 to splitList; a
            // section with no books leaves its adapter's previous data in place.
            groupingAdapter.setData(new DataChangeKt().splitList(mDatas.get(1), mDatas.get(1).getBooks(),4),requestId);
            groupingAdapter.notifyDataSetChanged();
        }
        if(mDatas.get(2).getBooks()!=null&&mDatas.get(2).getBooks().size()>0){
            groupingAdapter2.setData(new DataChangeKt().splitList(mDatas.get(2), mDatas.get(2).getBooks(),4),requestId);
            groupingAdapter2.notifyDataSetChanged();
        }
        if(mDatas.get(3).getBooks()!=null&&mDatas.get(3).getBooks().size()>0){
            groupingAdapter3.setData(new DataChangeKt().splitList(mDatas.get(3), mDatas.get(3).getBooks(),4),requestId);
            groupingAdapter3.notifyDataSetChanged();

        }
        if(mDatas.get(4).getBooks()!=null&&mDatas.get(4).getBooks().size()>0) {
            // The title row and mName change only when section 4 has a non-empty name, so
            // load-more keeps querying the previous name otherwise.
            if (!TextUtils.isEmpty(mDatas.get(4).getName())) {
                mName = mDatas.get(4).getName();
                textViewAdapter.setData(mName);
                textViewAdapter.notifyDataSetChanged();
            }
            bottomListAdapter.setData(mDatas.get(4).getBooks(),mName,requestId);
            bottomListAdapter.notifyDataSetChanged();
        }
        loadingGirl.setVisibility(View.GONE);
        // Setting the same adapter again makes the RecyclerView bind all rows afresh from the
        // updated child adapters.
        rvBoookCityGirl.setAdapter(concatAdapter);
        // The check keeps the first load, which runs without a refresh gesture, from calling
        // finishRefresh.
        if(srlGirl.isRefreshing()){
            srlGirl.finishRefresh();
        }


    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }
}
