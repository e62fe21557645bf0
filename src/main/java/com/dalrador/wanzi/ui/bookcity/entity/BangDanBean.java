/*
 * Holds one ranking entry, read only through getters. The two rank scores are boxed Double, so
 * they stay null when absent, while newScore falls back to 0.0.
 */
package com.dalrador.wanzi.ui.bookcity.entity;

import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;

import java.util.List;

/**
 * A book of a ranking (page/v2/rank/{from}). rankUserScore is its heat and rankBookUserScore its
 * readers, the values the heat and follow rankings sort by.
 */
public class BangDanBean {

    private String bookId;
    private String name;
    private String author;
    private String description;
    private String imgUrl;
    private List<String> labels;
    private double newScore;
    /**
     * Boxed: callers must null-check before using it as a number, since unboxing null throws
     * NullPointerException.
     */
    private Double rankUserScore;
    private Double rankBookUserScore;
    private String updateStatus;
    /**
     * Shares BookDetailLiveData's chapter type, so a ranking's newest chapter has the same fields
     * as on the detail page.
     */
    private BookDetailLiveData.LastChapterBean lastChapter;

    public String getBookId() { return bookId; }

    public String getName() { return name; }

    public String getAuthor() { return author; }

    public String getDescription() { return description; }

    public String getImgUrl() { return imgUrl; }

    public List<String> getLabels() { return labels; }

    public double getNewScore() { return newScore; }

    public Double getRankUserScore() { return rankUserScore; }

    public Double getRankBookUserScore() { return rankBookUserScore; }

    public String getUpdateStatus() { return updateStatus; }

    public BookDetailLiveData.LastChapterBean getLastChapter() { return lastChapter; }
}
