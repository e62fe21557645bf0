/*
 * RecyclerView that, on each touch event, tells its parents not to intercept horizontal drags and
 * lets them intercept vertical ones. After that it asks the nearest ViewPager ancestor not to
 * intercept, whatever the direction. Direction is judged per move event from the change in raw
 * screen coordinates since the previous move, which is kept in lastX and lastY.
 */
package com.dalrador.wanzi.ui.bookcity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class BetterRecyclerView extends RecyclerView {
    //分别记录上次滑动的坐标
    int lastX = 0;
    int lastY = 0;

    public BetterRecyclerView(@NonNull Context context) {
        super(context);
    }

    public BetterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw coordinates are measured against the screen, so they stay comparable even while the
        // list itself scrolls.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        // These are reset on each call, so the deltas cover only the step since the previous move,
        // not the whole gesture.
        int dealtX = 0;
        int dealtY = 0;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                getParent().requestDisallowInterceptTouchEvent(true);//通知父布局不要拦截

                break;
            case MotionEvent.ACTION_MOVE:
                //getRawX获取点距离屏幕左边的距离（getX：点距离布局左边的距离）
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);
                // Ties count as horizontal. For example, a move from (100,200) to (110,204) gives
                // 10 >= 4, and the parent is told not to intercept.
                if (dealtX >= dealtY) {
                    //水平滑动，请求父布局不要拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //垂直滑动，允许父布局拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
        }

        //向上查找外层的ViewPager，请求其不要拦截
        ViewParent parent = this;
        // The loop body is empty on purpose: the walk stops at the first ViewPager ancestor, or
        // yields null at the root.
        while ((parent = parent.getParent()) != null && !(parent instanceof ViewPager)) {
        }
        if (parent != null) {
            // A ViewGroup passes this request on to all of its ancestors. So after a vertical
            // move, only the views between this list and the ViewPager are still allowed to
            // intercept.
            parent.requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }
}
