package com.dalrador.wanzi.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the matched words of search results. The search service marks a match in a book's name
 * or author as &lt;em&gt;word&lt;/em&gt;; Html.fromHtml would only set that in italics, so the
 * marks become a coloured font.
 */
public class ChangeHtmlUtils {

    private static final String LIGHT_COLOR = "#E0533A";
    private static final int LIGHT_COLOR_INT = 0xFFE0533A;

    /**
     * The text with each &lt;em&gt;..&lt;/em&gt; turned into a coloured font, ready for
     * Html.fromHtml. Null gives "".
     */
    public static String changeHtml(String html) {
        if (html == null) {
            return "";
        }
        return html.replace("<em>", "<font color='" + LIGHT_COLOR + "'>").replace("</em>", "</font>");
    }

    /**
     * The text with every occurrence of words coloured, e.g. the typed part of a type-ahead
     * suggestion. Empty words leave the text plain; null text gives "".
     */
    public static CharSequence lightWords(String text, String words) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(words)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        int from = text.indexOf(words);
        while (from >= 0) {
            spannable.setSpan(new ForegroundColorSpan(LIGHT_COLOR_INT), from, from + words.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(words, from + words.length());
        }
        return spannable;
    }
}
