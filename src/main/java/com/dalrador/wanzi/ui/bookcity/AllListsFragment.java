/*
 * Lazily built ranking screen with three pages, male, female and 二次元, held in a ViewPager under a
 * collapsing app bar. When the page is first shown, lazyLoad binds the views, attaches the app bar
 * listener, creates the pages and selects the male page. From then on, each page selection updates
 * bangDanFrom, restyles the large header tiles and the compact tabs, and uploads a log entry. When
 * the app bar collapses, a compact tab row appears and is highlighted from bangDanFrom. setFrom
 * lets a caller jump to a page by its source string, which bangDanFrom also records.
 */
package com.dalrador.wanzi.ui.bookcity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.ixnovan.base.ui.BaseLazyFragment;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.book.AppBarStateChangeListener;
import com.dalrador.wanzi.ui.bookcity.adapters.adapter.VpBookCityAdapter;
import com.dalrador.wanzi.ui.bookcity.fragment.lists.BoyBangFragment;
import com.dalrador.wanzi.ui.bookcity.fragment.lists.ErciBangFragment;
import com.dalrador.wanzi.ui.bookcity.fragment.lists.GirlBangFragment;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.ArrayList;

public class AllListsFragment extends BaseLazyFragment {
    private AppBarLayout app_bar;
    private View foldView;
    private TextView tvManBang;
    private TextView tvWomanBang;
    private TextView tvErciy;
    private TextView tvAllGirl;
    private TextView tvAllBoy;
    private TextView tvAllErci;
    private View manLayout;
    private View womanLayout;
    private View erciyuanLayout;
    private ImageView ivAllBoyIndicator;
    private ImageView ivAllGirlIndicator;
    private ImageView ivAllErciIndicator;
    private ViewPager vpAllBangContainer;
    private ArrayList<Fragment> fragments;
    /**
     * Source string of the selected page: "MALE", "FEMALE" or "ER_CI_YUAN". It stays null until
     * setFrom or a page change, and the collapse handler treats null or empty as MALE.
     */
    private String bangDanFrom;

    @Override
    protected int setContentView() {
        return R.layout.activity_all_lists;
    }

