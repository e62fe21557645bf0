// Stand-in for com.lxj.xpopup.core.CenterPopupView (the XPopup library): a popup in the middle of
// the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Centres content at its layout size, or wrap-content without layout params.
 */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected View addInnerContent(View implView) {
        ViewGroup.LayoutParams p = implView.getLayoutParams();
        int width = p == null ? LayoutParams.WRAP_CONTENT : p.width;
        int height = p == null ? LayoutParams.WRAP_CONTENT : p.height;
        addView(implView, new LayoutParams(width, height, Gravity.CENTER));
        implView.setClickable(true);
        return implView;
    }
}
