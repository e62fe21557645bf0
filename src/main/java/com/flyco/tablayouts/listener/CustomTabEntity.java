/*
 * One tab item's title and its selected and unselected icons, as resource ids and as bitmaps.
 */
package com.flyco.tablayouts.listener;

import android.graphics.Bitmap;

/**
 * 实体接口
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    Bitmap getTabSelected();

    Bitmap getTabUnselected();

}
