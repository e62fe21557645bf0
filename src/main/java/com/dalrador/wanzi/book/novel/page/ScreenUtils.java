/*
 * Converts dp and sp to whole pixels with the context's display metrics, turns pixels back into
 * sp, and reads the status and navigation bar heights from the platform's own dimen resources.
 */
package com.dalrador.wanzi.book.novel.page;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversion and system bar sizes.
 */
public class ScreenUtils {

    public static int dpToPx(Context context, int dp) {
        // The int cast truncates: 17dp at density 2.625 gives 44.625, which becomes 44.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static int pxToSp(Context context, int px) {
        // Rounds instead of truncating, so a size made by spToPx maps back to its sp: 44 px at
        // scaledDensity 2.625 gives 16.76, which rounds to 17.
        return Math.round(px / context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no dimen of that name, and the height then
        // falls back to 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
