/*
 * Detects soft-keyboard transitions during layout and passes them on to two listener sets. Each
 * onLayout pass measures the hidden gap at the bottom of the window. The keyboardOpen flag turns
 * repeated passes into single open or close events, and the flag is flipped before any listener
 * runs. Listeners live in HashSets, so registering the same instance twice keeps one entry, and
 * the call order is unspecified.
 */
package com.dalrador.wanzi.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * LinearLayout that tells its listeners when the soft keyboard opens or closes. It compares the
 * window's visible frame with the root view's height on each layout pass: a gap taller than 100dp
 * at the bottom is taken as the keyboard.
 */
public class KeyboardAwareLinearLayout extends LinearLayout {

    private final Set<OnKeyboardShownListener> shownListeners = new HashSet<>();
    private final Set<OnKeyboardHiddenListener> hiddenListeners = new HashSet<>();
    /**
     * Reused on every layout pass; getWindowVisibleDisplayFrame fills it in place instead of a new
     * Rect being made each time.
     */
    private final Rect visible = new Rect();
    private final int minKeyboardSize;
    private boolean keyboardOpen = false;

    public KeyboardAwareLinearLayout(Context context) {
        this(context, null);
    }

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 100dp is turned into pixels once. At density 3.0 this gives 300px, so a gap must exceed
        // 300px to count as open. A gap of exactly 300px counts as closed because the test below
        // is strict.
        minKeyboardSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        getWindowVisibleDisplayFrame(visible);
        // Root height minus the visible bottom is the part of the window covered below the visible
        // frame. For example, a root of 2400px with visible.bottom at 1500px gives 900px, which
        // opens.
        int keyboardHeight = getRootView().getHeight() - visible.bottom;
        if (keyboardHeight > minKeyboardSize) {
            // Only a change of state notifies; layout passes while the keyboard stays open or
            // stays closed do nothing.
            if (!keyboardOpen) {
                onKeyboardOpen();
            }
        } else if (keyboardOpen) {
            onKeyboardClose();
        }
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    protected void onKeyboardOpen() {
        keyboardOpen = true;
        notifyShownListeners();
    }

    protected void onKeyboardClose() {
        keyboardOpen = false;
        notifyHiddenListeners();
    }

    public void addOnKeyboardShownListener(OnKeyboardShownListener listener) {
        shownListeners.add(listener);
    }

    public void removeOnKeyboardShownListener(OnKeyboardShownListener listener) {
        shownListeners.remove(listener);
    }

    public void addOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        hiddenListeners.add(listener);
    }

    public void removeOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        hiddenListeners.remove(listener);
    }

    /** Calls every shown listener; a listener may remove itself while being called. */
    public void notifyShownListeners() {
        // Iterates a copy, so a listener added during this loop is first called on the next event.
        for (OnKeyboardShownListener listener : new HashSet<>(shownListeners)) {
            listener.onKeyboardShown();
        }
    }

    private void notifyHiddenListeners() {
        // Same copy-then-iterate as the shown listeners, so a hidden listener may unregister
        // itself inside onKeyboardHidden.
        for (OnKeyboardHiddenListener listener : new HashSet<>(hiddenListeners)) {
            listener.onKeyboardHidden();
        }
    }

    public interface OnKeyboardShownListener {
        void onKeyboardShown();
    }

    public interface OnKeyboardHiddenListener {
        void onKeyboardHidden();
    }
}
