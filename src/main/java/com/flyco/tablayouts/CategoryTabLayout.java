/*
 * Builds a scrollable row of TextView tabs from a list of entries and keeps one index, currentTab,
 * as the selection. setTabData rebuilds both the entry copy and the child views, so child i pairs
 * with entry i. updateTabs repaints every tab's colour, selected state and bottom icon from that
 * index. Taps call the listener after the repaint.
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

import com.flyco.tablayouts.listener.CustomTabEntity;
import com.flyco.tablayouts.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * One scrolling row of text tabs, used as a filter row: the current tab is drawn in the accent
 * colour with its selected icon under the title. A tap on another tab selects it and tells the listener;
 * setCurrentTab selects without telling it.
 */
public class CategoryTabLayout extends HorizontalScrollView {
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#6B10DA");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#595959");
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final LinearLayout tabsContainer;
    private int currentTab;
    private OnTabSelectListener listener;

    public CategoryTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A single horizontal container is the scroll view's only child; tabs are added to it, not
        // to this view.
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Copies the entries (callers reuse one list for several rows) and starts again at tab 0.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        tabsContainer.removeAllViews();
        currentTab = 0;
        // 12 dp in pixels: with a density of 2.0 this is 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < this.tabEntities.size(); i++) {
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setText(this.tabEntities.get(i).getTabTitle());
            // Each click listener keeps its own index; a tap on the current tab reports a reselect
            // instead of selecting again.
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        // The repaint comes before the listener call, so the listener already sees
                        // the new tab through getCurrentTab and getTab.
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabsContainer.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    /**
     * No range check here: an index outside the tabs leaves every tab drawn as unselected.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Title of the current tab, or null while the row has no tabs.
     */
    public String getTab() {
        // Reads the entry at currentTab, so currentTab must lie within the entries.
        return tabEntities.isEmpty() ? null : tabEntities.get(currentTab).getTabTitle();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            // Indexing entries by child position relies on setTabData having built both lists
            // together.
            CustomTabEntity entity = tabEntities.get(i);
            title.setSelected(selected);
            title.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            // Only the bottom drawable is set; the zeros clear the left, top and right ones.
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
        }
    }
}
