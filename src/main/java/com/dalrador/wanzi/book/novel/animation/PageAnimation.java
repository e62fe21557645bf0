package com.dalrador.wanzi.book.novel.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.dalrador.wanzi.book.novel.page.PaintBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page-turn animation drawn on its view's canvas. The start point is where the finger went down,
 * the touch point where it is now; a Scroller moves the touch point to the end once the finger is
 * up.
 */
public abstract class PageAnimation {
    /**
     * Which way a turn goes: NEXT to the following page, PRE to the one before.
     */
    public enum Direction {
        NONE, NEXT, PRE
    }

    /**
     * Asked when a turn starts whether there is a page that way (the loader moves to it when there
     * is), and told when a turn is given up.
     */
    public interface OnPageChangeListener {
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();
    }

    protected View mView;
    protected Scroller mScroller;
    protected OnPageChangeListener mListener;
    protected Direction mDirection = Direction.NONE;
    protected boolean isRunning = false;

    protected int mViewWidth;
    protected int mViewHeight;

    protected float mStartX;
    protected float mStartY;
    protected float mTouchX;
    protected float mTouchY;

    /**
     * The comment bubbles of the shown page; a tap inside one opens its comments.
     */
    protected List<PaintBean> mPaintList = new ArrayList<>();

    public PageAnimation(int viewWidth, int viewHeight, View view, OnPageChangeListener listener) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        mView = view;
        mListener = listener;
        mScroller = new Scroller(view.getContext(), new LinearInterpolator());
    }

    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    public void setTouchPoint(float x, float y) {
        mTouchX = x;
        mTouchY = y;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public Direction getDirection() {
        return mDirection;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setList(List<PaintBean> list) {
        mPaintList = list == null ? new ArrayList<>() : list;
    }

    /**
     * Starts the run to the end of the turn (or back, for a cancelled turn).
     */
    public void startAnim() {
        isRunning = true;
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract void draw(Canvas canvas);

    /**
     * Moves the animation one step; called from the view's computeScroll.
     */
    public abstract void scrollAnim();

    /**
     * Jumps to the end of a running animation.
     */
    public abstract void abortAnim();

    public abstract Bitmap getBgBitmap();

    public abstract Bitmap getCurBitmap();

    public abstract Bitmap getNextBitmap();
}
