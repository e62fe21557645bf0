/*
 * Shows an inflated layout as a draggable floating view in one of three modes: a system overlay
 * window, an activity-attached window (both through the WindowManager), or a child added to a
 * ViewGroup. The public show, hide and cancel calls only post messages, and the handler callback
 * runs the matching handle method, so attaching and detaching happen in posting order on the
 * handler's thread. Each show detaches any previous view, records the mode, builds layout params,
 * computes a start position and installs touch handling. The shared config carries display bounds,
 * paddings and the last position. initPosition reads that position, and drag moves write it back,
 * so a later show reopens where the view was left.
 */
package cn.britenor.library.floatingview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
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

public class FloatingView {

    /**
     * Message codes posted by the public methods and dispatched in the mHandler callback.
     */
    private static final int SHOW_SYSTEM=0x0000;
    private static final int HIDE=0x0001;

    private static final int CANCEL=0x0002;

    private static final int SHOW_ACTIVITY=0x0003;

    private static final int SHOW_VIEWGROUP=0x0004;

    String TAG=FloatingView.class.getSimpleName();

    /**
     * The mode of the current or last show; handleHide, initParams, initPosition and the touch
     * code all branch on it. It starts as the system overlay, so a hide before any show takes the
     * WindowManager branch.
     */
    private TYPE type= TYPE.OVERLAY_SYSTEM;

    /**
     * Inflated once in the constructor and set to null by cancel; mView refers to it only while a
     * show is active.
     */
    private View rootView;

    private ViewGroup.MarginLayoutParams mParamsViewGroup;
    private WindowManager.LayoutParams mParamsWindowManager;
    private Context mContext;
    private FloatingViewConfig config;
    private WindowManager mWindowManager;

    /**
     * Null while hidden and equal to rootView once a show has begun; the show methods compare it
     * with rootView to ignore repeated shows.
     */
    View mView;
    /**
     * Measured size in pixels, used to place the view by gravity and to clamp it inside the
     * display bounds; ViewGroup mode measures it again before using it.
     */
    private int width;
    private int height;

    /**
     * Held weakly so this object does not keep the activity alive; it is read only when ViewGroup
     * mode has no explicit parent.
     */
    WeakReference<Activity> activityWeakReference;

    private View.OnClickListener onClickListener;

    private ViewGroup viewParent;

    /**
     * Inflates with a null parent, so the root gets no parent layout params until a show supplies
     * them. The passed config is changed in place: a display size left at Integer.MAX_VALUE
     * becomes the screen size, and the four paddings are converted from dp to pixels.
     */
    public FloatingView(Context context, int showLayoutId, FloatingViewConfig config){
        this.mContext=context;
        mWindowManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        rootView= LayoutInflater.from(context).inflate(showLayoutId, null,false);

        this.config=config;
        // 计算控件能够显示的区域
        if (config.displayWidth == Integer.MAX_VALUE) {
            // 最大宽度为手机宽度
            DisplayMetrics metrics = mContext.getResources()
                                             .getDisplayMetrics();
            config.displayWidth = metrics.widthPixels;
        }
        if (config.displayHeight == Integer.MAX_VALUE) {
            // 最大高度为手机高度,减去状态高度
            DisplayMetrics metrics = mContext.getResources()
                                             .getDisplayMetrics();
            // Example: heightPixels 1920 at density 3 gives 1920 - 75 = 1845, leaving a 25 dp
            // allowance for the status bar.
            config.displayHeight = (int) (metrics.heightPixels - 25 * metrics.density);
        }

        // 把padding 从dp变为px
        config.paddingLeft = dp2px(config.paddingLeft);
        config.paddingTop = dp2px(config.paddingTop);
        config.paddingRight = dp2px(config.paddingRight);
        config.paddingBottom = dp2px(config.paddingBottom);
        //先测量一下窗口控件的长和宽
        rootView.measure(0, 0);
        width = rootView.getMeasuredWidth();
        height = rootView.getMeasuredHeight();
    }

