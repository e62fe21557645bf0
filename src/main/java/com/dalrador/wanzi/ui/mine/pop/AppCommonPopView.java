package com.dalrador.wanzi.ui.mine.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the app's popup windows: the subclass builds its content in setView, which runs from the
 * constructor. A touch outside or the back key closes the popup unless turned off.
 */
public abstract class AppCommonPopView extends PopupWindow {

    protected Context mContext;

    public AppCommonPopView(Context context, int width, int height) {
        super(width, height);
        mContext = context;
        // A background is what lets PopupWindow see outside touches and the back key.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchOutsideDismiss(true);
        setOnBackKeyDismiss(true);
        setView(context);
    }

    protected abstract void setView(Context context);

    public void setTouchOutsideDismiss(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    /**
     * A focusable popup takes the back key and closes on it; one that is not leaves the key to the
     * window below.
     */
    public void setOnBackKeyDismiss(boolean dismiss) {
        setFocusable(dismiss);
    }

    public void showCenter(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
