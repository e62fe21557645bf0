/*
 * Keeps one shared instance that collects the activity, root view, click listener, channel id and
 * data through chained setters, then passes them to a single FloatingViewManager whenever show
 * runs. setActivity must come before show(String, boolean), because show reads the activity back
 * from its weak reference. show(boolean) rebuilds the view only after an earlier show(String,
 * boolean) has set isShowing and stored the image URL. When the instance is registered as a
 * lifecycle observer, release runs at ON_DESTROY and clears that state. The pause and resume calls
 * only forward a paused flag to the view manager.
 */
package cn.britenor.library.floating;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

public class FloatingDataManager implements LifecycleObserver {
    /**
     * Created lazily by getInstance.
     */
    public static FloatingDataManager mFloatingDataManager;
    /**
     * Set in the constructor and not reassigned here, so every show, status and release call
     * reaches the same manager.
     */
    private static FloatingViewManager floatingViewManager;
    String TAG = FloatingDataManager.class.getSimpleName();
    /**
     * Set by every show(String, boolean) call and cleared only by release.
     */
    private static boolean isSpeak;

    public boolean isSpeak() {
        return isSpeak;
    }

    /**
     * Records that show(String, boolean) handed a view to the manager; show(boolean) re-shows only
     * while this is true.
     */
    private static boolean isShowing;
    String channelId;
    Fragment fragment;
    WeakReference<Activity> weakReference;
    FloatingViewManager.FloatingClickListener listener;
    ViewGroup viewGroup;
    String imageUrl;
    Lifecycle lifecycle;

    private FloatingDataManager() {
        floatingViewManager = new FloatingViewManager();
    }

    //获取单例模式示例
    public static FloatingDataManager getInstance() {
        // Locks on the class so that two threads making the first call cannot each create an
        // instance, and with it a separate view manager.
        synchronized (FloatingDataManager.class) {
            if (mFloatingDataManager == null) {
                mFloatingDataManager = new FloatingDataManager();
            }
        }
        return mFloatingDataManager;
    }

    public FloatingDataManager setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }


    public FloatingDataManager setActivity(Activity activity) {
        Log.d(TAG, "activity" + activity);
        // Only a weak reference is kept, so the activity can still be collected; show passes
        // whatever get() returns at that moment.
        weakReference = new WeakReference<>(activity);
        return this;
    }

    public FloatingDataManager setRoot(ViewGroup root) {
        Log.d(TAG, "root" + root);
        this.viewGroup = root;
        return this;
    }


    public FloatingDataManager setCallback(FloatingViewManager.FloatingClickListener listener) {
        this.listener = listener;
        return this;
    }

    public FloatingDataManager setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public FloatingDataManager setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    /**
     * When registered on a lifecycle this runs at ON_START and logs an error if channelId is null
     * or empty.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void getFloating() {
        if (TextUtils.isEmpty(channelId)) {
            Log.e(TAG, "非法参数：channelId? " + channelId);
            return;
        }
    }

    public void show(String imageUrl, boolean isShow) {
        // Set before the null check, so it becomes true even when nothing is shown.
        isSpeak = true;
        if (floatingViewManager == null) {
            return;
        }
        isShowing = true;
        // Stored so that show(boolean) can rebuild the view later with the same image.
        this.imageUrl = imageUrl;
        // Pushes all collected state into the view manager before showMiniFloating builds a fresh
        // view; the manager skips a listener it already holds, so it is registered only once.
        floatingViewManager.setActivity(weakReference.get()).setImage(imageUrl).setRoot(viewGroup).setData(listenBookLiveData).addFloatingListener(listener)
                .addFloatingListener(listener).showMiniFloating(isShow);
        Log.d(TAG, "isShowing " + isShowing);
    }

    public void show(String imageUrl) {
        show(imageUrl, true);
    }

    public void show(boolean isShow) {
        Log.d(TAG, "isShowing " + isShowing);
        if (floatingViewManager == null) {
            return;
        }
        // For example, show(false) after show(url) rebuilds the view hidden, using the saved url;
        // before any show(String) call, or after release, nothing happens.
        if (isShowing)
            show(imageUrl, isShow);

    }

    public void show() {
        show(true);
    }

    public void onPause() {
        if (floatingViewManager == null) {
            return;
        }
        // A value of true means paused, which leaves the play/pause button unselected.
        floatingViewManager.changeStatus(true);
    }

    public void onResume() {
        if (floatingViewManager == null) {
            return;
        }
        floatingViewManager.changeStatus(false);
    }

    public void onPause(boolean isPaused) {
        if (floatingViewManager == null) {
            return;
        }
        floatingViewManager.changeStatus(isPaused);
    }

    /**
     * Hides the view and drops only this listener; isShowing and imageUrl are kept, so a later
     * show(boolean) can bring the view back.
     */
    public FloatingDataManager cancel() {
        if (floatingViewManager != null)
            floatingViewManager.cancel(listener);
        return this;
    }

    /**
     * Resetting both flags and the url makes show(boolean) do nothing until show(String, boolean)
     * is called again.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void release() {
        isSpeak = false;
        imageUrl = null;
        if (floatingViewManager != null)
            floatingViewManager.release();
        isShowing = false;
    }

    public void onAttachedToWindow() {
        if (floatingViewManager != null)
            floatingViewManager.onAttachedToWindow();
    }

    public void onDetachedFromWindow() {
        if (floatingViewManager != null)
            floatingViewManager.onDetachedFromWindow();
    }


    private String id;

    public FloatingDataManager setId(String id) {
        this.id = id;
        return this;
    }

    public String getId() {
        return id;
    }

    private ListenBookLiveData listenBookLiveData;

    public FloatingDataManager setListenBookLiveData(ListenBookLiveData listenBookLiveData) {
        this.listenBookLiveData = listenBookLiveData;
        return this;
    }

    public ListenBookLiveData getListenBookLiveData() {
        return listenBookLiveData;
    }
}
