// Stand-in for com.lxj.xpopup.core.AttachPopupView (the XPopup library): a popup placed next to the
// view given to the builder's atView: below it when there is room, else above it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {

    private FrameLayout container;

    public AttachPopupView(Context context) {
        super(context);
    }

    /** The background drawn behind the popup's layout. */
    protected Drawable getPopupBackground() {
        return new ColorDrawable(Color.WHITE);
    }

    @Override
    protected View addInnerContent(View implView) {
        container = new FrameLayout(getContext());
        container.setBackground(getPopupBackground());
        container.setClickable(true);
        ViewGroup.LayoutParams p = implView.getLayoutParams();
        container.addView(implView, new LayoutParams(
                p == null ? LayoutParams.WRAP_CONTENT : p.width,
                p == null ? LayoutParams.WRAP_CONTENT : p.height));
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        return container;
    }

    @Override
    void placeContent() {
        View atView = popupInfo.atView;
        // With no anchor view this stub leaves the popup at its top-left corner, while XPopup
        // throws IllegalArgumentException asking for atView before show.
        if (atView == null) {
            return;
        }
        int[] anchor = new int[2];
        atView.getLocationOnScreen(anchor);
        int[] self = new int[2];
        getLocationOnScreen(self);
        int anchorLeft = anchor[0] - self[0];
        int anchorTop = anchor[1] - self[1];
        int x = Math.max(0, Math.min(anchorLeft, getWidth() - container.getWidth()));
        int below = anchorTop + atView.getHeight();
        int y = below + container.getHeight() <= getHeight() ? below
                : Math.max(0, anchorTop - container.getHeight());
        container.setX(x);
        container.setY(y);
    }
}