    /**
     * Returns at once; the window is added later, when the handler processes SHOW_ACTIVITY.
     */
    public void showOverLayActivity(){
        Log.v(TAG,"SHOW_ACTIVITY: "+this);
        mHandler.sendEmptyMessage(SHOW_ACTIVITY);
    }

    public void showOverLaySystem(){
        Log.v(TAG,"SHOW_ACTIVITY: "+this);
        mHandler.sendEmptyMessage(SHOW_SYSTEM);
    }

    public void showOverLayViewGroup(){
        Log.v(TAG,"SHOW_ACTIVITY: "+this);
        mHandler.sendEmptyMessage(SHOW_VIEWGROUP);
    }

    public void hide(){
        Log.v(TAG,"HIDE: "+this);
        mHandler.sendEmptyMessage(HIDE);
    }

    public void cancel(){
        Log.v(TAG,"CANCEL: "+this);
        mHandler.sendEmptyMessage(CANCEL);
    }

    /**
     * An explicit parent takes priority over the activity content view in ViewGroup mode.
     */
    public void setViewParent(ViewGroup viewParent){
        this.viewParent=viewParent;
    }

    public void setActivity(Activity activity){
        this.activityWeakReference=new WeakReference<>(activity);
    }

    private enum TYPE {
        OVERLAY_SYSTEM,
        OVERLAY_ACTIVITY,
        OVERLAY_VIEWGROUP
    }

