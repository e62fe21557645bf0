package com.dalrador.wanzi.book.novel.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * No animation: while dragging the new page is shown at once (the old one again when the drag
 * turns back), and a turn ends as soon as it starts.
 */
public class NonePageAnim extends HorizonPageAnim {

    public NonePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void drawMove(Canvas canvas) {
        canvas.drawBitmap(isCancel ? mCurBitmap : mNextBitmap, 0, 0, null);
    }

    @Override
    public void startAnim() {
        finishAnim();
    }
}
