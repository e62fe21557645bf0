// Stand-in for com.jarvis.util.DimensionUtils (a small utility library): window sizes.
package com.jarvis.util;

import android.content.Context;

public final class DimensionUtils {

    private DimensionUtils() {
    }

    /** Height of the window's display area in pixels. */
    public static int getWindowsHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
