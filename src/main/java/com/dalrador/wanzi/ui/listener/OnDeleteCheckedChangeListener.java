package com.dalrador.wanzi.ui.listener;

import android.view.View;

/**
 * Told when an item of an edit list is ticked or unticked for deleting.
 */
public interface OnDeleteCheckedChangeListener {
    void onCheckedChanged(View view, boolean isChecked, int position);
}
