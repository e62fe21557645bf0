/*
 * Linear layout that draws the reading screen's overlay. This covers the chapter title at the top,
 * page and chapter counters in the footer, a battery icon and the current time, all read from a
 * PageLoader. It also decides whether to take touch events from its children. The loader can only
 * be set through the PageLoader constructor; the other constructors leave it null, and onDraw
 * dereferences it.
 */
package com.dalrador.wanzi.book.novel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.dalrador.wanzi.book.novel.bean.StringUtils;
import com.dalrador.wanzi.book.novel.page.PageLoader;
import com.dalrador.wanzi.book.novel.page.ScreenUtils;
import com.dalrador.wanzi.book.novel.page.TxtChapter;

import java.util.List;

public class InterceptViewGroup extends LinearLayout {
    private boolean isInterceptTouch = false;
    private PageLoader mPageLoader;
    /**
     * Pointer position recorded on ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private float x, y;

    public InterceptViewGroup(Context context) {
        this(context, (AttributeSet) null);
    }

    public InterceptViewGroup(Context context, PageLoader pageLoader) {
        this(context);
        mPageLoader = pageLoader;
    }

    public InterceptViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public InterceptViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制阅读界面
        Paint paint = mPageLoader.getTipPaint();
        int tipMarginHeight = ScreenUtils.dpToPx(getContext(), 3);
        List<TxtChapter> chapterList = mPageLoader.getChapterList();
        // With no chapters, the title and footer are skipped, but the battery and time are still
        // drawn.
        if (!chapterList.isEmpty()) {
            //绘制标题
            float top = tipMarginHeight - paint.getFontMetrics().top;

            //当前页面的状态，状态为 2 时使用当前页的信息
            if (mPageLoader.getStatus() != PageLoader.STATUS_FINISH) {
                // Before the page is finished, the title is taken from the chapter list, and only
                // once that list is prepared; after that it comes from the current page.
                if (mPageLoader.isChapterListPrepare()) {
                    canvas.drawText(chapterList.get(mPageLoader.getCurChapterPos()).getTitle(), mPageLoader.getMarginWidth(), top, paint);
                }
            } else {
                canvas.drawText(mPageLoader.getCurPage().getTitle(), mPageLoader.getMarginWidth(), top, paint);
            }

            //绘制页脚
            float bottom = mPageLoader.getDisplayHeight() - paint.getFontMetrics().bottom - tipMarginHeight;
            if (mPageLoader.getStatus() == PageLoader.STATUS_FINISH) {
                //页码
                String pageStr = "本章" + (mPageLoader.getCurPage().getPosition() + 1) + "/" + mPageLoader.getCurPageList().size();
                // Centred by subtracting half the text width from half the display width.
                canvas.drawText(pageStr,
                        mPageLoader.getDisplayWidth() / 2 - paint.measureText(pageStr) / 2,
                        bottom, paint);
                //绘制提示
                canvas.drawText((mPageLoader.getCurChapterPos() + 1) + "/" + chapterList.size() + "章",
                        mPageLoader.getMarginWidth(), bottom, paint);
            }
        }

        //画电池的外框
        int visibleRight = mPageLoader.getDisplayWidth() - mPageLoader.getMarginWidth();
        int visibleBottom = mPageLoader.getDisplayHeight() - tipMarginHeight;

        // The battery frame is as wide as the text "xxx" in the tip paint and as tall as that
        // paint's text size.
        int outFrameWidth = (int) mPageLoader.getTipPaint().measureText("xxx");
        int outFrameHeight = (int) mPageLoader.getTipPaint().getTextSize();

        //电极大小
        int polarHeight = ScreenUtils.dpToPx(getContext(), 6);
        int border = 1;

        int polarLength = ScreenUtils.dpToPx(getContext(), 2);
        int polarLeft = visibleRight - polarLength;
        // Centres the terminal vertically against the frame. For example, a 30 px frame and a 6 px
        // terminal give a top of visibleBottom - 18.
        int polarTop = visibleBottom - (outFrameHeight + polarHeight) / 2;

        //外框的左边
        int outFrameLeft = polarLeft - outFrameWidth;
        //外框的顶部
        int outFrameTop = visibleBottom - outFrameHeight;

        //画电极
        Rect rect = new Rect(polarLeft, polarTop,
                visibleRight, polarTop + polarHeight - ScreenUtils.dpToPx(getContext(), 2));

        // tipPaint is the same object as the battery paint, so each setStyle call below changes
        // how the next rectangle is drawn: filled terminal, stroked frame, filled charge.
        Paint tipPaint = mPageLoader.getBatteryPaint();
        mPageLoader.getBatteryPaint().setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, mPageLoader.getBatteryPaint());

        Rect rectF = new Rect(outFrameLeft, outFrameTop,
                polarLeft, visibleBottom - ScreenUtils.dpToPx(getContext(), 2));

        tipPaint.setStyle(Paint.Style.STROKE);
        tipPaint.setStrokeWidth(1);
        canvas.drawRect(rectF, tipPaint);

        //画电量
        float percent = (float) mPageLoader.getBatteryLevel() / 100;
        // The charge bar fills the frame width minus the borders, scaled by the level. For
        // example, a 30 px frame at level 50 gives (30 - 2 - 1) * 0.5 = 13.5 px.
        float innerWidth = (rectF.width() - border * 2 - 1) * percent;
        RectF rectInner = new RectF(outFrameLeft + border + 1, outFrameTop + border + 1,
                outFrameLeft + border + 1 + innerWidth, rectF.bottom - border - 1);

        tipPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectInner, tipPaint);

        // This local y hides the touch field y only inside onDraw; it places the time on the same
        // baseline as the footer.
        float y = mPageLoader.getDisplayHeight() - mPageLoader.getTipPaint().getFontMetrics().bottom - tipMarginHeight;

        //画当前时间
        String time = StringUtils.dateConvert(System.currentTimeMillis(), "HH:mm");
        // The time is right-aligned 4 dp to the left of the battery frame.
        canvas.drawText(time, outFrameLeft - paint.measureText(time) - ScreenUtils.dpToPx(getContext(), 4), y, paint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A release that moved at least 10 px on both axes is never intercepted. Any other
                // event returns the current intercept flag.
                if (Math.abs(x - ev.getX()) >= 10 && Math.abs(y - ev.getY()) >= 10) {
                    return false;
                }
                break;
        }
        return isInterceptTouch;

    }

    public boolean isInterceptTouch() {
        return isInterceptTouch;
    }

    public void setInterceptTouch(boolean interceptTouch) {
        isInterceptTouch = interceptTouch;
    }
}
