/*
 * Hosts the book-city screen: a ViewPager with four child pages (recommended, boy, girl, erciyuan)
 * and a row of tab labels with indicators that mirror the current page. initView builds the pager
 * and reads the saved gender preference. initListener then uses that value to pick the starting
 * page and wires the tabs, the search button and a page-change listener, so initView has to run
 * first. The page-change listener restyles the tabs after the first page change. It, the search
 * handler and the hidden-state handler each send an AliLogUpload event naming the page shown.
 */
package com.dalrador.wanzi.ui.bookcity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnovan.base.ui.IBaseFragment;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.bookcity.adapters.adapter.VpBookCityAdapter;
import com.dalrador.wanzi.ui.bookcity.fragment.BoyFragment;
import com.dalrador.wanzi.ui.bookcity.fragment.ErciyuanFragment;
import com.dalrador.wanzi.ui.bookcity.fragment.GirlFragment;
import com.dalrador.wanzi.ui.bookcity.fragment.TuiJianFragment;
import com.dalrador.wanzi.ui.search.SearchActivity;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.ArrayList;

public class BookCityFragment extends IBaseFragment {
    private TextView btnTuiJian;
    private ImageView tuiJianIndicator;
    private ViewPager vpBookCity;
    /**
     * Page order is fixed by initView: 0 TuiJianFragment, 1 BoyFragment, 2 GirlFragment, 3
     * ErciyuanFragment, and every index check in this class assumes this order.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Null or empty means no preference and opens the boy page; "man" also opens the boy page, and
     * any other value opens the girl page.
     */
    private String savedGender;
    private TextView btnBoy;
    private ImageView boyIndicator;
    private TextView btnGirl;
    private ImageView girlIndicator;
    private TextView btnErciyuan;
    private ImageView erCiIndicator;
    private ImageView btnSearch;
    /**
     * Set from the current page on each search click, just before the search event is logged.
     */
    private String moduleName;
    /**
     * Tag for the current page, recomputed on every hidden-state change.
     */
    private String gender;

