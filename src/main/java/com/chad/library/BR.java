/*
 * Fourteen integer ids, 0 through 13, one per bindable variable name. Generated binding classes
 * look variables up by these ids, and _all, id 0, stands for every variable at once.
 */
package com.chad.library;

/**
 * 系统生成的控制类，用于控制绑定的ViewModel中变量的动态赋值
 */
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
