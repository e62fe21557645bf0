package com.dalrador.wanzi.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Root of a screen with a text field and panels (InputView) that take the keyboard's place. It
 * opens and closes the soft keyboard for a field and closes the panels that are showing; when the
 * keyboard comes up, the panels close.
 */
public class InputAwareLayout extends KeyboardAwareLinearLayout implements KeyboardAwareLinearLayout.OnKeyboardShownListener {

    public InputAwareLayout(Context context) {
        this(context, null);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnKeyboardShownListener(this);
    }

    @Override
    public void onKeyboardShown() {
        hideAttachedInput(true);
    }

    /** Focuses the field and brings the keyboard up for it. */
    public void showSoftkey(final EditText inputTarget) {
        inputTarget.requestFocus();
        inputTarget.post(() -> inputManager().showSoftInput(inputTarget, 0));
    }

    /** Closes the keyboard of the field, then runs runAfterClose (may be null). */
    public void hideSoftkey(final EditText inputTarget, Runnable runAfterClose) {
        inputManager().hideSoftInputFromWindow(inputTarget.getWindowToken(), 0);
        if (runAfterClose != null) {
            post(runAfterClose);
        }
    }

    /** Closes every panel inside this layout that is showing. */
    public void hideAttachedInput(boolean instant) {
        hideInputViews(this, instant);
    }

    /** Closes the keyboard when it is open, otherwise the panels. */
    public void hideCurrentInput(EditText inputTarget) {
        if (isKeyboardOpen()) {
            hideSoftkey(inputTarget, null);
        } else {
            hideAttachedInput(false);
        }
    }

    private static void hideInputViews(ViewGroup parent, boolean instant) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof InputView && ((InputView) child).isShowing()) {
                ((InputView) child).hide(instant);
            } else if (child instanceof ViewGroup) {
                hideInputViews((ViewGroup) child, instant);
            }
        }
    }

    private InputMethodManager inputManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** A panel shown in the keyboard's place. */
    public interface InputView {
        void show(int height, boolean immediate);

        void hide(boolean immediate);

        boolean isShowing();
    }
}