    @Override
    protected void initView() {
        super.initView();
        vpBookCity = findViewById(R.id.vpBookCity);
        // The key read below matches Constants.SHAREDPREFERENCE; a missing key yields null, which
        // initListener handles the same as an empty value.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("perfect_reader_default_sp_name",
                Activity.MODE_PRIVATE);
        // savedGender is read only here, so a later preference change takes effect only when the
        // view is built again.
        savedGender = sharedPreferences.getString("perfect_reader_shared_preference_key_gender_switch", null);
        //推荐，男生，女生,二次元控件
        btnTuiJian = findViewById(R.id.btnTuiJian);
        tuiJianIndicator = findViewById(R.id.tuiJianIndicator);
        btnBoy = findViewById(R.id.btnBoy);
        boyIndicator = findViewById(R.id.boyIndicator);
        btnGirl = findViewById(R.id.btnGirl);
        girlIndicator = findViewById(R.id.girlIndicator);
        btnErciyuan = findViewById(R.id.btnErciyuan);
        erCiIndicator = findViewById(R.id.erCiIndicator);
        btnSearch = findViewById(R.id.btnSearch);
        //fragment填充数据ViewPager
        fragments = new ArrayList<>();
        fragments.add(new TuiJianFragment());
        fragments.add(new BoyFragment());
        fragments.add(new GirlFragment());
        fragments.add(new ErciyuanFragment());
        // A limit equal to the page count (4) keeps every child page alive once created, instead
        // of destroying pages far from the current one while swiping.
        vpBookCity.setOffscreenPageLimit(fragments.size());
        // The child fragment manager ties the four pages to this fragment's own lifecycle.
        VpBookCityAdapter vpBookCityAdapter = new VpBookCityAdapter(getChildFragmentManager(), fragments);
        vpBookCity.setAdapter(vpBookCityAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        //根据保存的男女生偏好选中对应的页面，未设置时默认男生
        if (TextUtils.isEmpty(savedGender)) {
            // The page-change listener is only added at the end of this method, so this first
            // setCurrentItem never reaches onPageSelected; the tab text, size and indicator are
            // therefore set by hand here.
            btnBoy.setTextColor(getActivity().getResources().getColor(R.color.color_6B10DA));
            btnBoy.setTextSize(18);
            boyIndicator.setSelected(true);
            vpBookCity.setCurrentItem(1);
        } else {
            // Any other non-empty value, e.g. "woman", falls through to the girl page at index 2.
            if ("man".equals(savedGender)) {
                btnBoy.setTextColor(getActivity().getResources().getColor(R.color.color_6B10DA));
                btnBoy.setTextSize(18);
                boyIndicator.setSelected(true);
                vpBookCity.setCurrentItem(1);
            } else {
                btnGirl.setTextColor(getActivity().getResources().getColor(R.color.color_6B10DA));
                btnGirl.setTextSize(18);
                girlIndicator.setSelected(true);
                vpBookCity.setCurrentItem(2);
            }
        }


        // Tab clicks only move the pager; styling and logging for the new page happen in
        // onPageSelected.
        btnTuiJian.setOnClickListener(v -> vpBookCity.setCurrentItem(0));

        btnBoy.setOnClickListener(v -> vpBookCity.setCurrentItem(1));

        btnGirl.setOnClickListener(v -> vpBookCity.setCurrentItem(2));

        btnErciyuan.setOnClickListener(v -> vpBookCity.setCurrentItem(3));
        // The search screen opens first, and the module name is then taken from the page shown at
        // click time, e.g. page 2 gives "书库-女生".
        btnSearch.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SearchActivity.class));
            if (vpBookCity.getCurrentItem() == 0) {
                moduleName = "书库-推荐";
            } else if (vpBookCity.getCurrentItem() == 1) {
                moduleName = "书库-男生";
            } else if (vpBookCity.getCurrentItem() == 2) {
                moduleName = "书库-女生";
            } else if (vpBookCity.getCurrentItem() == 3) {
                moduleName = "书库-二次元";
            }
            // A fresh AliLogUpload is created for each event; none is kept between clicks.
            AliLogUpload aliyunLog = new AliLogUpload(getActivity());
            aliyunLog.getToken().setMoudleMap(moduleName, "10", "SWITCH_SEARCH");
        });
        /**
         * 页面切换监听：上报切换日志，并高亮当前页面对应的标签，其余标签恢复普通样式
         */
        vpBookCity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case logs the switch with its page tag (INDEX, MALE, FEMALE, YOUNG, the
                // same strings as in Constants), then restyles all four tabs so that only the
                // selected one is purple, size 17 and has its indicator selected.
                switch (position) {
                    case 0:
                        AliLogUpload aliyunLog = new AliLogUpload(getActivity());
                        aliyunLog.getToken().setMoudleMap("书库", "10", "SWITCH_GENDER", "INDEX");
                        btnTuiJian.setTextColor(getActivity().getResources().getColor(R.color.color_6B10DA));
                        btnTuiJian.setTextSize(17);
                        tuiJianIndicator.setSelected(true);
                        btnBoy.setTextColor(getActivity().getResources().getColor(R.color.bookcity_text_1));
                        btnBoy.setTextSize(16);
                        boyIndicator.setSelected(false);
                        btnGirl.setTextColor(getActivity().getResources().getColor(R.color.bookcity_text_1));
                        btnGirl.setTextSize(16);
                        girlIndicator.setSelected(false);
                        btnErciyuan.setTextColor(getActivity().getResources().getColor(R.color.bookcity_text_1));
                        btnErciyuan.setTextSize(16);
                        erCiIndicator.setSelected(false);
                        break;
                    case 1:
                        aliyunLog = new AliLogUpload(getActivity());
                        aliyunLog.getToken().setMoudleMap("书库", "10", "SWITCH_GENDER", "MALE");
                        btnTuiJian.setTextColor(getActivity().getResources().getColor(R.color.bookcity_text_1));
                        btnTuiJian.setTextSize(16);
                        tuiJianIndicator.setSelected(false);
                        btnBoy.setTextColor(getActivity().getResources().getColor(R.color.color_6B10DA));
                        btnBoy.setTextSize(17);
                        boyIndicator.setSelected(true);
                        btnGirl.setTextColor(getActivity().getResources().getColor(R.color.bookcity_text_1));
                        btnGirl.setTextSize(16);
                        girlIndicator.setSelected(false);
                        btnErciyuan.setTextColor(getActivity().getResources().getColor(R.color.bookcity_text_1));
                        btnErciyuan.setTextSize(16);
                        erCiIndicator.setSelected(false);
                        break;
                    case 2:
                        aliyunLog = new AliLogUpload(getActivity());
                        aliyunLog.getToken().setMoudleMap("书库", "10", "SWITCH_GENDER", "FEMALE");
                        btnTuiJian.setTextColor(getActivity().getResources().getColor(R.color.bookcity_text_1));
                        btnTuiJian.setTextSize(16);
                        tuiJianIndicator.setSelected(false);
                        btnBoy.setTextColor(getActivity().getResources().getColor(R.color.bookcity_text_1));
                        btnBoy.setTextSize(16);
                        boyIndicator.setSelected(false);
                        btnGirl.setTextColor(getActivity().getResources().getColor(R.color.color_6B10DA));
                        btnGirl.setTextSize(17);
                        girlIndicator.setSelected(true);
                        btnErciyuan.setTextColor(getActivity().getResources().getColor(R.color.bookcity_text_1));
                        btnErciyuan.setTextSize(16);
                        erCiIndicator.setSelected(false);
                        break;
                    case 3:
                        aliyunLog = new AliLogUpload(getActivity());
                        aliyunLog.getToken().setMoudleMap("书库", "10", "SWITCH_GENDER", "YOUNG");
                        btnTuiJian.setTextColor(getActivity().getResources().getColor(R.color.bookcity_text_1));
                        btnTuiJian.setTextSize(16);
                        tuiJianIndicator.setSelected(false);
                        btnBoy.setTextColor(getActivity().getResources().getColor(R.color.bookcity_text_1));
                        btnBoy.setTextSize(16);
                        boyIndicator.setSelected(false);
                        btnGirl.setTextColor(getActivity().getResources().getColor(R.color.bookcity_text_1));
                        btnGirl.setTextSize(16);
                        girlIndicator.setSelected(false);
                        btnErciyuan.setTextColor(getActivity().getResources().getColor(R.color.color_6B10DA));
                        btnErciyuan.setTextSize(17);
                        erCiIndicator.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tag is computed on both hide and show, but it is logged only when the fragment
        // becomes visible again, so each return to this screen records the page the user lands on.
        if (vpBookCity.getCurrentItem() == 0) {
            gender = "INDEX";
        } else if (vpBookCity.getCurrentItem() == 1) {
            gender = "MALE";
        } else if (vpBookCity.getCurrentItem() == 2) {
            gender = "FEMALE";
        }else if (vpBookCity.getCurrentItem() == 3) {
            gender = "YOUNG";
        }
        if (!hidden) {
            AliLogUpload aliyunLog = new AliLogUpload(getActivity());
            aliyunLog.getToken().setMoudleMap("书库", "10", "SWITCH_GENDER", gender);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookcity;
    }

    /**
     * Left empty: all setup happens in initView and initListener.
     */
    @Override
    public void initData() {
    }
}
