/*
 * Shows one view floating above app content in one of two modes: as an overlay window added
 * through WindowManager, or as a child added to a view group of an activity. The constructor picks
 * the mode, and each Floating holds exactly one helper for it. Show, hide, cancel and placement
 * settings are forwarded to that helper. Apart from logging, the helpers do nothing when called;
 * each posts a SHOW, HIDE or CANCEL message to its own handler, and the handler's callback adds or
 * removes the view. setView (or makeImage) must run before show; in view mode setRootView may pick
 * the parent, otherwise the activity's content view is used.
 */
package cn.britenor.library.floating;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.britenor.library.floatingview.ScreenUtil;
import cn.britenor.library.floatingview.WeakHandler;
import cn.britenor.library.speech.R;

import java.lang.ref.WeakReference;

public class Floating {
    static String TAG = Floating.class.getSimpleName();

    /**
     * Overlay-window helper; only the private constructor sets it, and the activity constructor
     * leaves it null.
     */
    final WindowFloating mWF;
    /**
     * In-activity helper; only the activity constructor sets it.
     */
    ViewFloating mVF;

    /**
     * In activity mode this is the application context, not the activity; the helper reaches the
     * activity only through a weak reference.
     */
    final Context mContext;

    /**
     * The view handed to the helper on every show(); it stays set after hide or cancel, so show()
     * can be called again.
     */
    View mFloatView;
    /**
     * Parent used in view mode; if null, the helper falls back to the activity's content view.
     * Window mode never reads it.
     */
    ViewGroup mRoot;

    /**
     * Window-mode defaults: the view is anchored bottom-right and offset 8dp from those two edges.
     * makeImage is the only caller of this constructor.
     */
    private Floating(Context context) {
        mContext = context;
        mWF = new WindowFloating();

        mWF.mY = ScreenUtil.dip2px(mContext,8);
        mWF.mX = ScreenUtil.dip2px(mContext,8);
        mWF.mGravity = Gravity.BOTTOM|Gravity.RIGHT;
    }

    /**
     * View-mode defaults: the view is anchored right and vertically centred, with 8dp right and
     * bottom margins.
     */
    public Floating(Activity context) {
        mWF = null;
        mContext = context.getApplicationContext();
        mVF = new ViewFloating(context);
        mVF.mGravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
        mVF.mBottomMargin = ScreenUtil.dp2px(8);
        mVF.mRightMargin = ScreenUtil.dp2px(8);
    }

    /**
     * The current view, and in view mode the root, are copied into the helper on each call, so a
     * setView or setRootView made between shows takes effect on the next show.
     */
    public void show() {
        if (mFloatView == null) {
            throw new RuntimeException("setView must have been called");
        }
        if (mWF != null) {
            mWF.mFloatingView = mFloatView;
            mWF.show();
        }
        if (mVF != null) {
            mVF.mFloatingView = mFloatView;
            mVF.mVG = mRoot;
            mVF.show();
        }
    }

    /**
     * Both helpers handle HIDE exactly as they handle CANCEL, so hide() and cancel() have the same
     * effect.
     */
    public void hide() {
        if (mWF != null) {
            mWF.hide();
        }
        if (mVF != null) {
            mVF.hide();
        }
    }

    /**
     * This is asynchronous. The queued CANCEL detaches the view and clears the mode's
     * mFloatingView, so a later show() hands the view over again; a show() made before the CANCEL
     * runs keeps its view and shows it.
     */
    public void cancel() {
        if (mWF != null) {
            mWF.cancel();
        }
        if (mVF != null) {
            mVF.cancel();
        }
    }

    /**
     * Only stores the view; nothing on screen changes until the next show().
     */
    public void setView(View view) {
        mFloatView = view;
    }

    /**
     * Return the floating view.
     */
    public View getView() {
        return mFloatView;
    }

    public void setRootView(ViewGroup viewGroup) {
        mRoot = viewGroup;
    }