    /**
     * CANCEL runs the same detach as HIDE and then drops rootView. Later shows then find mView and
     * rootView both null, so they return at their identity check. Returning false lets the
     * handler's own message handling run as well.
     */
    final WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE:
                    handleHide();
                    break;
                case CANCEL:
                    handleHide();
                    rootView=null;
                    break;
                case SHOW_ACTIVITY:
                    handleOverlayActivity();
                    break;
                case SHOW_SYSTEM:
                    handleOverlaySystem();
                    break;
                case SHOW_VIEWGROUP:
                    handleOverlayViewGroup();
                    break;
            }
            return false;
        }
    });

    public View getRootView() {
        return rootView;
    }

    /**
     * If a HIDE or CANCEL is already queued behind this message, showing would be undone at once,
     * so it is skipped. If the view is already shown in any mode, the call also returns, so the
     * mode changes only after a hide.
     */
    private void handleOverlaySystem() {
        Log.v(TAG,"HANDLE SHOW_SYSTEM: "+this+" mView= "+mView+" mFloatingView= "+mView );
        if (mHandler.hasMessages(CANCEL))
            return;
        if (mHandler.hasMessages(HIDE))
            return;
        if (mView == rootView)
            // 如果已经创建则不继续显示
            return;

        // The old view is detached with the old type still in place; type is reassigned only
        // afterwards, so the removal matches how the view was attached.
        handleHide();
        mView = rootView;
        // The type must be set before initParams, initPosition and initWindowView, because all
        // three branch on it.
        type= TYPE.OVERLAY_SYSTEM;
        initParams();
        initPosition();
        initWindowView();

        // The window is only added once the overlay permission is granted, and this may happen
        // after this method has returned. On denial the view stays detached, but mView is already
        // set, so repeated shows return early. A hide before the grant keeps it hidden.
        AndPermission.with(mContext).overlay().onGranted(new Action<Void>() {
            @Override
            public void onAction(Void data) {
                // mView is null if a hide ran before the permission was granted, so nothing is
                // added.
                if (mView == null)
                    return;
                // 这里不能够做已经显示则不显示view，而应该移除了在显示，因为不知道在哪里调用了程序退出（比如直接推出程序），后在调用显示（回到后台返回程序）就会出现view的消失
                if (mView.getParent() != null) {
                    Log.v(TAG, "REMOVE! " + mView + " in " + this);
                    // The view is removed before it is added, because adding a view that already
                    // has a parent to the WindowManager fails.
                    mWindowManager.removeView(mView);
                }

                // 如果在进入后台的时候已经移除了，则需要现在重新显示上
                Log.v(TAG, "ADD! " + mView + " in " + this);
                try {
                    // On a bad window token, the failure is only logged and the view stays
                    // detached while mView is still set.
                    mWindowManager.addView(mView, mParamsWindowManager);
                }catch (WindowManager.BadTokenException e){
                    e.printStackTrace();
                    Log.e(TAG, "ADD Exception " + e.getMessage());
                }
            }
        }).onDenied(new Action<Void>() {
            @Override
            public void onAction(Void data) {
                // On denial, only a short toast is shown.
                Toast.makeText(mContext, "需要悬浮窗权限", Toast.LENGTH_SHORT).show();
            }
        }).start();

    }

    /**
     * Top of the visible display frame, used as the smallest top margin in ViewGroup mode; zero
     * means it has not been read yet, and moveWindow reads it again.
     */
    int statusBarHeight;

    /**
     * Follows the same steps as the system path, but uses an attached-dialog window and adds it
     * directly, without a permission request.
     */
    private void handleOverlayActivity() {

        Log.v(TAG,"HANDLE SHOW_ACTIVITY: "+this+" mView= "+mView+" mFloatingView= "+mView );
        if (mHandler.hasMessages(CANCEL))
            return;
        if (mHandler.hasMessages(HIDE))
            return;
        if (mView == rootView)
            // 如果已经创建则不继续显示
            return;

        handleHide();
        mView = rootView;
        type= TYPE.OVERLAY_ACTIVITY;
        initParams();
        initPosition();
        initWindowView();
        // 这里不能够做已经显示则不显示view，而应该移除了在显示，因为不知道在哪里调用了程序退出（比如直接推出程序），后在调用显示（回到后台返回程序）就会出现view的消失
        if (mView.getParent() != null) {
            Log.v(TAG, "REMOVE! " + mView + " in " + this);
            mWindowManager.removeView(mView);
        }

        // 如果在进入后台的时候已经移除了，则需要现在重新显示上
        Log.v(TAG, "ADD! " + mView + " in " + this);
        try {
            mWindowManager.addView(mView, mParamsWindowManager);
        }catch (WindowManager.BadTokenException e){
            e.printStackTrace();
            Log.e(TAG, "ADD Exception " + e.getMessage());
        }

    }

    private void handleOverlayViewGroup() {
        Log.v(TAG,"HANDLE SHOW_GROUP: "+this+" mView= "+mView+" mFloatingView= "+mView);
        if (mHandler.hasMessages(CANCEL))
            return;
        if (mHandler.hasMessages(HIDE))
            return;
        if (mView == rootView)
            // 如果已经创建则不继续显示
            return;

        handleHide();
        mView = rootView;
        Rect rect = new Rect();
        // The root was just detached by handleHide, so this frame can report a top of zero;
        // moveWindow reads it again while it is zero.
        rootView.getWindowVisibleDisplayFrame(rect);
        statusBarHeight =rect.top;//状态栏高度

        type= TYPE.OVERLAY_VIEWGROUP;
        initParams();
        initPosition();
        initWindowView();

        // Falls back to the activity's content view. The result is stored in viewParent, so later
        // shows keep using that parent.
        if (viewParent == null && activityWeakReference != null && activityWeakReference.get() != null) {
            viewParent = (ViewGroup) activityWeakReference.get().findViewById(android.R.id.content);
        }
        Log.v(TAG, "handleOverlayViewGroup! " + viewParent);
        // Without a parent, nothing is attached, but mView stays set, so further shows return
        // early until a hide.
        if (viewParent == null)
            return;
        // 这里不能够做已经显示则不显示view，而应该移除了在显示，因为不知道在哪里调用了程序退出（比如直接推出程序），后在调用显示（回到后台返回程序）就会出现view的消失
        if (mView.getParent() != null) {
            Log.v(TAG, "REMOVE! " + mView + " in " + this);
            viewParent.removeView(mView);
        }

        // 如果在进入后台的时候已经移除了，则需要现在重新显示上
        Log.v(TAG, "ADD! " + mView + " in " + this);
        try {
            if (viewParent != null) {
                // The params are FrameLayout params, so the margins set by initPosition place the
                // view inside parents that honour margins.
                viewParent.addView(mView, mParamsViewGroup);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(TAG, "ADD Exception " + e.getMessage());
        }
    }

    /**
     * Removes the view the way the current type attached it. It clears mView even when nothing was
     * attached, which reopens the show guard.
     */
    private void handleHide() {
        Log.v(TAG, "HANDLE HIDE: " + this + " mView=" + mView);

        // 根据显示的类型，执行对应的移除操作
        if (type == TYPE.OVERLAY_VIEWGROUP) {
            if (viewParent != null && mView != null) {
                if (mView.getParent() != null) {
                    Log.v(TAG, "REMOVE! " + mView + " in " + this);
                    viewParent.removeView(mView);
                }
            }
        } else if (type == TYPE.OVERLAY_SYSTEM||type == TYPE.OVERLAY_ACTIVITY) {
            if (mView != null) {
                if (mView.getParent() != null) {
                    Log.v(TAG, "REMOVE! " + mView + " in " + this);
                    // 需要立即移除view
                    mWindowManager.removeViewImmediate(mView);
                }
            }
        }
        mView = null;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        onClickListener = listener;
    }

    /**
     * Params are created lazily for each mode. For window modes, the window type tells which mode
     * built them: system params are rebuilt only if activity mode built them last, and activity
     * params are rebuilt whenever the stored type is not the attached-dialog type.
     */
    private void initParams() {
        if (type == TYPE.OVERLAY_VIEWGROUP){
            if (mParamsViewGroup == null) {
                mParamsViewGroup = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else if (type == TYPE.OVERLAY_SYSTEM){
            if (mParamsWindowManager == null || mParamsWindowManager.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG){
                // The params are created once per mode and reused by later shows in that mode, so
                // x and y written by initPosition or dragging carry over.
                mParamsWindowManager = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                // From API 26, apps must use TYPE_APPLICATION_OVERLAY for overlay windows; the
                // older system type is only the default for earlier versions.
                if (Build.VERSION.SDK_INT >= 26) {
                    mParamsWindowManager.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                // Top-left gravity makes x and y offsets from the top-left corner, which is what
                // the position and drag values assume.
                mParamsWindowManager.gravity= Gravity.LEFT|Gravity.TOP;
                mParamsWindowManager.width= WindowManager.LayoutParams.WRAP_CONTENT;
                mParamsWindowManager.height= WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }else if (type == TYPE.OVERLAY_ACTIVITY){
            if (mParamsWindowManager == null || mParamsWindowManager.type != WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG){
                mParamsWindowManager = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                // Activity windows use the same top-left gravity, so both window modes share the
                // same coordinates.
                mParamsWindowManager.gravity= Gravity.LEFT|Gravity.TOP;
                mParamsWindowManager.width= WindowManager.LayoutParams.WRAP_CONTENT;
                mParamsWindowManager.height= WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * Both saved coordinates must differ from -1 to be reused; otherwise the start point comes
     * from the gravity. Example TOP_RIGHT: displayWidth 1080, width 200 and a 16 dp right padding
     * at density 3 (48 px) give x = 1080 - 200 - 48 = 832. An unlisted gravity keeps 0,0.
     */
    private void initPosition() {
        int x = 0;
        int y = 0;
        if (config.lastY != -1 && config.lastX != -1) {
            // 如果有记录的值，直接使用
            x = config.lastX;
            y = config.lastY;
        } else {
            switch (config.gravity) {
                case LEFT_TOP:
                    // 左上角
                    x = config.paddingLeft;
                    y = config.paddingTop;
                    break;
                case TOP_CENTER:
                    // 顶部，水平居中
                    x = config.displayWidth / 2 - width / 2;
                    y = config.paddingTop;
                    break;
                case TOP_RIGHT:
                    // 顶部，右对齐
                    x = config.displayWidth - width - config.paddingRight;
                    y = config.paddingTop;
                    break;
                case LEFT_CENTER:
                    // 左侧，垂直居中
                    x = config.paddingLeft;
                    y = config.displayHeight / 2 - height / 2;
                    break;
                case CENTER:
                    // 居中, 水平垂直都居中
                    x = config.displayWidth / 2 - width / 2;
                    y = config.displayHeight / 2 - height / 2;
                    break;
                case RIGHT_CENTER:
                    // 靠右，垂直居中
                    x = config.displayWidth - width - config.paddingRight;
                    y = config.displayHeight / 2 - height / 2;
                    break;
                case LEFT_BOTTOM:
                    // 底部，左对齐
                    x = config.paddingLeft;
                    y = config.displayHeight - height - config.paddingBottom;
                    break;
                case BOTTOM_CENTER:
                    // 底部，水平居中
                    x = config.displayWidth / 2 - width / 2;
                    y = config.displayHeight - height - config.paddingBottom;
                    break;
                case RIGHT_BOTTOM:
                    // 右下角
                    x = config.displayWidth - width - config.paddingRight;
                    y = config.displayHeight - height - config.paddingBottom;
                    break;
                default:
                    break;
            }
        }

        // Window modes take x and y unclamped. Either way the result is saved to config, so the
        // next show reuses it even without a drag.
        if (type == TYPE.OVERLAY_SYSTEM||type == TYPE.OVERLAY_ACTIVITY) {
            mParamsWindowManager.x = x;
            mParamsWindowManager.y = y;
            if (config.lastX != x) {
                config.lastX = x;
            }
            if (config.lastY != y) {
                config.lastY = y;
            }

        } else if (type == TYPE.OVERLAY_VIEWGROUP) {
            // Measured again so that the clamp below uses the view's current size.
            mView.measure(0, 0);
            width = mView.getMeasuredWidth();
            height = mView.getMeasuredHeight();
            int margin_left = x;
            if (margin_left < 0) {
                margin_left = 0;
            }
            // The lower bound is applied first and the upper bound last. Example: displayWidth
            // 1080, width 200 and x 1000 give 880. A view wider than the display ends with a
            // negative margin.
            if (margin_left > config.displayWidth - width) {
                margin_left = config.displayWidth - width;
            }
            int margin_top = y;
            if (margin_top < 0) {
                margin_top = 0;
            }
            if (margin_top > config.displayHeight - height) {
                margin_top = config.displayHeight - height;
            }
            mParamsViewGroup.setMargins(margin_left, margin_top, 0, 0);
            if (config.lastX != margin_left) {
                config.lastX = margin_left;
            }
            if (config.lastY != margin_top) {
                config.lastY = margin_top;
            }
        }
    }

    /**
     * Runs on every show and replaces the earlier touch listener. A single tap is passed to the
     * click listener with the child of the "floatingRoot" tagged group under the finger, or null
     * if no child is hit.
     */
    private void initWindowView() {
        final GestureDetector gestureDetector = new GestureDetector(mContext,
                new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        if (onClickListener != null) {
                            View viewClick= getPointOnView((ViewGroup)mView.findViewWithTag("floatingRoot"),e);
                            onClickListener.onClick(viewClick);
                        }
                        return true;
                    }
                });
        // The gesture detector sees each event first and consumes only a completed single tap;
        // every other event falls through to the drag handling below.
        mView.setOnTouchListener(new View.OnTouchListener() {
            // 记录触摸事件的原始坐标
            float[] temp = { 0f, 0f };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // ViewGroup mode stores raw screen coordinates so that each move applies a
                        // delta. Window modes store the touch offset inside the view.
                        if (type == TYPE.OVERLAY_VIEWGROUP) {
                            mView.measure(0, 0);
                            width = mView.getMeasuredWidth();
                            height = mView.getMeasuredHeight();
                            temp[0] = event.getRawX();
                            temp[1] = event.getRawY();
                        } else if (type == TYPE.OVERLAY_SYSTEM||type==TYPE.OVERLAY_ACTIVITY) {
                            temp[0] = event.getX();
                            temp[1] = event.getY();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 根据前一次事件的位值，计算出当前view需要的偏移量
                        // 计算偏移量时要使用getRawX()和getRaxY()，因为view的偏移本身就会影响getX()和getY()
                        int x = 0;
                        int y = 0;
                        // The delta since the previous event is added to the current left and top,
                        // and then the reference point is advanced. Example: down at raw x 500 and
                        // a move to 510 give x = 10, so a view with left 300 moves to 310.
                        if (type == TYPE.OVERLAY_VIEWGROUP) {
                            x = (int) (event.getRawX() - temp[0]);
                            y = (int) (event.getRawY() - temp[1]);
                            moveWindow(x, y);
                            temp[0] = event.getRawX();
                            temp[1] = event.getRawY();
                        } else if (type == TYPE.OVERLAY_SYSTEM||type == TYPE.OVERLAY_ACTIVITY) {
                            x = (int) (event.getRawX() - temp[0]);
                            y = (int) (event.getRawY() - temp[1]);
                            moveWindow(x, y);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        if (type == TYPE.OVERLAY_VIEWGROUP) {
                            event.getRawX();
                            event.getRawY();
                        } else if (type == TYPE.OVERLAY_SYSTEM||type == TYPE.OVERLAY_ACTIVITY) {
                            event.getRawX();
                            event.getRawY();
                        }
                        break;
                }
                return true;
            }
        });
    }

    // 更新view的位置，不是view的width和height
    public void moveWindow() {
        mView.measure(0, 0);
        width = mView.getMeasuredWidth();
        height = mView.getMeasuredHeight();
        int margin_left = config.lastX;
        if (margin_left > config.displayWidth - width)
            margin_left = config.displayWidth - width;
        mParamsViewGroup.setMargins(margin_left, config.lastY, 0, 0);
        mView.requestLayout();
    }

    // 更新view的位置，不是view的width和height
    private void moveWindow(int x, int y) {
        int margin_left = 0;
        int margin_top = 0;
        // x and y are deltas here and are added to the view's current left and top.
        if (type == TYPE.OVERLAY_VIEWGROUP) {
            margin_left = mView.getLeft() + x;
            if (margin_left < 0)
                margin_left = 0;
            if (margin_left > config.displayWidth - width)
                margin_left = config.displayWidth - width;
            margin_top = mView.getTop() + y;
            // Keeps rectBottom dp free at the bottom. Example: displayHeight 1845, height 150 and
            // rectBottom 20 at density 3 give a top of at most 1845 - 150 - 60 = 1635.
            if (margin_top > config.displayHeight - height - dp2px(config.rectBottom))
                margin_top = config.displayHeight - height - dp2px(config.rectBottom);
            if (statusBarHeight == 0) {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                statusBarHeight = rect.top;//状态栏高度
            }
            // The status-bar limit is applied last, so it wins if the bottom limit would push the
            // view above it.
            if (margin_top < statusBarHeight) {
                margin_top = statusBarHeight;
            }

            // Saved so that the next show places the view at the dragged position.
            config.lastX = margin_left;
            config.lastY = margin_top;
            Log.e(TAG,""+ margin_left + "----" + margin_top);
            mParamsViewGroup.setMargins(margin_left, margin_top, 0, 0);
            mView.requestLayout();
        } else if (type == TYPE.OVERLAY_SYSTEM || type == TYPE.OVERLAY_ACTIVITY) {
            // x and y are absolute screen coordinates here. The top is capped at rectBottom dp
            // above the visible bottom, then shifted up by the status bar height. Example: frame
            // top 75, bottom 1920 and a 60 px rectBottom turn y 1900 into 1860 - 75 = 1785. x is
            // not clamped.
            Rect rect=new Rect();
            mView.getWindowVisibleDisplayFrame(rect);
            int statusBarHeight=rect.top;

            margin_left = x;
            margin_top = (y>rect.bottom-dp2px(config.rectBottom) ? rect.bottom-dp2px(config.rectBottom) : y)-statusBarHeight;
            mParamsWindowManager.x =  margin_left;
            mParamsWindowManager.y =  margin_top;
            config.lastX = margin_left;
            config.lastY = mParamsWindowManager.y;
            // The changed params take effect only once they are passed back to the WindowManager.
            updateWindowSize();
        }
    }

    private void updateWindowSize() {
        mWindowManager.updateViewLayout(mView, mParamsWindowManager);
    }

    /**
     * The result is truncated toward zero; for example, 10 dp at density 2.75 gives 27.
     */
    private int dp2px(float value) {
        return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    /**
     * Children are scanned from last to first, so where children overlap, the one drawn on top
     * wins. Bounds come from each child's getX/getY within the container and are tested against
     * event coordinates relative to the touched floating view. The result is null when no child
     * contains the point.
     */
    private View getPointOnView(ViewGroup container, MotionEvent event) {
        View view=null;
        Rect boundsRect=new Rect();
        for (int i=container.getChildCount()-1;i>=0;i--){
            view=container.getChildAt(i);
            view.measure(0,0);
            boundsRect.set((int)view.getX(),(int)view.getY(),(int)view.getX()+view.getWidth(),(int)view.getY()+view.getHeight());
            Log.d(TAG,String.valueOf(boundsRect));
            Log.d(TAG,"getX "+(int) event.getX()+" getY"+(int) event.getY());
            Log.d(TAG,String.valueOf(boundsRect.contains((int) event.getX(),(int) event.getY())));
            if (boundsRect.contains((int) event.getX(),(int) event.getY())){//判断TouchEvent是否在具体的view内
                break;
            }
            view =null;
        }
        return view;
    }

    /**
     * Clamps the target position inside the display bounds, then animates only the horizontal
     * position, linearly over 1000 ms, from the current left to one side. Example: visible width
     * 1080, current left 300 and a zero delta give point.x 300; since 150 + 300 <= 540, the target
     * is 0.
     */
    private void moveNearEdge(int x, int y) {
        Rect rect=new Rect();
        mView.getWindowVisibleDisplayFrame(rect);
        final int displayWidth=rect.width();
        final int statusBarHeight=rect.top;

        int margin_left = mView.getLeft() + x;
        if (margin_left < 0)
            margin_left = 0;
        if (margin_left > config.displayWidth - width)
            margin_left = config.displayWidth - width;
        int margin_top = mView.getTop() + y;
        if (margin_top < 0)
            margin_top = 0;
        if (margin_top > config.displayHeight - height)
            margin_top = config.displayHeight - height;
        final Point point = new Point(margin_left,margin_top);
        int dist=mView.getLeft();
        margin_left = (point.x / 2 + dist) <= displayWidth / 2
                ? 0 : displayWidth - point.x;
        // Copied to a final local so the animation listener can use it; the vertical position
        // stays fixed for the whole animation.
        final int finalMarginTop = margin_top;
        ValueAnimator va = ValueAnimator.ofInt(dist, margin_left);
        va.setDuration(1000);
        va.setRepeatCount(0);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (Integer) animation.getAnimatedValue();
                // ViewGroup mode applies each animated x as a margin. Window modes write it to the
                // params and subtract the status bar height from the top, as the drag path does.
                if (type == TYPE.OVERLAY_VIEWGROUP) {
                    mParamsViewGroup.setMargins(x, finalMarginTop, 0, 0);
                    mView.requestLayout();
                } else if (type == TYPE.OVERLAY_SYSTEM||type == TYPE.OVERLAY_ACTIVITY) {
                    mParamsWindowManager.x = x;
                    mParamsWindowManager.y = finalMarginTop - statusBarHeight;
                    updateWindowSize();
                }
            }
        });
        va.start();
    }
}
