package com.dalrador.wanzi.book.novel.animation;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The turned page slides over the other one: to the next page the shown page moves off to the
 * left uncovering the next; to the previous page that page comes in from the left over the shown
 * one. A shadow falls from the moving page's right edge.
 */
public class CoverPageAnim extends HorizonPageAnim {
    private static final int SHADOW_WIDTH = 30;
    private final GradientDrawable mShadow;

    public CoverPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x66000000, 0x00000000});
    }

    @Override
    public void drawMove(Canvas canvas) {
        float dx = mTouchX - mStartX;
        if (mDirection == Direction.NEXT) {
            int offset = (int) Math.max(-mViewWidth, Math.min(0, dx));
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
            canvas.drawBitmap(mCurBitmap, offset, 0, null);
            drawShadow(canvas, offset + mViewWidth);
        } else {
            int offset = (int) Math.max(-mViewWidth, Math.min(0, dx - mViewWidth));
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            canvas.drawBitmap(mNextBitmap, offset, 0, null);
            drawShadow(canvas, offset + mViewWidth);
        }
    }

    private void drawShadow(Canvas canvas, int left) {
        mShadow.setBounds(left, 0, left + SHADOW_WIDTH, mViewHeight);
        mShadow.draw(canvas);
    }
}
