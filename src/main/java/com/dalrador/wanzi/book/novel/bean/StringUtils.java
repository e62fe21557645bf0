package com.dalrador.wanzi.book.novel.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting for the reader's footer and the comment lists.
 */
public class StringUtils {

    /**
     * Formats epoch milliseconds with the given pattern, e.g. "HH:mm".
     */
    public static String dateConvert(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Formats epoch milliseconds given as text as "yyyy-MM-dd HH:mm".
     */
    public static String stampToDate(String time) {
        return dateConvert(Long.parseLong(time), "yyyy-MM-dd HH:mm");
    }
}
