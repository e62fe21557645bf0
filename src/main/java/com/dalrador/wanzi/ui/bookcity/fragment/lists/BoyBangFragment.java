/*
 * Shows the male ranking lists as one paged list under five rank tabs. setListener finds every
 * view and builds a ConcatAdapter around the ranking adapter, so it must run before lazyLoad,
 * which reads those views. lazyLoad loads the first tab and wires the tabs, pull-to-refresh and
 * load-more. Each of these paths sets mPage and from, then calls loadData. Its callback appends
 * the page to the shared mDatas list, shows or hides the end footer and logs an exposure event for
 * the rank.
 */
package com.dalrador.wanzi.ui.bookcity.fragment.lists;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;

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
import com.dalrador.wanzi.ui.bookcity.adapters.bangdan.RvGirlAndBoyBangAdapter;
import com.dalrador.wanzi.ui.bookcity.entity.BangDanBean;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.ArrayList;
import java.util.List;

/*
 * 书城—男生榜单
 * */
public class BoyBangFragment extends BaseLazyFragment {
    /**
     * Rows of every page loaded so far for the current rank; emptied on each tab switch and
     * refresh so pages of different ranks never mix.
     */
    private List<BangDanBean> mDatas;
    private RecyclerView rvBoyBang;
    private RvGirlAndBoyBangAdapter rvGirlAndBoyBangAdapter;
    /**
     * Page number sent with the next request, starting at 1; load-more raises it by one, while tab
     * clicks and refresh set it back to 1.
     */
    private int mPage=1;
    /**
     * Label of the rank now shown. Load-more and refresh reload this rank, and the response
     * callback drops any answer whose rank differs from it.
     */
    private String from;
    private SmartRefreshLayout sflBoyBang;
    /**
     * Footer added to the concat adapter once the list ends, and removed on refresh or whenever
     * page 1 is requested.
     */
    private FooterViewAdapter footerViewAdapter;
    private ConcatAdapter concatAdapter;
    private int page = 1;
    /**
     * Log code chosen from the rank label in the response callback; a label outside the five known
     * ranks keeps the previous code.
     */
    private String moduleCode;
    private RadioButton tvBoyGaoFengBang,tvBoyReDuBang,tvBoyZhuiGengBang,tvBoyWanJieBang,tvBoyNewBookBang;
    private ImageView imgBoyGaoFengBang,imgBoyReDuBang,imgBoyZhuiGengBang,imgBoyWanJieBang,imgBoyNewBookBang;
    private ProgressBar loadingBoyBang;

    @Override
    protected int setContentView() {
        return R.layout.fragment_book_city_boy_bang;
    }

    @Override
    public void initView() {

    }

