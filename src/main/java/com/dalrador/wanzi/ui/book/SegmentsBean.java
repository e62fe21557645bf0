package com.dalrador.wanzi.ui.book;

/**
 * One segment of a chapter (novel/v2/chapter/segment): 0 is the chapter title, 1..n its paragraphs,
 * with the number of paragraph comments written on it. Cached as JSON by the reader, so the field
 * names are the JSON keys.
 */
public class SegmentsBean {

    public int segment;
    public int count;

    public int getSegment() { return segment; }

    public int getCount() { return count; }
}
