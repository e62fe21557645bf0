/*
 * Hosts two pager tabs, a rankings page and a category page, together with a search entry and a
 * gender toggle that shows only on the category tab. onCreateView reads the stored gender, binds
 * the pager to the tab strip and wires the search and gender clicks. onActivityCreated then adds
 * the titles and pages once, and updateTab pushes them into the adapter and listens for page
 * changes. Gender is kept here as "man" or "woman" and passed to manFragment on each toggle and
 * each selection of the category tab. SelectTabEvent origins are forwarded to the rankings page
 * while the fragment is registered, from onCreate to onDestroy.
 */
package com.dalrador.wanzi.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayouts.SlidingTabLayout;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.bookcity.AllListsFragment;
import com.dalrador.wanzi.ui.bookcity.SelectTabEvent;
import com.dalrador.wanzi.ui.search.SearchActivity;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCategoryFragment extends Fragment {
    private SlidingTabLayout slidingTabLayout;
    private CustomViewPager customViewPager;
    private ImageView genderImg;
    private BasePagerAdapter basePagerAdapter;
    /**
     * This list belongs to the fragment instance rather than to its view, so it outlives view
     * recreation, and onActivityCreated uses its emptiness to tell whether pages were already
     * added.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList = new ArrayList<>();
    private AllListsFragment paperFragment;
    private ManFragment manFragment;
    private String gender;
    private SharedPreferences sharedPreferences;
    private View newsLayoutSearch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (fragmentList == null) {
            fragmentList=new ArrayList<>();
        }
        if (titleList == null) {
            titleList = new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        sharedPreferences = getActivity().getSharedPreferences("perfect_reader_default_sp_name", Activity.MODE_PRIVATE);
        gender = sharedPreferences.getString("perfect_reader_shared_preference_key_gender_switch", "");
        View view = inflater.inflate(R.layout.fragment_news_category, container, false);
        slidingTabLayout = view.findViewById(R.id.news_tab_layout_news);
        newsLayoutSearch = view.findViewById(R.id.news_layout_search);
        customViewPager = view.findViewById(R.id.mViewpager);
        genderImg = view.findViewById(R.id.genderImg);
        // The adapter is built on the same list objects while they may still be empty; updateTab
        // fills it later through recreateItems.
        basePagerAdapter = new BasePagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        newsLayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));


                // Logs the search click against the tab currently shown: index 0 uses the rankings
                // code and any other index the category code.
                if (customViewPager.getCurrentItem() == 0) {
                    new AliLogUpload(getActivity()).getToken()
                            .setMoudleMap("发现-榜单", "1301", "SWITCH_SEARCH");
                } else {
                    new AliLogUpload(getActivity()).getToken()
                            .setMoudleMap("发现-分类", "1302", "SWITCH_SEARCH");
                }
            }
        });
        if (customViewPager != null) {
            if (customViewPager != null) {
                customViewPager.setAdapter(basePagerAdapter);
                customViewPager.setOffscreenPageLimit(2);
                slidingTabLayout.setViewPager(customViewPager);
            }
        }
          genderImg.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                   // Toggles between "woman" and "man"; any stored value other than "woman",
                   // including a missing one, switches to "woman". Each switch reloads the
                   // category page through setGender, swaps the icon and logs the new gender.
                   if(gender.equals("woman")){
                       gender = "man";
                       manFragment.setGender(gender);
                       genderImg.setBackgroundResource(R.drawable.fenlei_2);
                       new AliLogUpload(getActivity()).getToken()
                               .setMoudleMap("发现-分类", "1302", "SWITCH_GENDER","MALE");

                   }else{
                       gender = "woman";
                       manFragment.setGender(gender);
                       genderImg.setBackgroundResource(R.drawable.fenlei_1);
                       new AliLogUpload(getActivity()).getToken()
                               .setMoudleMap("发现-分类", "1302", "SWITCH_GENDER","FEMALE");
                   }
              }
          });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Title order fixes page order: index 0 gets the rankings fragment and every later index
        // gets manFragment.
        // A view made again (back from the back stack) keeps the pages it had, which the pager's
        // fragment manager still holds.
        if (!fragmentList.isEmpty()) {
            updateTab();
            return;
        }
        // The two titles produce exactly two pages in updateVideoChannels, rankings first and
        // category second.
        titleList.add("榜单");
        titleList.add("分类");

        updateVideoChannels();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    public void updateVideoChannels() {
        paperFragment = new AllListsFragment();
        manFragment = new ManFragment();
        // With two titles the loop yields [paperFragment, manFragment]; a third title would add
        // manFragment again at index 2.
        for (int i = 0; i < titleList.size(); i++) {
            if (i == 0) {
               fragmentList.add(paperFragment);
            } else {
               fragmentList.add(manFragment);
            }
        }
        updateTab();
    }

    public void updateTab() {
        basePagerAdapter.recreateItems(fragmentList, titleList);
        if (customViewPager != null) {
            if (customViewPager != null) {
                if (slidingTabLayout != null) {
                    slidingTabLayout.setViewPager(customViewPager);
                }
            }
        }
        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                 // Position 1 is the category page. It shows the toggle with the icon for the
                 // current gender, reloads manFragment through setGender and logs MALE for "man",
                 // FEMALE otherwise. Any other position hides the toggle and logs a switch to
                 // rankings.
                 if(position ==1){
                     genderImg.setVisibility(View.VISIBLE);
                     if (gender.equals("woman")){
                         genderImg.setBackgroundResource(R.drawable.fenlei_1);
                     }else{
                         genderImg.setBackgroundResource(R.drawable.fenlei_2);
                     }
                     manFragment.setGender(gender);
                     if(gender.equals("man")){
                         new AliLogUpload(getActivity()).getToken()
                                 .setMoudleMap("发现-分类", "1302", "SWITCH_TAB","MALE");
                     }else{
                         new AliLogUpload(getActivity()).getToken()
                                 .setMoudleMap("发现-分类", "1302", "SWITCH_TAB","FEMALE");
                     }

                 }else{
                     genderImg.setVisibility(View.GONE);
                     new AliLogUpload(getActivity()).getToken()
                             .setMoudleMap("发现-榜单", "1301", "SWITCH_TAB");
                 }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Runs on the main thread and passes the event's origin to the rankings page created in
     * updateVideoChannels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectTabEvent selectTabEvent) {
        Log.e("","");
        paperFragment.setFrom(selectTabEvent.getFrom());
    }

}