    /**
     * Besides the listeners, this method finds all views and sets up the adapters, so lazyLoad and
     * loadData depend on it having run first.
     */
    @Override
    public void setListener() {
        loadingBoyBang = findViewById(R.id.loadingBoyBang);
        tvBoyGaoFengBang = findViewById(R.id.tvBoyGaoFengBang);
        tvBoyNewBookBang = findViewById(R.id.tvBoyNewBookBang);
        tvBoyReDuBang = findViewById(R.id.tvBoyReDuBang);
        tvBoyZhuiGengBang = findViewById(R.id.tvBoyZhuiGengBang);
        tvBoyWanJieBang = findViewById(R.id.tvBoyWanJieBang);
        imgBoyGaoFengBang = findViewById(R.id.imgBoyGaoFengBang);
        imgBoyNewBookBang = findViewById(R.id.imgBoyNewBookBang);
        imgBoyReDuBang = findViewById(R.id.imgBoyReDuBang);
        imgBoyZhuiGengBang = findViewById(R.id.imgBoyZhuiGengBang);
        imgBoyWanJieBang = findViewById(R.id.imgBoyWanJieBang);
        rvBoyBang = findViewById(R.id.rvBoyBang);
        sflBoyBang = findViewById(R.id.sflBoyBang);

        rvGirlAndBoyBangAdapter = new RvGirlAndBoyBangAdapter();
        // Only the ranking adapter is added here; the footer adapter joins later, when a page
        // comes back empty.
        concatAdapter = new ConcatAdapter();
        footerViewAdapter = new FooterViewAdapter();
        mDatas = new ArrayList<>();
        concatAdapter.addAdapter(rvGirlAndBoyBangAdapter);
        rvBoyBang.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBoyBang.setAdapter(concatAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyLoad() {
        // The first load uses the high-score tab and highlights it, as if that tab had been
        // clicked.
        loadData("MALE",tvBoyGaoFengBang.getText().toString());
        setBtnBackgroundColor(tvBoyGaoFengBang,tvBoyReDuBang,tvBoyZhuiGengBang,tvBoyWanJieBang,tvBoyNewBookBang);
        showImg(imgBoyGaoFengBang,imgBoyReDuBang,imgBoyZhuiGengBang,imgBoyWanJieBang,imgBoyNewBookBang);
        // Load-more and refresh reload whichever rank is held here, so it must be set before
        // either can fire.
        from = tvBoyGaoFengBang.getText().toString();
        //高分榜
        tvBoyGaoFengBang.setOnClickListener(view -> {
            //点击后先清空数据再去接口拿数据;不清空数据会有分页数据重复
            if (mDatas!=null){
                mDatas.clear();
            }
            // Resetting to page 1 also makes loadData take off the old footer and turn load-more
            // back on. Example: after three load-mores the list holds 40 rows at mPage 4; tapping
            // a tab empties it and asks for page 1 of the new rank.
            mPage = 1;
            loadData("MALE",tvBoyGaoFengBang.getText().toString());
            from = tvBoyGaoFengBang.getText().toString();
            setBtnBackgroundColor(tvBoyGaoFengBang,tvBoyReDuBang,tvBoyZhuiGengBang,tvBoyWanJieBang,tvBoyNewBookBang);
            showImg(imgBoyGaoFengBang,imgBoyReDuBang,imgBoyZhuiGengBang,imgBoyWanJieBang,imgBoyNewBookBang);
        });
        //热度榜
        tvBoyReDuBang.setOnClickListener(view -> {
            if (mDatas!=null){
                mDatas.clear();
            }
            mPage = 1;
            loadData("MALE",tvBoyReDuBang.getText().toString());
            from = tvBoyReDuBang.getText().toString();
            // The clicked tab goes first in both calls; the other four follow in any order, since
            // they all get the same style.
            setBtnBackgroundColor(tvBoyReDuBang,tvBoyGaoFengBang,tvBoyZhuiGengBang,tvBoyWanJieBang,tvBoyNewBookBang);
            showImg(imgBoyReDuBang,imgBoyGaoFengBang,imgBoyZhuiGengBang,imgBoyWanJieBang,imgBoyNewBookBang);
        });
        //追更榜
        tvBoyZhuiGengBang.setOnClickListener(view -> {
            if (mDatas!=null){
                mDatas.clear();
            }
            mPage = 1;
            loadData("MALE",tvBoyZhuiGengBang.getText().toString());
            from = tvBoyZhuiGengBang.getText().toString();
            setBtnBackgroundColor(tvBoyZhuiGengBang,tvBoyGaoFengBang,tvBoyReDuBang,tvBoyWanJieBang,tvBoyNewBookBang);
            showImg(imgBoyZhuiGengBang,imgBoyGaoFengBang,imgBoyReDuBang,imgBoyWanJieBang,imgBoyNewBookBang);
        });
        //完结榜
        tvBoyWanJieBang.setOnClickListener(view -> {
            if (mDatas!=null){
                mDatas.clear();
            }
            mPage = 1;
            loadData("MALE",tvBoyWanJieBang.getText().toString());
            from = tvBoyWanJieBang.getText().toString();
            setBtnBackgroundColor(tvBoyWanJieBang,tvBoyGaoFengBang,tvBoyReDuBang,tvBoyZhuiGengBang,tvBoyNewBookBang);
            showImg(imgBoyWanJieBang,imgBoyGaoFengBang,imgBoyReDuBang,imgBoyZhuiGengBang,imgBoyNewBookBang);
        });
        //新书榜
        tvBoyNewBookBang.setOnClickListener(view -> {
            if (mDatas!=null){
                mDatas.clear();
            }
            mPage = 1;
            loadData("MALE",tvBoyNewBookBang.getText().toString());
            from = tvBoyNewBookBang.getText().toString();
            setBtnBackgroundColor(tvBoyNewBookBang,tvBoyGaoFengBang,tvBoyReDuBang,tvBoyZhuiGengBang,tvBoyWanJieBang);
            showImg(imgBoyNewBookBang,imgBoyGaoFengBang,imgBoyReDuBang,imgBoyZhuiGengBang,imgBoyWanJieBang);
        });
        sflBoyBang.setOnRefreshListener(refreshLayout -> {
            //这里是第一次访问接口的方法，再次加载即下拉刷新要从第一页开始加载;否则会在前面累加
            if (mDatas!=null){
                mDatas.clear();
            }
            mPage = 1;
            // Reloads page 1 of the current rank rather than the first tab.
            loadData("MALE",from);
            concatAdapter.removeAdapter(footerViewAdapter); // 开始刷新时隐藏尾部视图
            concatAdapter.notifyDataSetChanged();
            // 如果之前已加载完毕，重置加载更多状态
            refreshLayout.setEnableLoadMore(true);
        });
        sflBoyBang.setOnLoadMoreListener(refreshLayout -> {
            // Asks for the next page of the same rank, and the callback appends it to the rows
            // already shown. Example: with mPage 2 and 20 rows, this requests page 3, and a full
            // answer grows the list to 30.
            mPage++;
            loadData("MALE",from);
        });
    }

    /**
     * Highlights the first button with a 16 text size and its own color, and sets the other four
     * to a 14 text size and a shared plain color.
     */
    public void setBtnBackgroundColor(RadioButton rb,RadioButton rb1,RadioButton rb2,RadioButton rb3,RadioButton rb4) {
        rb.setTextColor(Color.parseColor("#6B10DA"));
        rb.setTextSize(16f);
        rb1.setTextColor(Color.parseColor("#262626"));
        rb2.setTextColor(Color.parseColor("#262626"));
        rb3.setTextColor(Color.parseColor("#262626"));
        rb4.setTextColor(Color.parseColor("#262626"));
        rb1.setTextSize(14f);
        rb2.setTextSize(14f);
        rb3.setTextSize(14f);
        rb4.setTextSize(14f);
    }

    /**
     * Only the first argument is made visible and the other four are hidden. Callers pass the
     * image of the clicked rank first.
     */
    public void showImg(ImageView img,ImageView img1,ImageView img2,ImageView img3,ImageView img4){
        img.setVisibility(View.VISIBLE);
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);
        img4.setVisibility(View.GONE);
    }
    //数据请求
    public void loadData(String sex,String rankName){
        // The request asks for page mPage of rankName, 10 items per page. The callback appends to
        // mDatas, so callers must clear the list and reset mPage before calling for a fresh page
        // 1. Page 1 takes off the footer of a ranking that reached its end and turns load-more on.
        if (mPage == 1) {
            concatAdapter.removeAdapter(footerViewAdapter);
            sflBoyBang.setEnableLoadMore(true);
        }
        RetrofitFactory.getInstance().createBookcity().getBangDan(sex,rankName,mPage,10).enqueue(new Callback<List<BangDanBean>>() {
            @Override
            public void onResponse(AppCall<List<BangDanBean>> call, AppRespEntity<List<BangDanBean>> entity) {
                // An answer for the rank before a switch is left out of the new rank's list.
                if (!rankName.equals(from)) {
                    return;
                }
                List<BangDanBean> model = entity.getBody().getModel();
                // A non-empty page is appended, and both load-more and refresh are finished. A
                // null or empty page counts as the end of the list: the footer is shown and
                // load-more stays off until a refresh or a rank switch turns it back on.
                if (model!=null && model.size()>0){
                    mDatas.addAll(model);
                    // The progress bar is hidden only once a non-empty page arrives; an empty
                    // first page leaves it showing.
                    loadingBoyBang.setVisibility(View.GONE);
                    // The adapter receives the whole accumulated list rather than just the new
                    // page, together with the rank, the gender code and this answer's request id.
                    rvGirlAndBoyBangAdapter.setData(mDatas,rankName,"MALE",entity.getBody().getRequestId());
                    rvGirlAndBoyBangAdapter.notifyDataSetChanged();
                    sflBoyBang.finishLoadMore();
                    sflBoyBang.finishRefresh();
                }else {
                    concatAdapter.addAdapter(footerViewAdapter);
                    footerViewAdapter.notifyDataSetChanged();
                    sflBoyBang.finishLoadMore();
                    sflBoyBang.finishRefresh();
                    sflBoyBang.setEnableLoadMore(false);
                }
                // Maps each of the five rank labels to its log module code; a tab text must match
                // one of these labels exactly for its code to be chosen.
                if (rankName.equals("高分榜")){
                    moduleCode = "130101";
                }else if (rankName.equals("热度榜")){
                    moduleCode = "130102";
                }else if (rankName.equals("追更榜")){
                    moduleCode = "130103";
                }else if (rankName.equals("完结榜")){
                    moduleCode = "130104";
                }else if (rankName.equals("新书榜")){
                    moduleCode = "130105";
                }
                // An exposure event is logged for every answer that passes the rank check, whether
                // or not it held rows.
                new AliLogUpload(getActivity(),entity.getBody().getRequestId())
                        .getToken().setShowMap(moduleCode,"发现-榜单"+"-"+rankName,sex);
            }
        });
    }
}
