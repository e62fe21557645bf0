/*
 * Slides an XPopup target view vertically: initAnimator sets its starting offset, then animateShow
 * and animateDismiss run 300 ms fast-out-slow-in translations.
 */
package com.dalrador.wanzi.widget.dialog.animator

import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.lxj.xpopup.animator.PopupAnimator

/**
 * 从下而上平移动画
 */
class BottomTranslateAnim(private val layoutHeight: Float) : PopupAnimator() {

    /**
     * Ends at -layoutHeight, above the laid-out position, not at zero.
     */
    override fun animateShow() {
        targetView.animate()
            .translationY(-layoutHeight)
            .setDuration(300L)
            .setInterpolator(FastOutSlowInInterpolator())
            .start()
    }

    /**
     * Returns the view to the offset that initAnimator set.
     */
    override fun animateDismiss() {
        targetView.animate()
            .translationY(layoutHeight)
            .setDuration(300L)
            .setInterpolator(FastOutSlowInInterpolator())
            .start()
    }

    /**
     * Places the view layoutHeight below its laid-out position, where animateShow starts from.
     */
    override fun initAnimator() {
        targetView.translationY = layoutHeight
    }
}
