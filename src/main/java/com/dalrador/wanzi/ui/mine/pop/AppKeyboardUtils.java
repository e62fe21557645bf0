/*
 * Wraps the system InputMethodManager to show, hide or toggle the soft keyboard. show focuses the
 * given view first, hide works through the view's window token, and toggle needs only a Context.
 * Each method does nothing when the service lookup returns null.
 */
package com.dalrador.wanzi.ui.mine.pop;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AppKeyboardUtils {
    /**
     * 显示键盘
     *
     * @param v
     */
    public static void show(final View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because showSoftInput acts on the view that is to receive
            // input.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param v
     */
    public static void hide(final View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {//隐藏软键盘
            // The window token ties the request to the window holding v, so any attached view in
            // that window works; NewbooklistPop passes its content view.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏或显示键盘,自动切换
     *
     * @param context
     */
    public static void toggle(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With both flags 0, the keyboard flips from whatever state it is in now.
            imm.toggleSoftInput(0, 0);
        }
    }
}
