/*
 * Shows one text tab per page of a ViewPager inside a horizontally scrolling strip and marks the
 * pager's current page. setViewPager rebuilds the tabs from the adapter and registers
 * pageListener, whose onPageSelected repaints the tabs through updateTabs. A tap only moves the
 * pager, and the repaint then arrives through that listener. The selected look therefore follows
 * the pager, not the taps.
 */
package com.flyco.tablayouts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrolling row of text tabs bound to a ViewPager: one tab per page, titled by the adapter's page
 * titles. A tap moves the pager, and the pager's current page is shown larger in the accent colour.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#262626");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#8C8C8C");
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Kept in a field so that the same instance can be removed from the previous pager when a new
     * pager is set.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabs(position);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the strip grow wider than this view, which is what makes it
        // scroll.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from the pager's adapter as it is now; call again after the adapter's pages
     * change.
     */
    public void setViewPager(ViewPager vp) {
        // Detaching first stops an old pager from repainting these tabs. vp itself must not be
        // null.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        // A pager with no adapter gives zero tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            title.setText(adapter.getPageTitle(i));
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field, so a tap always moves the pager that was set most recently.
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Paints the starting state, since onPageSelected only fires on later page changes.
        updateTabs(vp.getCurrentItem());
    }

    private void updateTabs(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            title.setSelected(selected);
            title.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
        }
    }
}
