/*
 * A lazily loaded list of female rankings ("FEMALE"), in pages of 10 rows, chosen by five tab
 * buttons that each sit over an indicator image. initView builds a ConcatAdapter that holds the
 * ranking adapter, and a footer adapter is appended after it once a page comes back empty.
 * lazyLoad opens the first tab and wires the tab clicks, pull-to-refresh and load-more. Each of
 * these sets mPage and calls loadData, passing the tab text as the rank name. The shared field
 * from holds the current rank: refresh and load-more reuse it, and loadData drops any response for
 * another rank. Each accepted page is appended to mDatas, handed to the adapter and logged as a
 * display event.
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

// 女生
public class GirlBangFragment extends BaseLazyFragment {

    private ProgressBar loadingGirlBang;
    private RadioButton tvGirlGaoFengBang;
    private RadioButton tvGirlNewBookBang;
    private ImageView imgGirlNewBookBang;
    private RadioButton tvGirlReDuBang;
    private ImageView imgGirlGaoFengBang;
    private ImageView imgGirlReDuBang;
    private RadioButton tvGirlZhuiGengBang;
    private ImageView imgGirlZhuiGengBang;
    private RadioButton tvGirlWanJieBang;
    private ImageView imgGirlWanJieBang;
    private RecyclerView rvGirlBang;
    private SmartRefreshLayout sflGirlBang;
    /**
     * Rows of every page loaded so far for the current rank. A tab switch or a refresh clears it
     * before the new request, and each non-empty response appends to it and passes the whole list
     * to the adapter.
     */
    private List<BangDanBean> mDatas;
    /**
     * Page number sent with every request, at 10 items per page. The refresh listener and each tab
     * switch set it back to 1, and load-more increments it.
     */
    private int mPage = 1;
    private int page = 1;
    /**
     * Text of the selected tab, used as the rank name. Refresh and load-more request it again, and
     * onResponse compares it with the rank of each answer, so it must hold the new tab's text
     * before that answer arrives.
     */
    private String from;
    private RvGirlAndBoyBangAdapter rvGirlAndBoyBangAdapter;
    private ConcatAdapter concatAdapter;
    /**
     * Shown only after a page comes back empty. loadData removes it again for page 1, so the
     * footer closes only the ranking that reached its end.
     */
    private FooterViewAdapter footerViewAdapter;
    /**
     * Report code picked from the rank name in each response. It keeps its earlier value, or stays
     * null, when the name matches none of the five ranks.
     */
    private String moduleCode;

    @Override
    public void initView() {
        loadingGirlBang = findViewById(R.id.loadingGirlBang);
        tvGirlGaoFengBang = findViewById(R.id.tvGirlGaoFengBang);
        tvGirlNewBookBang = findViewById(R.id.tvGirlNewBookBang);
        tvGirlReDuBang = findViewById(R.id.tvGirlReDuBang);
        tvGirlZhuiGengBang = findViewById(R.id.tvGirlZhuiGengBang);
        tvGirlWanJieBang = findViewById(R.id.tvGirlWanJieBang);

        imgGirlGaoFengBang = findViewById(R.id.imgGirlGaoFengBang);
        imgGirlNewBookBang = findViewById(R.id.imgGirlNewBookBang);
        imgGirlReDuBang = findViewById(R.id.imgGirlReDuBang);
        imgGirlZhuiGengBang = findViewById(R.id.imgGirlZhuiGengBang);
        imgGirlWanJieBang = findViewById(R.id.imgGirlWanJieBang);

        rvGirlBang = findViewById(R.id.rvGirlBang);

        sflGirlBang = findViewById(R.id.sflGirlBang);

        rvGirlAndBoyBangAdapter = new RvGirlAndBoyBangAdapter();
        concatAdapter = new ConcatAdapter();
        footerViewAdapter = new FooterViewAdapter();
        mDatas = new ArrayList<>();
        // The ranking adapter is added first, so the footer, appended later, always sits after the
        // last row.
        concatAdapter.addAdapter(rvGirlAndBoyBangAdapter);
        rvGirlBang.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvGirlBang.setAdapter(concatAdapter);
    }

    @Override
    protected void lazyLoad() {
        // The first load uses the 高分榜 tab with mPage still at its initial 1, and styles that tab
        // as selected before from is set.
        loadData("FEMALE",tvGirlGaoFengBang.getText().toString());
        setBtnBackgroundColor(tvGirlGaoFengBang, tvGirlReDuBang, tvGirlZhuiGengBang, tvGirlWanJieBang, tvGirlNewBookBang);
        showImg(imgGirlGaoFengBang, imgGirlReDuBang, imgGirlZhuiGengBang, imgGirlWanJieBang, imgGirlNewBookBang);
        from = tvGirlGaoFengBang.getText().toString();

        // Every tab handler follows the same order: it clears the rows, resets to page 1, requests
        // that tab's rank, then sets from and the styling. The handlers differ only in which
        // button and image come first; the other four all get the same unselected look, so their
        // order does not matter.
        tvGirlGaoFengBang.setOnClickListener(v -> {
            if (mDatas != null) {
                mDatas.clear();
            }
            mPage = 1;
            loadData("FEMALE",tvGirlGaoFengBang.getText().toString());
            setBtnBackgroundColor(tvGirlGaoFengBang, tvGirlReDuBang, tvGirlZhuiGengBang, tvGirlWanJieBang, tvGirlNewBookBang);
            showImg(imgGirlGaoFengBang, imgGirlReDuBang, imgGirlZhuiGengBang, imgGirlWanJieBang, imgGirlNewBookBang);
            from = tvGirlGaoFengBang.getText().toString();
        });

        tvGirlReDuBang.setOnClickListener(v -> {
            if (mDatas != null) {
                mDatas.clear();
            }
            mPage = 1;
            loadData("FEMALE",tvGirlReDuBang.getText().toString());
            from = tvGirlReDuBang.getText().toString();
            setBtnBackgroundColor(tvGirlReDuBang, tvGirlGaoFengBang, tvGirlZhuiGengBang, tvGirlWanJieBang, tvGirlNewBookBang);
            showImg(imgGirlReDuBang, imgGirlGaoFengBang, imgGirlZhuiGengBang, imgGirlWanJieBang, imgGirlNewBookBang);
        });
        tvGirlZhuiGengBang.setOnClickListener(v -> {
            if (mDatas != null) {
                mDatas.clear();
            }
            mPage = 1;
            loadData("FEMALE",tvGirlZhuiGengBang.getText().toString());
            from = tvGirlZhuiGengBang.getText().toString();
            setBtnBackgroundColor(tvGirlZhuiGengBang, tvGirlGaoFengBang, tvGirlReDuBang, tvGirlWanJieBang, tvGirlNewBookBang);
            showImg(imgGirlZhuiGengBang, imgGirlGaoFengBang, imgGirlReDuBang, imgGirlWanJieBang, imgGirlNewBookBang);
        });
        tvGirlWanJieBang.setOnClickListener(v -> {
            if (mDatas != null) {
                mDatas.clear();
            }
            mPage = 1;
            loadData("FEMALE",tvGirlWanJieBang.getText().toString());
            from = tvGirlWanJieBang.getText().toString();
            setBtnBackgroundColor(tvGirlWanJieBang, tvGirlZhuiGengBang, tvGirlGaoFengBang, tvGirlReDuBang, tvGirlNewBookBang);
            showImg(imgGirlWanJieBang, imgGirlZhuiGengBang, imgGirlGaoFengBang, imgGirlReDuBang, imgGirlNewBookBang);
        });
        tvGirlNewBookBang.setOnClickListener(v -> {
            if (mDatas != null) {
                mDatas.clear();
            }
            mPage = 1;
            loadData("FEMALE",tvGirlNewBookBang.getText().toString());
            from = tvGirlNewBookBang.getText().toString();
            setBtnBackgroundColor(tvGirlNewBookBang, tvGirlZhuiGengBang, tvGirlGaoFengBang, tvGirlReDuBang, tvGirlWanJieBang);
            showImg(imgGirlNewBookBang, imgGirlZhuiGengBang, imgGirlGaoFengBang, imgGirlReDuBang, imgGirlWanJieBang);
        });

        // Refresh reloads page 1 of the current rank. Removing the footer here repeats what
        // loadData does for page 1, and load-more is switched back on in case an earlier empty
        // page turned it off.
        sflGirlBang.setOnRefreshListener(smartRefreshLayout -> {
            mPage = 1;
            if (mDatas != null){
                mDatas.clear();
            }
            loadData("FEMALE",from);
            concatAdapter.removeAdapter(footerViewAdapter);
            concatAdapter.notifyDataSetChanged();
            smartRefreshLayout.setEnableLoadMore(true);
        });
        // For example, after two pages mPage goes from 2 to 3 and asks for rows 21 to 30. An empty
        // answer then disables load-more, so mPage stops growing.
        sflGirlBang.setOnLoadMoreListener(smartRefreshLayout -> {
            mPage++;
            loadData("FEMALE",from);
        });
    }

    @Override
    public void initData() {

    }

    //设置选中后文字颜色和大小
    public void setBtnBackgroundColor(RadioButton foncusRadioButton, RadioButton noFoncusRadioButton1, RadioButton noFoncusRadioButton2, RadioButton noFoncusRadioButton3, RadioButton noFoncusRadioButton4) {
        // The selected tab gets pink text at 16 and the four others get dark text at 14. The sizes
        // are in sp, because setTextSize(float) uses scaled pixels.
        foncusRadioButton.setTextColor(Color.parseColor("#FF1395"));
        foncusRadioButton.setTextSize(16);
        noFoncusRadioButton1.setTextColor(Color.parseColor("#262626"));
        noFoncusRadioButton2.setTextColor(Color.parseColor("#262626"));
        noFoncusRadioButton3.setTextColor(Color.parseColor("#262626"));
        noFoncusRadioButton4.setTextColor(Color.parseColor("#262626"));
        noFoncusRadioButton1.setTextSize(14);
        noFoncusRadioButton2.setTextSize(14);
        noFoncusRadioButton3.setTextSize(14);
        noFoncusRadioButton4.setTextSize(14);
    }

    public void showImg(ImageView foncusImg, ImageView noFoncusImg1, ImageView noFoncusImg2, ImageView noFoncusImg3, ImageView noFoncusImg4) {
        // GONE takes the unselected indicators out of the layout rather than only hiding them.
        foncusImg.setVisibility(View.VISIBLE);
        noFoncusImg1.setVisibility(View.GONE);
        noFoncusImg2.setVisibility(View.GONE);
        noFoncusImg3.setVisibility(View.GONE);
        noFoncusImg4.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_book_city_girl_bang;
    }

    public void loadData(String gender,String rankName) {
        // Page 1 takes off the footer of a ranking that reached its end and turns load-more on.
        if (mPage == 1) {
            concatAdapter.removeAdapter(footerViewAdapter);
            sflGirlBang.setEnableLoadMore(true);
        }
        // Asks for page mPage of size 10, so page 3 covers items 21 to 30 of the ranking.
        RetrofitFactory.getInstance().createBookcity().getBangDan(gender, rankName, mPage, 10).enqueue(new Callback<List<BangDanBean>>() {
            @Override
            public void onResponse(AppCall<List<BangDanBean>> call, AppRespEntity<List<BangDanBean>> entity) {
                // An answer for the rank before a switch is left out of the new rank's list.
                if (!rankName.equals(from)) {
                    return;
                }
                // A null or empty model means no more rows for this rank.
                List<BangDanBean> listBean = entity.getBody().getModel();
                if (listBean != null && listBean.size() > 0) {
                    // Rows are appended rather than replaced, so load-more grows the list. For
                    // example, 20 rows plus a page of 10 gives 30. The request id of this response
                    // is passed along with the full list.
                    mDatas.addAll(listBean);
                    loadingGirlBang.setVisibility(View.GONE);
                    rvGirlAndBoyBangAdapter.setData(mDatas, rankName, "FEMALE", entity.getBody().getRequestId());
                    rvGirlAndBoyBangAdapter.notifyDataSetChanged();
                    sflGirlBang.finishLoadMore();
                    sflGirlBang.finishRefresh();
                } else {
                    // End of the ranking: the footer goes after the rows, both spinners stop, and
                    // load-more is disabled until a refresh or a tab switch calls loadData with
                    // page 1.
                    concatAdapter.addAdapter(footerViewAdapter);
                    footerViewAdapter.notifyDataSetChanged();
                    sflGirlBang.finishLoadMore();
                    sflGirlBang.finishRefresh();
                    sflGirlBang.setEnableLoadMore(false);
                }
                // The five known rank names each map to their own report code. The chain runs for
                // empty pages as well, so every accepted response is logged.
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
                // Logs a display event with this response's request id, the chosen code, a label
                // built from the rank name, and the gender.
                new AliLogUpload(getActivity(),entity.getBody().getRequestId()).getToken().setShowMap(moduleCode,"发现-榜单-"+rankName,gender);
            }
        });
    }
}
