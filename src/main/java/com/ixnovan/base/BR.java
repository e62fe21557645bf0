/*
 * Holds the same fourteen variable ids as com.chad.library.BR, with the same names and values from
 * _all at 0 to words at 13, so an id from either class names the same variable.
 */
package com.ixnovan.base;

public class BR {
    public static final int _all = 0;
    public static final int book = 1;
    public static final int bookChapters = 2;
    public static final int bookDetail = 3;
    public static final int books = 4;
    public static final int bookshelf = 5;
    public static final int chapterContent = 6;
    public static final int handler = 7;
    public static final int isNight = 8;
    public static final int marker = 9;
    public static final int position = 10;
    public static final int searchResultnew = 11;
    public static final int transformations = 12;
    public static final int words = 13;
}
