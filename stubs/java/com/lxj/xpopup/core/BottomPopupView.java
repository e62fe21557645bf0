// Stand-in for com.lxj.xpopup.core.BottomPopupView (the XPopup library): a popup that rises from
// the bottom edge, full width.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * Places content full width at the bottom, keeping its height, and slides it up.
 */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected View addInnerContent(View implView) {
        ViewGroup.LayoutParams p = implView.getLayoutParams();
        int height = p == null ? LayoutParams.WRAP_CONTENT : p.height;
        addView(implView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        implView.setClickable(true);
        return implView;
    }

    @Override
    PopupAnimator typeAnimator() {
        return new TranslateFromBottomAnimator();
    }
}