    /**
     * Reacts to app bar offset changes. Only the fully expanded and fully collapsed states act
     * here, and any other state changes nothing.
     */
    private AppBarStateChangeListener listener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (state == State.EXPANDED) {
                //展开状态
                foldView.setVisibility(View.GONE);
            } else if (state == State.COLLAPSED) {
                //折叠状态
                foldView.setVisibility(View.VISIBLE);


                // Highlights the compact tab that matches bangDanFrom. A non-empty value other
                // than the three known ones leaves all three tab backgrounds as they were.
                if (TextUtils.isEmpty(bangDanFrom)) {
                    selectedView(tvManBang, "#fbf2ff", tvWomanBang, tvErciy);
                } else if (bangDanFrom.equals("MALE")) {
                    selectedView(tvManBang, "#fbf2ff", tvWomanBang, tvErciy);
                } else if (bangDanFrom.equals("FEMALE")) {
                    selectedView(tvWomanBang, "#14ff1395", tvManBang, tvErciy);
                } else if (bangDanFrom.equals("ER_CI_YUAN")) {
                    selectedView(tvErciy, "#1affdf00", tvManBang, tvWomanBang);
                }

                // These listeners are set again on every collapse and replace the previous ones.
                // Each tab moves the pager and highlights itself at once, and onPageSelected then
                // applies the same highlight again.
                tvManBang.setOnClickListener(v -> {
                    vpAllBangContainer.setCurrentItem(0);
                    selectedView(tvManBang, "#fbf2ff", tvWomanBang, tvErciy);
                });
                tvWomanBang.setOnClickListener(v -> {
                    vpAllBangContainer.setCurrentItem(1);
                    selectedView(tvWomanBang, "#14ff1395", tvManBang, tvErciy);

                });
                tvErciy.setOnClickListener(v -> {
                    vpAllBangContainer.setCurrentItem(2);
                    selectedView(tvErciy, "#1affdf00", tvManBang, tvWomanBang);
                });
            }

        }

        @Override
        public void onDirectionChanged(Direction direction, int i) {
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void lazyLoad() {
        findViewById(R.id.view).setVisibility(View.VISIBLE);
        app_bar = findViewById(R.id.app_bar);
        foldView = findViewById(R.id.foldView);
        tvManBang = findViewById(R.id.tvManBang);
        tvWomanBang = findViewById(R.id.tvWomanBang);
        tvErciy = findViewById(R.id.tvErciy);
        tvAllGirl = findViewById(R.id.tvAllGirl);
        tvAllBoy = findViewById(R.id.tvAllBoy);
        tvAllErci = findViewById(R.id.tvAllErci);
        manLayout = findViewById(R.id.manLayout);
        womanLayout = findViewById(R.id.womanLayout);
        erciyuanLayout = findViewById(R.id.erciyuanLayout);
        ivAllBoyIndicator = findViewById(R.id.ivAllBoyIndicator);
        ivAllGirlIndicator = findViewById(R.id.ivAllGirlIndicator);
        ivAllErciIndicator = findViewById(R.id.ivAllErciIndicator);
        vpAllBangContainer = findViewById(R.id.vpAllBangContainer);

        // The same listener object is removed in onDestroyView, which is why it is kept in a
        // field.
        app_bar.addOnOffsetChangedListener(listener);

        // The order of this list fixes the indices used everywhere else: 0 boy, 1 girl, 2 二次元.
        fragments = new ArrayList<>();
        fragments.add(new BoyBangFragment());
        fragments.add(new GirlBangFragment());
        fragments.add(new ErciBangFragment());
        // With a limit of 1, the pages beside the current one stay alive. From page 0 or page 2,
        // the far page may be destroyed and recreated later.
        vpAllBangContainer.setOffscreenPageLimit(1);
        VpBookCityAdapter vpBookCityAdapter = new VpBookCityAdapter(getChildFragmentManager(), fragments);
        vpAllBangContainer.setAdapter(vpBookCityAdapter);

        // This first selection runs before any page listener exists, so it sets no bangDanFrom and
        // uploads no log.
        initListener("MALE");
    }

    /**
     * 切换男生榜、女生榜和二次元榜
     *
     * @param from 榜单来源
     */
    private void initListener(String from) {
        // An empty value or MALE selects page 0. Any other unrecognised value leaves the current
        // page and styling untouched, but the listeners below are still installed.
        if (TextUtils.isEmpty(from)) {
            // setCurrentItem runs while the previous call's page listener is still attached. So
            // when setFrom actually changes the page, that listener also gets onPageSelected,
            // uploading a switch log and restyling a second time.
            vpAllBangContainer.setCurrentItem(0);
            showMan();
        } else if (from.equals("MALE")) {
            vpAllBangContainer.setCurrentItem(0);
            showMan();
        } else if (from.equals("FEMALE")) {
            vpAllBangContainer.setCurrentItem(1);
            showWoman();
        } else if (from.equals("ER_CI_YUAN")) {
            vpAllBangContainer.setCurrentItem(2);
            showErciy();
        }

        // The header tiles and their indicator icons only move the pager. All styling follows from
        // onPageSelected.
        manLayout.setOnClickListener(v -> vpAllBangContainer.setCurrentItem(0));

        womanLayout.setOnClickListener(v -> vpAllBangContainer.setCurrentItem(1));

        erciyuanLayout.setOnClickListener(v -> vpAllBangContainer.setCurrentItem(2));

        ivAllBoyIndicator.setOnClickListener(v -> vpAllBangContainer.setCurrentItem(0));

        ivAllGirlIndicator.setOnClickListener(v -> vpAllBangContainer.setCurrentItem(1));

        ivAllErciIndicator.setOnClickListener(v -> vpAllBangContainer.setCurrentItem(2));

        // setFrom runs this again, so the listener of the call before is taken off first.
        vpAllBangContainer.clearOnPageChangeListeners();
        vpAllBangContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each case records the source, restyles both the header tiles and the compact
                // tabs, and uploads a switch log. Page 2 logs YOUNG while recording ER_CI_YUAN.
                switch (position) {
                    case 0:
                        bangDanFrom = "MALE";
                        showMan();
                        selectedView(tvManBang, "#fbf2ff", tvWomanBang, tvErciy);
                        new AliLogUpload(getActivity()).getToken().setMoudleMap("发现-榜单-高分榜", "1301", "SWITCH_GENDER", "MALE");

                        break;
                    case 1:
                        bangDanFrom = "FEMALE";
                        showWoman();
                        selectedView(tvWomanBang, "#14ff1395", tvManBang, tvErciy);
                        new AliLogUpload(getActivity()).getToken().setMoudleMap("发现-榜单-高分榜", "1301", "SWITCH_GENDER", "FEMALE");

                        break;
                    case 2:
                        bangDanFrom = "ER_CI_YUAN";
                        showErciy();
                        selectedView(tvErciy, "#1affdf00", tvManBang, tvWomanBang);
                        new AliLogUpload(getActivity()).getToken().setMoudleMap("发现-榜单-二次元", "1301", "SWITCH_GENDER", "YOUNG");


                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Marks the 二次元 tile as selected: its label gets #FFA026 and the other two labels get #595959.
     * Its tile background is tinted and its indicator is swapped and animated, while the other two
     * indicators are reset.
     */
    private void showErciy() {
        tvAllBoy.setTextColor(Color.parseColor("#595959"));
        tvAllGirl.setTextColor(Color.parseColor("#595959"));
        tvAllErci.setTextColor(Color.parseColor("#FFA026"));
        selectedView(erciyuanLayout, "#1affdf00", manLayout, womanLayout);
        ivAllErciIndicator.setBackgroundResource(R.drawable.icon_sc_2);
        ivAllGirlIndicator.setBackgroundResource(R.drawable.icon_sc_40);
        ivAllBoyIndicator.setBackgroundResource(R.drawable.icon_sc_40);
        showImg(ivAllErciIndicator);
        setSize(ivAllBoyIndicator, ivAllGirlIndicator);
    }

    /**
     * Same pattern for the female tile: label #FF1395, tile tint #14ff1395, and the girl indicator
     * is the one animated.
     */
    private void showWoman() {
        tvAllBoy.setTextColor(Color.parseColor("#595959"));
        tvAllGirl.setTextColor(Color.parseColor("#FF1395"));
        tvAllErci.setTextColor(Color.parseColor("#595959"));
        selectedView(womanLayout, "#14ff1395", manLayout, erciyuanLayout);
        ivAllGirlIndicator.setBackgroundResource(R.drawable.icon_sc_46);
        ivAllBoyIndicator.setBackgroundResource(R.drawable.icon_sc_40);
        ivAllErciIndicator.setBackgroundResource(R.drawable.icon_sc_1);
        showImg(ivAllGirlIndicator);
        setSize(ivAllBoyIndicator, ivAllErciIndicator);
    }

    /**
     * Same pattern for the male tile: label #6B10DA, tile tint #fbf2ff, and the boy indicator is
     * the one animated.
     */
    private void showMan() {
        tvAllBoy.setTextColor(Color.parseColor("#6B10DA"));
        tvAllGirl.setTextColor(Color.parseColor("#595959"));
        tvAllErci.setTextColor(Color.parseColor("#595959"));
        selectedView(manLayout, "#fbf2ff", womanLayout, erciyuanLayout);
        ivAllBoyIndicator.setBackgroundResource(R.drawable.icon_sc_53);
        ivAllGirlIndicator.setBackgroundResource(R.drawable.icon_sc_40);
        ivAllErciIndicator.setBackgroundResource(R.drawable.icon_sc_1);
        showImg(ivAllBoyIndicator);
        setSize(ivAllGirlIndicator, ivAllErciIndicator);
    }

    /**
     * Raises the view 30 px and grows it to 1.5 times its size over 200 ms. The end state stays in
     * place until setSize puts it back.
     */
    public void showImg(ImageView imageView) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(imageView, "translationY", 0f, -30f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.5f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationY, scaleX, scaleY);
        set.setDuration(200);
        set.start();
    }

    /**
     * Puts each view back to zero offset and normal scale at once, without animation.
     */
    public void setSize(View... view) {
        for (View value : view) {
            value.setTranslationY(0);
            value.setScaleX(1);
            value.setScaleY(1);
        }
    }

    /**
     * Every background passed in must be a GradientDrawable, or the casts throw
     * ClassCastException. The chosen view gets gradualColor and each other view gets #0f595959.
     * parseColor accepts #RRGGBB or #AARRGGBB, so #14ff1395 carries its own alpha while #fbf2ff is
     * opaque.
     */
    public void selectedView(View view, String gradualColor
            , View... view1) {
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        drawable.setColor(Color.parseColor(gradualColor));

        for (View value : view1) {
            GradientDrawable drawable1 = (GradientDrawable) value.getBackground();
            drawable1.setColor(Color.parseColor("#0f595959"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // app_bar is bound in lazyLoad, which a page never shown has not run.
        if (app_bar != null) {
            app_bar.removeOnOffsetChangedListener(listener);
        }
    }

    /**
     * Uses views bound in lazyLoad, so it may only be called after the page has been shown.
     * bangDanFrom is set here so that a later collapse highlights the right compact tab even when
     * the page does not change and onPageSelected never fires.
     */
    public void setFrom(String from) {
        bangDanFrom = from;
        initListener(from);
    }
}
