/*
 * Tells one listener when the row is scrolled to its left or right edge; the check runs on every
 * scroll change.
 */
package com.dalrador.wanzi.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that tells when it has been scrolled to its start or its end.
 */
public class HorScrollView extends HorizontalScrollView {

    public interface IScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();
    }

    private IScrollChangedListener mScrollViewListener;

    public HorScrollView(Context context) {
        super(context);
    }

    public HorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(IScrollChangedListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener there is no one to tell, and without a child there is no content
        // width to compare against.
        if (mScrollViewListener == null || getChildCount() == 0) {
            return;
        }
        // Example: a view 400 px wide whose child is 1000 px reports the end once l reaches 600,
        // since 600 + 400 >= 1000, and reports the start when l is 0.
        if (l == 0) {
            mScrollViewListener.onScrolledToTop();
        } else if (l + getWidth() >= getChildAt(0).getMeasuredWidth()) {
            mScrollViewListener.onScrolledToBottom();
        }
    }
}