    /**
     * Set the location at which the window should appear
     *
     * @param gravity - the gravity which controls the placement
     * @param xOffset - The horizontal offset of the window
     * @param yOffset - The vertical offset of the window
     */
    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mWF != null) {
            mWF.mGravity = gravity;
            mWF.mX = xOffset;
            mWF.mY = yOffset;
        }
        // View mode takes only the gravity; xOffset and yOffset are dropped, so placement there
        // comes from the margins.
        if (mVF != null) {
            mVF.mGravity = gravity;

        }
    }

    /**
     * Set the location at which the window should appear
     *
     * @param gravity - the gravity which controls the placement
     */
    public void setGravity(int gravity) {
        setGravity(gravity, 0, 0);
    }

    /**
     * Window mode stores these as WindowManager margins, which are fractions of the container
     * size. View mode truncates them to whole pixels on both opposite sides, so 8.9f gives 8 for
     * both left and right.
     */
    public void setMargin(float horizontalMargin, float verticalMargin) {
        if (mWF != null) {
            mWF.mHorizontalMargin = horizontalMargin;
            mWF.mVerticalMargin = verticalMargin;
        }
        if (mVF != null) {
            mVF.mLeftMargin = mVF.mRightMargin = (int) horizontalMargin;
            mVF.mTopMargin = mVF.mBottomMargin = (int) verticalMargin;
        }
    }

    /**
     * Set the margins of the floating view
     */
    public void setMargin(int left, int top, int right, int bottom) {
        // Only view mode has four-sided margins; a window-mode Floating ignores this call.
        if (mVF != null) {
            mVF.mLeftMargin = left;
            mVF.mTopMargin = top;
            mVF.mRightMargin = right;
            mVF.mBottomMargin = bottom;
        }
    }

    /**
     * Inflates the base layout and puts the image into its ImageView. Bitmap, Integer resource id
     * and Drawable are accepted; any other type throws. Unlike setImage, a Uri is not accepted
     * here.
     */
    private static Floating makeImage(Context context, Object imgId) {
        Floating floating = new Floating(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.floating_base_floating, null);
        ImageView imv = (ImageView) v.findViewById(R.id.base_iv_floating);
        if (imgId instanceof Bitmap) {
            imv.setImageBitmap((Bitmap) imgId);
        } else if (imgId instanceof Integer) {
            imv.setImageResource((Integer) imgId);
        } else if (imgId instanceof Drawable) {
            imv.setImageDrawable((Drawable) imgId);
        } else {
            throw new RuntimeException("This Floating was not support this type of image " + imgId);
        }
        floating.mFloatView = v;
        return floating;
    }

    /**
     * Finds the ImageView by id inside the current view, so the view must come from the base
     * layout. Changing the image of a view already on screen updates it directly, without another
     * show().
     */
    public void setImage(Object imgId) {
        if (mFloatView == null) {
            throw new RuntimeException("This Floating was not created with Floating.makeImage()");
        }
        ImageView imv = (ImageView) mFloatView.findViewById(R.id.base_iv_floating);
        if (imv == null) {
            throw new RuntimeException("This Floating was not created with Floating.makeImage()");
        }
        if (imgId instanceof Bitmap) {
            imv.setImageBitmap((Bitmap) imgId);
        } else if (imgId instanceof Integer) {
            imv.setImageResource((Integer) imgId);
        } else if (imgId instanceof Drawable) {
            imv.setImageDrawable((Drawable) imgId);
        } else if (imgId instanceof Uri) {
            imv.setImageURI((Uri) imgId);
        } else {
            throw new RuntimeException("This Floating was not support this type of image " + imgId);
        }
    }

    /**
     * Return the image.
     */
    public ImageView getImage() {
        // Returns null when the view has no such ImageView; needs a view to be set first.
        return (ImageView) mFloatView.findViewById(R.id.base_iv_floating);
    }

    /**
     * Overlay mode: adds the view as its own window through WindowManager, positioned by gravity,
     * x/y offsets and fractional margins.
     */
    private static class WindowFloating {
        private static final int SHOW = 0;
        private static final int HIDE = 1;
        private static final int CANCEL = 2;

        final WeakHandler mHandler;

        int mGravity;
        int mX, mY;
        float mHorizontalMargin;
        float mVerticalMargin;
        View mFloatingView;
        View mView;
        /**
         * Reused on every show; handleShow copies the current settings into it before each add.
         */
        private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        /**
         * Looked up on each handleShow and kept, so handleHide removes the view from the same
         * manager it was added to.
         */
        WindowManager mWM;

        public WindowFloating() {
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.format = PixelFormat.RGBA_8888;
            // The overlay window type depends on the API level: application overlay from O, the
            // phone type below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // Not focusable, so key input goes to the window beneath rather than to the floating
            // view.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mHandler = new WeakHandler(msg -> {
                switch (msg.what) {
                    case SHOW:
                        handleShow();
                        break;
                    case HIDE:
                        handleHide();
                        // Don't do this in handleHide() because it is also invoked by
                        // handleShow(); kept when a later show() has already queued its view
                        if (!msg.getTarget().hasMessages(SHOW)) mFloatingView = null;
                        break;
                    case CANCEL:
                        handleHide();
                        // Don't do this in handleHide() because it is also invoked by
                        // handleShow(); kept when a later show() has already queued its view
                        if (!msg.getTarget().hasMessages(SHOW)) mFloatingView = null;
                        break;
                }
                return false;
            });
        }

        public void show() {
            Log.v(TAG, "SHOW: " + this);
            mHandler.sendEmptyMessage(SHOW);
        }

        public void hide() {
            Log.v(TAG, "HIDE: " + this);
            mHandler.sendEmptyMessage(HIDE);
        }

        public void cancel() {
            Log.v(TAG, "CANCEL: " + this);
            mHandler.sendEmptyMessage(CANCEL);
        }

        public void handleShow() {
            Log.v(TAG, "HANDLE SHOW: " + this + " mView=" + mView + " mFloatingView= " + mFloatingView);
            // Skips the add when a HIDE or CANCEL is still queued, since it would be removed at
            // once, and when this view is already the shown one (this also covers both being
            // null). Example: show() then hide() — SHOW runs, sees HIDE pending and returns, then
            // HIDE runs and clears mFloatingView.
            if (mHandler.hasMessages(CANCEL)||mHandler.hasMessages(HIDE)||mView == mFloatingView) {
                return;
            }
            // Removes any previously shown view before the new one takes its place.
            handleHide();
            mView = mFloatingView;
            mView.setTag("floating");

            Context context = mView.getContext().getApplicationContext();
            // Takes the WindowManager from the application context, falling back to the view's own
            // context when that is null.
            mWM = (WindowManager) (context == null ? mView.getContext() : context).getSystemService(Context.WINDOW_SERVICE);

            final Configuration config = mView.getContext().getResources().getConfiguration();
            // Turns START/END into LEFT/RIGHT for the current layout direction; for example, END
            // in a right-to-left layout becomes LEFT.
            final int gravity = Gravity.getAbsoluteGravity(mGravity, config.getLayoutDirection());
            mParams.gravity = gravity;
            // FILL gravity alone does not stretch a window, so a weight of 1 is added on that
            // axis.
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
                mParams.horizontalWeight = 1.0f;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
                mParams.verticalWeight = 1.0f;
            }
            mParams.x = mX;
            mParams.y = mY;
            mParams.verticalMargin = mVerticalMargin;
            mParams.horizontalMargin = mHorizontalMargin;
            // A view that is still attached is removed first, because adding a view that already
            // has a parent fails.
            if (mView.getParent() != null) {
                Log.v(TAG, "REMOVE! " + mView + " in " + this);
                mWM.removeView(mView);
            }
            Log.v(TAG, "ADD! " + mView + " in " + this);
            // A rejected window token is only logged. mView stays set, so a later handleHide finds
            // no parent and just clears it.
            try {
                mWM.addView(mView, mParams);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
                Log.e(TAG, "ADD Exception " + e.getMessage());
            }
        }

        public void handleHide() {
            Log.v(TAG, "HANDLE HIDE: " + this + " mView=" + mView);
            if (mView != null) {
                // note: checking parent() just to make sure the view has
                // been added before removing it.
                if (mView.getParent() != null) {
                    Log.v(TAG, "REMOVE! " + mView + " in " + this);
                    // Removes the view synchronously, so it is detached before handleShow goes on
                    // to add the next one.
                    mWM.removeViewImmediate(mView);
                }
                mView = null;
            }
        }
    }

    /**
     * Activity mode: adds the view as a child of a view group using frame layout params,
     * positioned by gravity and four margins.
     */
    private static class ViewFloating {

        private static final int SHOW = 0;
        private static final int HIDE = 1;
        private static final int CANCEL = 2;
        int mGravity;
        int mLeftMargin, mTopMargin, mRightMargin, mBottomMargin;
        View mFloatingView;
        View mView;
        ViewGroup mVG;
        /**
         * Weak, so a queued message does not keep a finished activity alive.
         */
        final WeakReference<Activity> activityWeakReference;
        private final FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final WeakHandler mHandler;

        public ViewFloating(Activity context) {
            mParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            mParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;

            activityWeakReference = new WeakReference<>(context);
            mHandler = new WeakHandler(msg -> {
                switch (msg.what) {
                    case SHOW:
                        handleShow();
                        break;
                    case HIDE:
                        handleHide();
                        // Don't do this in handleHide() because it is also invoked by
                        // handleShow(); kept when a later show() has already queued its view
                        if (!msg.getTarget().hasMessages(SHOW)) mFloatingView = null;
                        break;
                    case CANCEL:
                        handleHide();
                        // Don't do this in handleHide() because it is also invoked by
                        // handleShow(); kept when a later show() has already queued its view
                        if (!msg.getTarget().hasMessages(SHOW)) mFloatingView = null;
                        break;
                }
                return false;
            });
        }

        public void show() {
            Log.v(TAG, "SHOW: " + this);
            mHandler.sendEmptyMessage(SHOW);
        }

        public void hide() {
            Log.v(TAG, "HIDE: " + this);
            mHandler.sendEmptyMessage(HIDE);
        }

        public void cancel() {
            Log.v(TAG, "CANCEL: " + this);
            mHandler.sendEmptyMessage(CANCEL);
        }

        public void handleShow() {
            Log.v(TAG, "HANDLE SHOW: " + this + " mView= " + mView + " mFloatingView= " + mFloatingView + "mVG= " + mVG);
            if (mHandler.hasMessages(CANCEL)||mHandler.hasMessages(HIDE)||mView == mFloatingView) {
                return;
            }
            handleHide();
            // Resolves the content view once, and only when no root was given; the result is kept
            // for later shows.
            if (activityWeakReference != null && activityWeakReference.get() != null && mVG == null) {
                mVG = (ViewGroup) activityWeakReference.get().findViewById(android.R.id.content);
            }
            // Margins are copied in on each show, so setMargin calls between shows take effect.
            mParams.leftMargin = mLeftMargin;
            mParams.topMargin = mTopMargin;
            mParams.rightMargin = mRightMargin;
            mParams.bottomMargin = mBottomMargin;
            mView = mFloatingView;
            mView.setTag(Floating.class.getSimpleName());

            final Configuration config = mView.getContext().getResources().getConfiguration();
            final int gravity = Gravity.getAbsoluteGravity(mGravity, config.getLayoutDirection());
            mParams.gravity = gravity;
            // The parent may be any group, not only mVG, so the view is detached from whatever
            // holds it before being added.
            if (mView.getParent() != null) {
                Log.v(TAG, "REMOVE! " + mView + " in " + this);
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            Log.v(TAG, "ADD! " + mView + " in " + this);
            try {
                // With no root, for example when the activity was collected and none was set, the
                // view is not added.
                if (mVG != null) {
                    mVG.addView(mView, mParams);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                Log.e(TAG, "ADD Exception " + e.getMessage());
            }
        }

        public void handleHide() {
            Log.v(TAG, "HANDLE HIDE: " + this + " mView=" + mView);
            if (mView != null) {
                // note: checking parent() just to make sure the view has
                // been added before removing it.
                if (mView.getParent() != null && mVG != null) {
                    Log.v(TAG, "REMOVE! " + mView + " in " + this);
                    mVG.removeView(mView);
                }
                mView = null;
            }
        }
    }
}
