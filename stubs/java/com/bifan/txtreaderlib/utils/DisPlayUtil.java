// Stand-in for com.bifan.txtreaderlib.utils.DisPlayUtil (the txt reader library's display helper).
package com.bifan.txtreaderlib.utils;

import android.content.Context;

public final class DisPlayUtil {

    private DisPlayUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
