// Stand-in for com.lxj.xpopup.core.BasePopupView (the XPopup library): a popup shown for real in a
// full-screen transparent Dialog, with an optional shadow behind it. Subclasses give the layout
// (getImplLayoutId) and may override onCreate / onShow / onDismiss / getPopupAnimator.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {

    static final int DEFAULT_DURATION = 300;
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();

    private View contentView;
    private Dialog dialog;
    private PopupAnimator animator;
    private boolean dismissing;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The popup's own layout. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the layout has been inflated, before the first show. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** The animator for this popup; null uses the one the popup type or popupAnimation names. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** Wraps the inflated layout and adds it to this view, placed as the popup type needs. */
    protected abstract View addInnerContent(View implView);

    public boolean isShow() {
        return dialog != null && dialog.isShowing() && !dismissing;
    }

    public BasePopupView show() {
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        if (contentView == null) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            contentView = addInnerContent(impl);
            onCreate();
        }
        dismissing = false;
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog.setContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(popupInfo.isMoveUpToKeyboard
                    ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        dialog.setOnDismissListener(d -> {
            if (!dismissing) {
                dismissing = true;
                onDismiss();
            }
        });
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        animator = getPopupAnimator();
        if (animator == null) {
            animator = defaultAnimator(popupInfo.popupAnimation);
        }
        if (animator.targetView == null) {
            animator.targetView = contentView;
        }
        if (animator.animationDuration == 0) {
            animator.animationDuration = DEFAULT_DURATION;
        }
        animator.initAnimator();
        dialog.show();
        post(() -> {
            placeContent();
            animator.animateShow();
            onShow();
        });
        return this;
    }

    public void dismiss() {
        if (dialog == null || !dialog.isShowing() || dismissing) {
            return;
        }
        dismissing = true;
        final Dialog d = dialog;
        animator.animateDismiss();
        postDelayed(() -> {
            d.dismiss();
            onDismiss();
        }, animator.getDuration());
    }

    /** Positions the content once this view has its size; attach popups override it. */
    void placeContent() {
    }

    /** The animator a popup type uses when neither getPopupAnimator nor popupAnimation names one. */
    PopupAnimator typeAnimator() {
        return new ScaleAlphaAnimator();
    }

    private PopupAnimator defaultAnimator(PopupAnimation animation) {
        if (animation == null) {
            return typeAnimator();
        }
        switch (animation) {
            case NoAnimation:
                return new NoAnimator();
            case TranslateFromBottom:
                return new TranslateFromBottomAnimator();
            default:
                return new ScaleAlphaAnimator();
        }
    }

    /** A tap outside the content dismisses the popup. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This stub dismisses on any tap released outside the content's hit rect and has no switch
        // to turn that off, unlike XPopup, which dismisses only when isDismissOnTouchOutside is
        // set (it is set by default).
        if (event.getAction() == MotionEvent.ACTION_UP && contentView != null) {
            Rect rect = new Rect();
            contentView.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
            }
        }
        return true;
    }

    static final class NoAnimator extends PopupAnimator {
        @Override
        public void initAnimator() {
        }

        @Override
        public void animateShow() {
        }

        @Override
        public void animateDismiss() {
        }

        @Override
        public int getDuration() {
            return 0;
        }
    }

    static final class ScaleAlphaAnimator extends PopupAnimator {
        @Override
        public void initAnimator() {
            targetView.setAlpha(0f);
            targetView.setScaleX(0.85f);
            targetView.setScaleY(0.85f);
        }

        @Override
        public void animateShow() {
            targetView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(animationDuration).start();
        }

        @Override
        public void animateDismiss() {
            targetView.animate().alpha(0f).scaleX(0.85f).scaleY(0.85f).setDuration(animationDuration).start();
        }
    }

    static final class TranslateFromBottomAnimator extends PopupAnimator {
        @Override
        public void initAnimator() {
            // the content's height is not known yet: start off screen
            targetView.setTranslationY(targetView.getResources().getDisplayMetrics().heightPixels);
        }

        @Override
        public void animateShow() {
            targetView.animate().translationY(0f).setDuration(animationDuration).start();
        }

        @Override
        public void animateDismiss() {
            targetView.animate().translationY(targetView.getHeight()).setDuration(animationDuration).start();
        }
    }
}
