/*
 * Shows one inflated layout as a draggable floating view in one of three modes: a system overlay
 * window, an activity-level window, or a child placed inside a ViewGroup. The public show, hide
 * and cancel calls only post messages to mHandler, and the handle methods do the work. Each show
 * first removes whatever the previous mode displayed, then builds layout params, a start position
 * and touch handling. Position is kept in the shared config as lastX/lastY: initPosition reads it
 * and dragging writes it, so a view re-shown in the same mode returns to where it was left. mView
 * holds rootView from the moment a show is handled until the next hide.
 */
package cn.britenor.library.floatingview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.ref.WeakReference;

public class FloatingView_t {
    String TAG = FloatingView_t.class.getSimpleName();
    View mView;
    /**
     * Message codes for mHandler. Each public show, hide or cancel method posts one, and the show
     * handlers check whether a HIDE or CANCEL code is still pending.
     */
    private static final int SHOW_SYSTEM = 0;
    private static final int HIDE = 1;
    private static final int CANCEL = 2;
    private static final int SHOW_ACTIVITY = 3;
    private static final int SHOW_VIEWGROUP = 4;
    /**
     * Mode of the current or last shown view. handleHide reads it to decide where to remove the
     * view from, so each show handler sets it only after calling handleHide.
     */
    private TYPE type = TYPE.OVERLAY_SYSTEM;
    /**
     * Measured size of rootView in pixels. It is taken in the constructor and refreshed by
     * re-measuring in ViewGroup mode, and every edge clamp subtracts these values.
     */
    private int height;
    private int width;
    /**
     * The window params are shared by the system and activity modes, and initParams rebuilds them
     * when their window type belongs to the other mode. The margin params serve only ViewGroup
     * mode.
     */
    private WindowManager.LayoutParams mParamsWindowManager;
    private ViewGroup.MarginLayoutParams mParamsViewGroup;
    private WindowManager mWindowManager;
    private Context mContext;
    private FloatingViewConfig config;
    private View rootView;
    private View.OnClickListener onClickListener;
    /**
     * Top of the visible display frame in pixels, used as the upper limit when dragging in
     * ViewGroup mode. A value of 0 means it has not been measured yet, and moveWindow measures it
     * lazily in that case.
     */
    int statusBarHeight;//状态栏的高度
    /**
     * Held weakly so this object does not keep the activity alive. It is only used to find the
     * content view when no parent was set.
     */
    WeakReference<Activity> activityWeakReference;

    /**
     * The config object is changed in place. MAX_VALUE display sizes are replaced with real pixel
     * sizes, and the four paddings, read as dp, are overwritten with pixels. For example, at
     * density 3 a paddingLeft of 10 becomes 30.
     */
    public FloatingView_t(Context context, int layoutId, final FloatingViewConfig config) {
        this.mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        rootView = LayoutInflater.from(context).inflate(layoutId, null, false);
        this.config = config;
        if (config.displayWidth == Integer.MAX_VALUE)
            config.displayWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        if (config.displayHeight == Integer.MAX_VALUE) {//状态栏25dp
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // Example: with heightPixels 1920 and density 3, the usable height is 1920 - 75 =
            // 1845.
            config.displayHeight = (int) (displayMetrics.heightPixels - 25 * displayMetrics.density);
        }
        config.paddingLeft = dp2px(config.paddingLeft);
        config.paddingTop = dp2px(config.paddingTop);
        config.paddingRight = dp2px(config.paddingRight);
        config.paddingBottom = dp2px(config.paddingBottom);
        // UNSPECIFIED lets the layout report its natural size, because no parent yet constrains
        // it.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        this.width = rootView.getMeasuredWidth();
        this.height = rootView.getMeasuredHeight();
    }

    /**
     * Each show only posts a message and returns. The view appears when mHandler delivers that
     * message, not during this call.
     */
    public void showOverLayActivity() {
        Log.v(TAG, "SHOW_ACTIVITY: " + this);
        mHandler.sendEmptyMessage(SHOW_ACTIVITY);
    }

