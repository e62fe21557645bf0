/*
 * Draws a horizontal turn as two full pages side by side, both shifted by the drag distance
 * clamped to one view width.
 */
package com.dalrador.wanzi.book.novel.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * Both pages slide together with the finger, the new page following the old one.
 */
public class SlidePageAnim extends HorizonPageAnim {

    public SlidePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawMove(Canvas canvas) {
        float dx = mTouchX - mStartX;
        if (mDirection == Direction.NEXT) {
            // Clamped to [-width, 0]; e.g. width 1080 and a drag of -300 put mCurBitmap at -300
            // and mNextBitmap at 780.
            int offset = (int) Math.max(-mViewWidth, Math.min(0, dx));
            canvas.drawBitmap(mCurBitmap, offset, 0, null);
            canvas.drawBitmap(mNextBitmap, offset + mViewWidth, 0, null);
        } else {
            // Clamped to [0, width], so a drag the wrong way shows no shift.
            int offset = (int) Math.max(0, Math.min(mViewWidth, dx));
            canvas.drawBitmap(mNextBitmap, offset - mViewWidth, 0, null);
            canvas.drawBitmap(mCurBitmap, offset, 0, null);
        }
    }
}
