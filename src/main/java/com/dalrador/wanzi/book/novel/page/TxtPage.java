package com.dalrador.wanzi.book.novel.page;

import com.dalrador.wanzi.ui.book.SegmentsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a chapter. lines are the text lines as drawn, the first titleLines of them the
 * chapter title; a line that ends a paragraph ends with "\n". paragraphs gives, for each line, the
 * index of its paragraph (-1 for the title). notDividedList (every paragraph of the chapter,
 * without blanks) and segmentsList (the chapter's comment segments) are shared by all pages of the
 * chapter. id is the chapter id.
 */
public class TxtPage {
    public int position;
    public String title;
    public String id;
    public int titleLines;
    public List<String> lines = new ArrayList<>();
    public List<Integer> paragraphs = new ArrayList<>();
    public List<String> notDividedList = new ArrayList<>();
    public List<SegmentsBean> segmentsList = new ArrayList<>();
    /**
     * The characters of the page as last drawn, for finding what a long press hit.
     */
    List<TxtChar> chars = new ArrayList<>();

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public List<String> getLines() {
        return lines;
    }
}
