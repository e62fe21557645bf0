package com.dalrador.wanzi.util;

import java.util.regex.Pattern;

/**
 * Text helpers of the reader.
 */
public class StringUtils {
    private static final Pattern BLANK = Pattern.compile("\\s");

    /**
     * The text without spaces, tabs and line breaks.
     */
    public static String replaceBlank(String text) {
        return text == null ? "" : BLANK.matcher(text).replaceAll("");
    }
}
