/*
 * Receives CommonTabLayout's taps: onTabSelect for a newly chosen tab, onTabReselect for the
 * current one.
 */
package com.flyco.tablayouts.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
