package com.dalrador.wanzi.book.novel.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dalrador.wanzi.book.novel.page.PaintBean;
import com.dalrador.wanzi.book.novel.page.PageView;

/**
 * A sideways page turn between two bitmaps. mNextBitmap holds the page shown at rest; when a turn
 * starts the loader calls changePage, so mCurBitmap keeps the page being left and the new page is
 * drawn into mNextBitmap. A drag decides the direction at its first move past the touch slop
 * (right: previous page, left: next page); moving back against it cancels the turn. A tap turns to
 * the next page on the right half and to the previous one on the left half, unless it hits a
 * comment bubble.
 */
public abstract class HorizonPageAnim extends PageAnimation {
    private static final int ANIM_DURATION = 400;

    protected Bitmap mCurBitmap;
    protected Bitmap mNextBitmap;
    /**
     * The turn in progress is being given up and goes back to the page it started from.
     */
    public boolean isCancel = false;

    private boolean isMove = false;
    private boolean isDirectionSet = false;
    private boolean noNext = false;
    private float mMoveX;

    public HorizonPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mCurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        mNextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
    }

    /**
     * Draws the two pages while a turn runs; mTouchX - mStartX is how far the finger has gone.
     */
    public abstract void drawMove(Canvas canvas);

    /**
     * How far the finger's x must travel for a turn to the next page to end; the page width for a
     * page that moves with the finger.
     */
    protected int getTurnDistance() {
        return mViewWidth;
    }

    /**
     * A new turn starts from here, so it is not a cancelled one.
     */
    @Override
    public void setStartPoint(float x, float y) {
        super.setStartPoint(x, y);
        isCancel = false;
    }

    /**
     * Swaps the bitmaps: the page shown becomes the one being left.
     */
    public void changePage() {
        Bitmap bitmap = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                abortAnim();
                isMove = false;
                isDirectionSet = false;
                noNext = false;
                setStartPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(mView.getContext()).getScaledTouchSlop();
                if (!isMove) {
                    isMove = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                }
                if (isMove) {
                    if (!isDirectionSet) {
                        isDirectionSet = true;
                        boolean hasPage;
                        if (x - mStartX > 0) {
                            setDirection(Direction.PRE);
                            hasPage = mListener.hasPrev();
                        } else {
                            setDirection(Direction.NEXT);
                            hasPage = mListener.hasNext();
                        }
                        if (!hasPage) {
                            noNext = true;
                            return true;
                        }
                    } else if (!noNext) {
                        isCancel = mDirection == Direction.NEXT ? x - mMoveX > 0 : x - mMoveX < 0;
                    }
                    mMoveX = x;
                    if (!noNext) {
                        isRunning = true;
                        mView.invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    for (PaintBean bean : mPaintList) {
                        if (bean.contains(x, y)) {
                            ((PageView) mView).showDialog(bean.getSegment());
                            return true;
                        }
                    }
                    boolean hasPage;
                    if (x >= mViewWidth / 2f) {
                        setDirection(Direction.NEXT);
                        hasPage = mListener.hasNext();
                    } else {
                        setDirection(Direction.PRE);
                        hasPage = mListener.hasPrev();
                    }
                    if (!hasPage) {
                        return true;
                    }
                }
                if (noNext) {
                    return true;
                }
                if (isCancel) {
                    mListener.pageCancel();
                }
                startAnim();
                mView.invalidate();
                break;
        }
        return true;
    }

    @Override
    public void startAnim() {
        super.startAnim();
        float endX;
        if (isCancel) {
            endX = mStartX;
        } else if (mDirection == Direction.NEXT) {
            endX = mStartX - getTurnDistance();
        } else {
            endX = mStartX + mViewWidth;
        }
        int dx = (int) (endX - mTouchX);
        int duration = Math.max(1, ANIM_DURATION * Math.abs(dx) / mViewWidth);
        mScroller.startScroll((int) mTouchX, (int) mTouchY, dx, 0, duration);
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning) {
            drawMove(canvas);
        } else {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
        }
    }

    @Override
    public void scrollAnim() {
        if (mScroller.computeScrollOffset()) {
            setTouchPoint(mScroller.getCurrX(), mScroller.getCurrY());
            if (mScroller.isFinished()) {
                finishAnim();
            }
            mView.postInvalidate();
        }
    }

    @Override
    public void abortAnim() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
            finishAnim();
            mView.postInvalidate();
        }
    }

    /**
     * Ends a turn. A cancelled turn goes back to the page it started from, so that page is what
     * the resting bitmap shows.
     */
    protected void finishAnim() {
        isRunning = false;
        if (isCancel) {
            new Canvas(mNextBitmap).drawBitmap(mCurBitmap, 0, 0, null);
        }
    }

    @Override
    public Bitmap getBgBitmap() {
        return mNextBitmap;
    }

    @Override
    public Bitmap getCurBitmap() {
        return mCurBitmap;
    }

    @Override
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }
}
