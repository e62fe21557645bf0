// Stand-in for com.pandaq.emoticonlib.KeyBoardManager (the PandaEmoticon library): switches between
// the soft keyboard and the emoji panel. The emoji button opens the panel in the keyboard's place
// (at the keyboard's last height), or brings the keyboard back; the content area keeps its height
// meanwhile so the screen does not jump. Touching the text field closes the panel.
package com.pandaq.emoticonlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pandaq.emoticonlib.view.PandaEmoView;

/**
 * Built by with(), which also sets the window to resize for the keyboard and to start with it
 * hidden; the bind and set calls chain, and taps do nothing until setEmotionView has been called.
 * Keyboard height is measured as root-view height minus the visible frame's bottom, counted only
 * above 100dp and then saved to shared preferences. While switching, the content view's height is
 * pinned to its current pixels with any weight cleared, then restored 200ms later so the resize
 * settles first.
 */
public class KeyBoardManager {

    public interface OnInputShowListener {
        void showInputView(boolean isShow, int keyboardHeight);
    }

    public interface OnEmotionButtonOnClickListener {
        /** Return true to stop the manager's own handling of the tap. */
        boolean onEmotionButtonOnClickListener(View view);
    }

    private static final String PREFS = "panda_emoticon_keyboard";
    private static final String KEY_HEIGHT = "soft_input_height";

    private final Activity activity;
    private final InputMethodManager inputManager;
    private final SharedPreferences prefs;
    private View emotionView;
    private View contentView;
    private int lockedHeight = -1;
    private OnInputShowListener inputListener;
    private OnEmotionButtonOnClickListener emotionButtonListener;

    private KeyBoardManager(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static KeyBoardManager with(Activity activity) {
        KeyBoardManager manager = new KeyBoardManager(activity);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return manager;
    }

    public KeyBoardManager bindToEmotionButton(View... buttons) {
        for (View button : buttons) {
            button.setOnClickListener(this::onEmotionButton);
        }
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public KeyBoardManager setEmotionView(PandaEmoView view) {
        this.emotionView = view;
        final EditText editText = view.getAttachedEditText();
        if (editText != null) {
            editText.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP && emotionView.isShown()) {
                    lockContentHeight();
                    hideEmotionLayout(true);
                    unlockContentHeightDelayed();
                }
                return false;
            });
        }
        return this;
    }

    public KeyBoardManager bindToLockContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public KeyBoardManager setOnInputListener(OnInputShowListener listener) {
        this.inputListener = listener;
        return this;
    }

    public KeyBoardManager setOnEmotionButtonOnClickListener(OnEmotionButtonOnClickListener listener) {
        this.emotionButtonListener = listener;
        return this;
    }

    /** Closes the panel if it is open, then brings the keyboard up when showSoftInput is true. */
    public void hideEmotionLayout(boolean showSoftInput) {
        if (emotionView != null && emotionView.getVisibility() == View.VISIBLE) {
            emotionView.setVisibility(View.GONE);
            if (showSoftInput) {
                showSoftInput();
            }
            if (inputListener != null) {
                inputListener.showInputView(false, keyboardHeight());
            }
        }
    }

    private void onEmotionButton(View button) {
        if (emotionButtonListener != null && emotionButtonListener.onEmotionButtonOnClickListener(button)) {
            return;
        }
        if (emotionView == null) {
            return;
        }
        if (emotionView.isShown()) {
            lockContentHeight();
            hideEmotionLayout(true);
            unlockContentHeightDelayed();
        } else if (softInputHeight() > 0) {
            lockContentHeight();
            showEmotionLayout();
            unlockContentHeightDelayed();
        } else {
            showEmotionLayout();
        }
    }

    private void showEmotionLayout() {
        int height = softInputHeight();
        if (height <= 0) {
            height = keyboardHeight();
        }
        hideSoftInput();
        ViewGroup.LayoutParams params = emotionView.getLayoutParams();
        if (params != null) {
            params.height = height;
            emotionView.setLayoutParams(params);
        }
        emotionView.setVisibility(View.VISIBLE);
        if (inputListener != null) {
            inputListener.showInputView(true, height);
        }
    }

    private void lockContentHeight() {
        if (contentView == null || lockedHeight >= 0) {
            return;
        }
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        lockedHeight = params.height;
        params.height = contentView.getHeight();
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).weight = 0f;
        }
        contentView.setLayoutParams(params);
    }

    private void unlockContentHeightDelayed() {
        if (contentView == null) {
            return;
        }
        contentView.postDelayed(() -> {
            if (lockedHeight < 0 && lockedHeight != ViewGroup.LayoutParams.MATCH_PARENT
                    && lockedHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
                return;
            }
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = lockedHeight;
            if (params instanceof LinearLayout.LayoutParams && lockedHeight == 0) {
                ((LinearLayout.LayoutParams) params).weight = 1f;
            }
            contentView.setLayoutParams(params);
            lockedHeight = -1;
        }, 200L);
    }

    private void showSoftInput() {
        EditText editText = emotionView instanceof PandaEmoView
                ? ((PandaEmoView) emotionView).getAttachedEditText() : null;
        if (editText != null) {
            editText.requestFocus();
            editText.post(() -> inputManager.showSoftInput(editText, 0));
        }
    }

    private void hideSoftInput() {
        View focus = activity.getCurrentFocus();
        View token = focus != null ? focus : emotionView;
        inputManager.hideSoftInputFromWindow(token.getWindowToken(), 0);
    }

    /** Height the soft keyboard takes now (0 when it is closed); remembered for the panel. */
    private int softInputHeight() {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int height = decor.getRootView().getHeight() - visible.bottom;
        if (height > dp(100)) {
            prefs.edit().putInt(KEY_HEIGHT, height).apply();
            return height;
        }
        return 0;
    }

    /** The keyboard's last known height, or 260dp before it has been seen. */
    private int keyboardHeight() {
        return prefs.getInt(KEY_HEIGHT, dp(260));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
