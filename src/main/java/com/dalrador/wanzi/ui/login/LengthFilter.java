/*
 * Input filter that caps an edit field's total text length, trimming or rejecting new input and
 * showing a toast when no room is left.
 */
package com.dalrador.wanzi.ui.login;

import android.text.InputFilter;
import android.text.Spanned;

import com.hjq.toast.ToastUtils;

/**
 * 过滤EditText字数
 */
public class LengthFilter implements InputFilter {
    private int mMax;

    public LengthFilter(int max) {
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        // Room left is the maximum minus the characters kept outside the replaced range; for
        // example, max 10, dest length 8 and 2 characters replaced give keep 4.
        int keep = mMax - (dest.length() - (dend - dstart));

        if (keep <= 0) {
            ToastUtils.show("最多输入"+mMax+"字，请调整后发布");
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // Avoid splitting a surrogate pair at the cut; if backing off leaves nothing, the
            // input is dropped.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }

}
