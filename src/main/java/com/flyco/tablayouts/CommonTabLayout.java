/*
 * Builds a horizontal row of equal-width tabs from a list of entries and keeps one of them drawn
 * as selected. setTabData replaces the entries and the child views, then updateTabs paints every
 * tab from currentTab. setCurrentTab stores a new index and repaints. A tap runs the tab's click
 * handler: on another tab it selects that tab and calls onTabSelect, and on the tab already
 * current it calls onTabReselect. The entries list and the child views share indices, so the tab
 * at index i takes its icons from entry i.
 */
package com.flyco.tablayouts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayouts.listener.CustomTabEntity;
import com.flyco.tablayouts.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Bottom bar of equal tabs, each an icon over its title; the current tab shows its selected icon
 * and colour. A tap on another tab selects it and tells the listener.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#E0533A");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#757575");
    /**
     * Copy of the entries last given to setTabData, read by index in updateTabs, so its order must
     * match the order of the child views.
     */
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Starts at 0 and is kept across setTabData. It is never checked against the tab count, so an
     * index outside 0..count-1 leaves every tab unselected.
     */
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        removeAllViews();
        // Converts dp to pixels for the icon size; for example, 24 dp at density 2.0 gives 48 px.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabEntities.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(getContext());
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            title.setText(tabEntities.get(i).getTabTitle());
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly, so four tabs each take a quarter of it.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    /**
     * Repaints at once but calls no listener; only a tap notifies the listener.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) tab.getChildAt(0)).setImageBitmap(selected ? entity.getTabSelected() : entity.getTabUnselected());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        }
    }
}