    public void showOverLaySystem() {
        Log.v(TAG, "SHOW_ACTIVITY: " + this);
        mHandler.sendEmptyMessage(SHOW_SYSTEM);
    }

    public void showOverLayViewGroup() {

        Log.v(TAG, "SHOW_ACTIVITY: " + this);
        mHandler.sendEmptyMessage(SHOW_VIEWGROUP);
    }

    public void hide() {
        Log.v(TAG, "HIDE: " + this);
        mHandler.sendEmptyMessage(HIDE);
    }

    /**
     * After CANCEL, rootView is null and handleHide has also left mView null. Every later show
     * handler therefore finds mView == rootView and returns without showing anything.
     */
    public void cancel() {
        Log.v(TAG, "CANCEL: " + this);
        mHandler.sendEmptyMessage(CANCEL);
    }

    private ViewGroup viewParent;

    /**
     * A parent set before showOverLayViewGroup replaces the fallback to the activity's content
     * view.
     */
    public void setViewParent(ViewGroup viewParent) {
        this.viewParent = viewParent;
    }

    public void setActivity(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Dispatches each message code to its handler. CANCEL runs the same removal as HIDE and then
     * discards the inflated view.
     */
    final WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_SYSTEM:
                    handleOverlaySystem();
                    break;
                case HIDE:
                    handleHide();
                    break;
                case CANCEL:
                    handleHide();
                    rootView = null;
                    break;
                case SHOW_ACTIVITY:
                    handleOverlayActivity();
                    break;
                case SHOW_VIEWGROUP:
                    handleOverlayViewGroup();
                    break;
            }
            return false;
        }
    });

    /**
     * Returns early when a hide or cancel is still queued, so the later request wins, or when
     * rootView is already the shown view. The previous mode is torn down before type changes,
     * because handleHide chooses its removal path from type.
     */
    private void handleOverlaySystem() {
        Log.v(TAG, "HANDLE SHOW_SYSTEM: " + this + " mView= " + mView + " mFloatingView= " + mView);
        if (mHandler.hasMessages(CANCEL) || mHandler.hasMessages(HIDE) || mView == rootView) {
            return;
        }
        handleHide();
        mView = rootView;
        type = TYPE.OVERLAY_SYSTEM;

        // Order matters here. initParams creates the params that initPosition writes x/y into, and
        // initWindowView attaches touch handling to mView, which must already be rootView.
        initParams();

        initPosition();

        initWindowView();

        // The window is added only after the overlay permission is granted. On denial only a toast
        // is shown, and mView stays set to rootView, so a repeated show call returns early. A hide
        // before the grant keeps it hidden.
        AndPermission.with(mContext).overlay()

                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        if (mView == null)
                            return;
                        // The view is removed first so it can be added again with the current
                        // params, since addView rejects a view that is already attached.
                        if (mView.getParent() != null) {
                            Log.v(TAG, "REMOVE! " + mView + " in " + this);
                            mWindowManager.removeView(mView);
                        }

                        Log.v(TAG, "ADD! " + mView + " in " + this);
                        try {
                            mWindowManager.addView(mView, mParamsWindowManager);
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                            Log.e(TAG, "ADD Exception " + e.getMessage());
                        }
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        Toast.makeText(mContext, "需要悬浮窗权限", Toast.LENGTH_SHORT).show();
                    }
                })
                .start();


    }

    /**
     * Same flow as system mode, but the window is added directly, with no permission request,
     * using an attached-dialog window type.
     */
    private void handleOverlayActivity() {
        Log.v(TAG, "HANDLE SHOW_ACTIVITY: " + this + " mView= " + mView + " mFloatingView= " + mView);
        if (mHandler.hasMessages(CANCEL) || mHandler.hasMessages(HIDE) || mView == rootView) {
            return;
        }

        handleHide();
        mView = rootView;
        type = TYPE.OVERLAY_ACTIVITY;
        initParams();

        initPosition();

        initWindowView();

        if (mView.getParent() != null) {
            Log.v(TAG, "REMOVE! " + mView + " in " + FloatingView_t.this);
            mWindowManager.removeView(mView);
        }

        Log.v(TAG, "ADD! " + mView + " in " + FloatingView_t.this);
        try {
            mWindowManager.addView(mView, mParamsWindowManager);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            Log.e(TAG, "ADD Exception " + e.getMessage());
        }
    }

    /**
     * Unlike the window modes, this mode makes the view a child of a ViewGroup and positions it
     * with left/top margins.
     */
    private void handleOverlayViewGroup() {
        Log.v(TAG, "HANDLE SHOW_GROUP: " + this + " mView= " + mView + " mFloatingView= " + mView);
        if (mHandler.hasMessages(CANCEL) || mHandler.hasMessages(HIDE) || mView == rootView) {
            return;
        }

        handleHide();

        mView = rootView;


        // Records the top of the visible frame as the status bar height, which becomes the upper
        // bound for dragging.
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        statusBarHeight = rect.top;


        type = TYPE.OVERLAY_VIEWGROUP;

        initParams();

        initPosition();

        initWindowView();

        // Falls back to the activity's content view when no parent was given. Once found, that
        // view is stored in viewParent and reused on later shows.
        if (viewParent == null && activityWeakReference != null && activityWeakReference.get() != null) {
            viewParent = (ViewGroup) activityWeakReference.get().findViewById(android.R.id.content);
        }
        Log.v(TAG, "handleOverlayViewGroup! " + viewParent);
        // When there is no parent, this returns with mView already set to rootView, so repeated
        // show calls also return early until a hide runs.
        if (viewParent == null) return;

        if (mView.getParent() != null) {
            Log.v(TAG, "REMOVE! " + mView + " in " + FloatingView_t.this);
            viewParent.removeView(mView);
        }


        Log.v(TAG, "ADD! " + mView + " in " + FloatingView_t.this);
        try {
            if (viewParent != null)
                viewParent.addView(mView, mParamsViewGroup);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(TAG, "ADD Exception " + e.getMessage());
        }


    }

    /**
     * Removes mView from wherever the current type placed it, then clears mView in every case.
     * That null is what lets the next show pass its mView == rootView check. The window modes use
     * removeViewImmediate so the removal completes before this returns.
     */
    private void handleHide() {
        Log.v(TAG, "HANDLE HIDE: " + this + " mView=" + mView);
        if (type == TYPE.OVERLAY_VIEWGROUP) {
            if (viewParent != null && mView != null && mView.getParent() != null) {
                Log.v(TAG, "REMOVE! " + mView + " in " + FloatingView_t.this);
                viewParent.removeView(mView);
            }
        } else if (type == TYPE.OVERLAY_SYSTEM || type == TYPE.OVERLAY_ACTIVITY) {
            if (mView != null && mView.getParent() != null) {
                Log.v(TAG, "REMOVE! " + mView + " in " + FloatingView_t.this);
                mWindowManager.removeViewImmediate(mView);
            }
        }
        mView = null;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private enum TYPE {
        OVERLAY_SYSTEM,
        OVERLAY_ACTIVITY,
        OVERLAY_VIEWGROUP
    }

    private void initParams() {
        if (type == TYPE.OVERLAY_VIEWGROUP) {
            if (mParamsViewGroup == null) {
                mParamsViewGroup = new FrameLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } else if (type == TYPE.OVERLAY_SYSTEM) {
            // 如果已经初始化过就不再重复  构造
            if (mParamsWindowManager == null || mParamsWindowManager.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG) {
                // Built once per mode and reused on later shows in that mode, so the saved x/y
                // survive a hide and re-show.
                mParamsWindowManager = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

                // From Android O, apps must use TYPE_APPLICATION_OVERLAY for overlay windows, so
                // it replaces the older system type there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mParamsWindowManager.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }

                mParamsWindowManager.gravity = Gravity.LEFT | Gravity.TOP;
                mParamsWindowManager.width = WindowManager.LayoutParams.WRAP_CONTENT;
                mParamsWindowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;


            }
        } else if (type == TYPE.OVERLAY_ACTIVITY) {
            // Rebuilt whenever the params were last built for system mode, which is detected by
            // their window type. Otherwise the saved x/y are kept.
            if (mParamsWindowManager == null || mParamsWindowManager.type != WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG) {
                mParamsWindowManager = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                mParamsWindowManager.gravity = Gravity.LEFT | Gravity.TOP;
                mParamsWindowManager.width = WindowManager.LayoutParams.WRAP_CONTENT;
                mParamsWindowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }

    }

    /**
     * Chooses the start point: the saved lastX/lastY when both are set (-1 marks unset), otherwise
     * a point derived from config.gravity and the paddings. Example: CENTER on a 1080px-wide
     * display with a 200px view gives x = 540 - 100 = 440. A gravity with no case here leaves x
     * and y at 0.
     */
    private void initPosition() {
        //赋值 WindowManager.LayoutParams.mParams.x与y，相对于手机左上角的x、y坐标
        int x = 0;
        int y = 0;
        if (config.lastY != -1 && config.lastX != -1) {
            x = config.lastX;
            y = config.lastY;
        } else {
            switch (config.gravity) {
                case CENTER:
                    x = config.displayWidth / 2 - width / 2;
                    y = config.displayHeight / 2 - height / 2;
                    break;
                case LEFT_CENTER:
                    x = config.paddingLeft;
                    y = config.displayHeight / 2 - height / 2;
                    break;
                case LEFT_TOP:
                    x = config.paddingLeft;
                    y = config.paddingTop;
                    break;
                case TOP_CENTER:
                    x = config.displayWidth / 2 - width / 2;
                    y = config.paddingTop;
                    break;
                case LEFT_BOTTOM:
                    x = config.paddingLeft;
                    y = config.displayHeight - height - config.paddingBottom;
                    break;
                case RIGHT_CENTER:
                    x = config.displayWidth - width - config.paddingRight;
                    y = config.displayHeight / 2 - height / 2;
                    break;
                case TOP_RIGHT:
                    x = config.displayWidth - width - config.paddingRight;
                    y = config.paddingTop;
                    break;
                case RIGHT_BOTTOM:
                    x = config.displayWidth - width - config.paddingRight;
                    y = config.displayHeight - height - config.paddingBottom;
                    break;
                case BOTTOM_CENTER:
                    x = config.displayWidth / 2 - width / 2;
                    y = config.displayHeight - height - config.paddingBottom;
                    break;
            }
        }
        // The chosen point is written back to config, so later shows reuse it instead of
        // recomputing from gravity.
        if (type == TYPE.OVERLAY_SYSTEM || type == TYPE.OVERLAY_ACTIVITY) {
            mParamsWindowManager.x = x;
            mParamsWindowManager.y = y;
            if (config.lastX != x) {
                config.lastX = x;
            }
            if (config.lastY != y) {
                config.lastY = y;
            }
        } else if (type == TYPE.OVERLAY_VIEWGROUP) {
            // Measured again because the content may have changed since construction. Each axis is
            // then clamped to [0, display size - view size]; x and y are already absolute margins.
            mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            this.width = mView.getMeasuredWidth();
            this.height = mView.getMeasuredHeight();
            if (x < 0) {
                x = 0;
            }
            // Example: with displayWidth 1080 and width 200, a saved x of 950 is clamped to 880.
            if (x > config.displayWidth - width) {
                x = config.displayWidth - width;
            }

            if (y < 0) {
                y = 0;
            }
            if (y > config.displayHeight - height) {
                y = config.displayHeight - height;
            }
            mParamsViewGroup.setMargins(x, y, 0, 0);
            if (config.lastX != x) {
                config.lastX = x;
            }
            if (config.lastY != y) {
                config.lastY = y;
            }
        }
    }

    /**
     * Called on every show, so each show installs a fresh detector and touch listener on the view,
     * replacing the earlier ones.
     */
    private void initWindowView() {
        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onClickListener != null) {
                    // Passes the child under the tap from the view tagged floatingRoot, or null
                    // when no child contains the point. The layout must therefore contain a
                    // ViewGroup with that tag.
                    onClickListener.onClick(getPointOnView((ViewGroup) mView.findViewWithTag("floatingRoot"), e));
                }
                return true;
            }

        });

        // Returns true for every event, so the view consumes all touches. Taps go to the gesture
        // detector, and anything else is treated as a drag.
        mView.setOnTouchListener(new View.OnTouchListener() {
            float[] temp = new float[]{0f, 0f};

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // onSingleTapUp returns true, so the up event of a tap ends here and is not
                // handled as a drag.
                if (gestureDetector.onTouchEvent(event))
                    return true;
                int x, y;
                switch (event.getAction()) {
                    // In ViewGroup mode the raw screen point is kept to compute per-move deltas.
                    // In the window modes the touch offset inside the view is kept, so the
                    // window's top-left can follow the finger.
                    case MotionEvent.ACTION_DOWN:
                        if (type == TYPE.OVERLAY_VIEWGROUP) {
                            mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            width = mView.getMeasuredWidth();
                            height = mView.getMeasuredHeight();
                            temp[0] = event.getRawX();
                            temp[1] = event.getRawY();
                        } else if (type == TYPE.OVERLAY_SYSTEM || type == TYPE.OVERLAY_ACTIVITY) {
                            temp[0] = event.getX();
                            temp[1] = event.getY();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (type == TYPE.OVERLAY_VIEWGROUP) {
                            // This is the delta since the previous event, which moveWindow adds to
                            // the current margins. temp is then advanced so the same movement is
                            // not counted twice.
                            x = (int) (event.getRawX() - temp[0]);
                            y = (int) (event.getRawY() - temp[1]);
                            moveWindow(x, y);
                            temp[0] = event.getRawX();
                            temp[1] = event.getRawY();
                        } else if (type == TYPE.OVERLAY_SYSTEM || type == TYPE.OVERLAY_ACTIVITY) {
                            // This is the absolute screen position of the window's top-left. For
                            // example, a finger at raw (500, 900) with a down offset of (30, 40)
                            // gives (470, 860).
                            x = (int) (event.getRawX() - temp[0]);
                            y = (int) (event.getRawY() - temp[1]);
                            moveWindow(x, y);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return true;
            }
        });


    }


    /**
     * Re-measures, then re-applies the saved lastX/lastY as margins, pulling x back if the view
     * has grown past the right edge. y is not clamped. It uses the ViewGroup margin params, which
     * exist only after a ViewGroup show has run.
     */
    public void moveWindow() {
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        this.width = mView.getMeasuredWidth();
        this.height = mView.getMeasuredHeight();
        int x;
        x = config.lastX;
        if (x > config.displayWidth - width) {
            x = config.displayWidth - width;
        }
        mParamsViewGroup.setMargins(x, config.lastY, 0, 0);
        mView.requestLayout();
    }

    /**
     * In ViewGroup mode, x/y are deltas added to the view's current left/top. In the window modes,
     * they are the absolute top-left from the touch listener.
     */
    private void moveWindow(int x, int y) {
        if (type == TYPE.OVERLAY_VIEWGROUP) {
            int left, top;
            left = mView.getLeft() + x;
            if (left < 0) {
                left = 0;
            }
            if (left > config.displayWidth - width) {
                left = config.displayWidth - width;
            }
            top = mView.getTop() + y;
            // rectBottom is converted from dp on each use, so unlike the paddings it stays in dp
            // inside config. Example at density 3 with displayHeight 1845, height 150 and
            // rectBottom 20: top is capped at 1845 - 150 - 60 = 1635.
            if (top > config.displayHeight - height - dp2px(config.rectBottom)) {
                top = config.displayHeight - height - dp2px(config.rectBottom);
            }

            if (statusBarHeight == 0) {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                statusBarHeight = rect.top;
            }

            // The lower bound is applied last, so when the two limits conflict the status bar
            // limit wins.
            if (top < statusBarHeight) {
                top = statusBarHeight;
            }
            config.lastX = left;
            config.lastY = top;


            mParamsViewGroup.setMargins(left, top, 0, 0);
            mView.requestLayout();
        } else if (type == TYPE.OVERLAY_SYSTEM || type == TYPE.OVERLAY_ACTIVITY) {
            // The frame top is subtracted before y is stored. With a frame top of 72, a y of 860
            // becomes params.y 788, and that value is saved as lastY so initPosition restores the
            // same spot.
            Rect rect = new Rect();
            mView.getWindowVisibleDisplayFrame(rect);
            int statusBarHeight = rect.top;
            // y is capped so the top stays rectBottom (converted from dp) above the bottom of the
            // visible frame. There is no lower bound in this branch.
            int maxY = rect.bottom - dp2px(config.rectBottom);
            if (y > maxY) {
                y = maxY;
            }
            mParamsWindowManager.x = x;
            mParamsWindowManager.y = y - statusBarHeight;
            config.lastX = x;
            config.lastY = mParamsWindowManager.y;
            updateWindowSize();
        }
    }

    /**
     * Pushes the changed x/y in the window params to the attached window. It is only used in the
     * window modes.
     */
    private void updateWindowSize() {
        mWindowManager.updateViewLayout(mView, mParamsWindowManager);
    }

    /**
     * The result is truncated toward zero. At density 2.625, 10dp gives 26.25, which returns 26.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Hit-tests the children from last to first, so a later child drawn over an earlier one is
     * found first. Each rect comes from the child's position in parent and its laid-out width and
     * height, and it is compared with the event's own x/y. Returns null when no child contains the
     * point.
     */
    private View getPointOnView(ViewGroup parent, MotionEvent e) {
        Rect rect = new Rect();
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View view = parent.getChildAt(i);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = view.getWidth();
            int h = view.getHeight();
            rect.set((int) view.getX(), (int) view.getY(), ((int) view.getX()) + w, ((int) view.getY()) + h);
            Log.d(TAG, String.valueOf(rect));
            Log.d(TAG, "getX " + (int) e.getX() + " getY" + (int) e.getY());
            Log.d(TAG, String.valueOf(rect.contains((int) e.getX(), (int) e.getY())));
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                return view;
            }
        }

        return null;
    }

    /**
     * Clamps the target point to the display, then animates x linearly over one second while y
     * stays fixed. The end is 0 when left/2 + startX is at most half the visible width, and rectW
     * - left otherwise. Example: with rectW 1080, startX 100 and left 300, 250 <= 540, so the view
     * slides to 0.
     */
    private void moveNearEdge(int x, int y) {
        Rect rect = new Rect();
        mView.getWindowVisibleDisplayFrame(rect);
        int rectW = rect.width();
        int statusBarHeight = rect.top;

        int left, top;
        left = mView.getLeft() + x;
        if (left < 0) {
            left = 0;
        }
        if (left > config.displayWidth - width) {
            left = config.displayWidth - width;
        }
        top = mView.getTop() + y;
        if (top < 0) {
            top = 0;
        }
        if (top > config.displayHeight - height) {
            top = config.displayHeight - height;
        }

        int startX = mView.getLeft();
        int endX = (left / 2 + startX) <= (rectW / 2) ? 0 : rectW - left;
        final int finalMarginTop = top;
        ValueAnimator animator = ValueAnimator.ofInt(startX, endX);
        animator.setDuration(1000);
        animator.setRepeatCount(0);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int startX = (int) animation.getAnimatedValue();
                if (type == TYPE.OVERLAY_VIEWGROUP) {
                    mParamsViewGroup.setMargins(startX, finalMarginTop, 0, 0);
                    mView.requestLayout();
                } else if (type == TYPE.OVERLAY_SYSTEM || type == TYPE.OVERLAY_ACTIVITY) {
                    mParamsWindowManager.x = startX;
                    // The window modes subtract the frame top, the same way moveWindow does before
                    // storing y.
                    mParamsWindowManager.y = finalMarginTop - statusBarHeight;
                    updateWindowSize();
                }

            }
        });
        animator.start();
    }

}
