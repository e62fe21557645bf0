/*
 * Shows the reader's text size in sp in a full-width dialog at the bottom of the screen. The page
 * loader keeps the size in pixels. Each press reads that size, converts it to sp, steps it by one
 * and writes it back as pixels, and the label is updated only when the new value is within range.
 */
package com.dalrador.wanzi.book.novel.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.book.novel.page.PageLoader;
import com.dalrador.wanzi.book.novel.page.ScreenUtils;

/**
 * Bottom-anchored dialog for the reader's text size: minus and plus change it by 1sp between 12sp
 * and 30sp, and the page loader re-pages the chapter with it.
 */
public class ReaderFontSettingDialog extends Dialog {
    private static final int MIN_TEXT_SIZE = 12;
    private static final int MAX_TEXT_SIZE = 30;

    private final PageLoader mPageLoader;
    private TextView mTvFont;

    public ReaderFontSettingDialog(Activity activity, PageLoader pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        mPageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reader_dialog_font_setting);
        Window window = getWindow();
        // Set after setContentView, so the window fills the screen width, takes its content's
        // height and sits at the bottom edge.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        mTvFont = findViewById(R.id.read_setting_tv_font);
        findViewById(R.id.read_setting_tv_font_minus).setOnClickListener(v -> changeTextSize(-1));
        findViewById(R.id.read_setting_tv_font_plus).setOnClickListener(v -> changeTextSize(1));
        mTvFont.setText(String.valueOf(getTextSizeSp()));
    }

    private int getTextSizeSp() {
        // The loader holds pixels, and rounding in pxToSp turns 44 px back into 17 at
        // scaledDensity 2.625.
        return ScreenUtils.pxToSp(getContext(), mPageLoader.getTextSize());
    }

    private void changeTextSize(int step) {
        // Read from the loader on each press instead of being kept in a field, so every step
        // starts from the loader's current size.
        int sp = getTextSizeSp() + step;
        // A press past either limit does nothing: at 30, plus gives 31 and returns with the label
        // and the loader unchanged.
        if (sp < MIN_TEXT_SIZE || sp > MAX_TEXT_SIZE) {
            return;
        }
        // Converting back to pixels truncates, and pxToSp's rounding undoes that on the next read.
        mPageLoader.setTextSize(ScreenUtils.spToPx(getContext(), sp));
        mTvFont.setText(String.valueOf(sp));
    }
}
