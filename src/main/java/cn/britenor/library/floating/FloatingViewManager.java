/*
 * Builds and drives a floating mini-player view. showMiniFloating replaces any earlier view with a
 * new FloatingView inflated from a layout, using a config built once from fixed defaults. It loads
 * the image with Glide, syncs the play/pause button from PDSpeech and attaches one click handler.
 * That handler passes taps on the image, the play/pause button and the close button to every
 * registered FloatingClickListener. setActivity must run first, since it supplies the inflater
 * that showMiniFloating checks before doing anything. Throughout this class, a selected play/pause
 * button means playing.
 */
package cn.britenor.library.floating;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.britenor.library.floatingview.FloatingView;
import cn.britenor.library.floatingview.FloatingViewConfig;
import cn.britenor.library.speech.PDSpeech;
import cn.britenor.library.speech.R;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FloatingViewManager {
    private final String TAG = FloatingViewManager.class.getSimpleName();
    private FloatingView floatingView;
    /**
     * Weak reference, so the manager does not keep the activity alive; views are built from get()
     * at call time.
     */
    private WeakReference<Activity> activity;
    private LayoutInflater inflater;
    private ViewGroup root;
    //回调监听，用于数据回调
    private List<FloatingClickListener> floatingClickListeners = new ArrayList<>();
    //是否处于暂停播放状态
    private boolean isPaused;
    //默认图片URL地址
    private String url;
    /**
     * Given defaults by the instance initializer below; they are read only when the config is
     * first built.
     */
    private FloatingViewConfig.GRAVITY gravity;
    private int paddingLeft ;
    private int paddingBottom ;
    private int rectBottom ;

    {
        gravity = FloatingViewConfig.GRAVITY.LEFT_BOTTOM;
        paddingLeft = 3;
        paddingBottom = 165;
        rectBottom = 55;
    }

    FloatingViewManager() {
    }

    public FloatingViewManager setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
        // showMiniFloating checks the inflater only to confirm that an activity has been supplied.
        inflater = (LayoutInflater) this.activity.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return this;
    }

    public FloatingViewManager addFloatingListener(FloatingClickListener listener) {
        // The duplicate check uses equals, so adding the same listener twice leaves a single
        // entry.
        if (floatingClickListeners.contains(listener)) {
            return this;
        }
        floatingClickListeners.add(listener);
        return this;
    }

    private FloatingViewConfig config;

    /**
     * Does nothing until setActivity has supplied an inflater. The config is built once and
     * reused, but a new FloatingView is created on every call, replacing the earlier one.
     */
    public void showMiniFloating(boolean isShow) {
        if (inflater == null) {
            return;
        }
        // Built once and reused by every later view.
        if (config == null) {
            config = new FloatingViewConfig.Builder().setPaddingLeft(paddingLeft).setPaddingBottom(paddingBottom).setGravity(gravity).setRectBottom(rectBottom).build();
        }
        // The previous view is cancelled before being replaced, so two floating views are never
        // left on screen together.
        if (floatingView != null) {
            floatingView.cancel();
        }
        floatingView = new FloatingView(activity.get(), R.layout.floating_mini_player, config);
          // Kept in a field so the click handler can toggle it without looking it up again.
          iv_base_play_pause_floating = floatingView.getRootView().findViewById(R.id.iv_base_play_pause_floating);

        ImageView floatingView = this.floatingView.getRootView().findViewById(R.id.base_iv_floating);
        // url holds only strings that passed setImage's web-URL check; otherwise a default
        // drawable is loaded.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(activity.get()).load(url).into(floatingView);
        } else {
            Glide.with(activity.get()).load(R.drawable.default_icon_user).into(floatingView);
        }
        if (isShow)
            this.floatingView.showOverLayActivity();
        else
            this.floatingView.hide();
        // Selected when PDSpeech reports playback is not paused.
        iv_base_play_pause_floating.setSelected(!PDSpeech.getInstance().isPaused());

        this.floatingView.setOnClickListener(onClickListener);
    }
    private View iv_base_play_pause_floating;
    /**
     * Re-shows the existing view and re-attaches the click handler; does nothing when no view
     * exists.
     */
    private void showFloatingView() {
        if (floatingView != null) {
            floatingView.showOverLayActivity();
            floatingView.setOnClickListener(onClickListener);
        }
    }

    public void changeStatus(boolean isPaused) {
        if (floatingView == null) {
            return;
        }
        View playPause = floatingView.getRootView().findViewById(R.id.iv_base_play_pause_floating);
        // For example, changeStatus(true) stores paused and clears the button's selection, while
        // false selects it.
        this.isPaused = isPaused;
        if (isPaused) {
            playPause.setSelected(false);
        } else {
            playPause.setSelected(true);
        }
    }

    public void onAttachedToWindow() {
        showFloatingView();
    }

    public void onDetachedFromWindow() {
        // Hides the view instead of cancelling it, so onAttachedToWindow can show it again.
        if (floatingView != null)
            floatingView.hide();
    }

    /**
     * Unlike cancel, which hides the view and removes one listener, this discards the view and
     * every listener.
     */
    public void release() {
        if (this.floatingView != null) {
            this.floatingView.cancel();
        }
        this.floatingView = null;
        this.isPaused = false;
        floatingClickListeners.clear();
        this.url = null;
    }

    public void cancel(FloatingClickListener listener) {
        if (this.floatingView != null) {
            this.floatingView.hide();
        }
        floatingClickListeners.remove(listener);
        this.url = null;
    }

    public FloatingViewManager setImage(String url) {
        // A null, empty or non-matching string leaves the previously accepted url in place.
        if (!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches()) {
            this.url = url;
        }
        return this;
    }

    public FloatingViewManager setRoot(ViewGroup root) {
        this.root = root;
        return this;
    }

    public interface FloatingClickListener {
        void onFloatingClick(ListenBookLiveData liveData);

        void onFloatingCancel();

        void onFloatingSelect(boolean paused);
    }

    private ListenBookLiveData listenBookLiveData;

    public FloatingViewManager setData(ListenBookLiveData listenBookLiveData) {
        this.listenBookLiveData = listenBookLiveData;
        return this;
    }

    /**
     * Dispatches each tap by the id of the tapped view; ids other than these three are ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) {
                return;
            }
            if (v.getId() == R.id.base_iv_floating) {
                for (FloatingClickListener listener : floatingClickListeners) {
                    listener.onFloatingClick(listenBookLiveData);
                }
            }else if (v.getId() == R.id.iv_base_play_pause_floating) {
                // The selection is toggled first, and listeners receive its inverse as the paused
                // state: selected true becomes false, so they get paused = true.
                iv_base_play_pause_floating.setSelected(!iv_base_play_pause_floating.isSelected());

                for (FloatingClickListener listener : floatingClickListeners) {
                    listener.onFloatingSelect(!iv_base_play_pause_floating.isSelected());
                }
            }else if (v.getId() == R.id.base_close_floating) {
                // Iterates over a copy, so a listener that removes itself during onFloatingCancel
                // does not break the loop.
                for (FloatingClickListener listener : new ArrayList<>(floatingClickListeners)) {
                    listener.onFloatingCancel();
                }
                if (floatingView != null)
                    floatingView.cancel();
                // Once cleared, changeStatus and onAttachedToWindow do nothing until
                // showMiniFloating builds a new view; the listeners stay registered.
                floatingView = null;
                isPaused = false;

            }
        }
    };
}
