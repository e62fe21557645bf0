package com.dalrador.wanzi.book.novel.page;

/**
 * A comment bubble drawn on the current page: its box and the paragraph segment it belongs to
 * (0 is the chapter title). A tap inside the box opens that segment's comments.
 */
public class PaintBean {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;
    private final int segment;

    public PaintBean(float left, float top, float right, float bottom, int segment) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.segment = segment;
    }

    public boolean contains(float x, float y) {
        return x >= left && x < right && y >= top && y < bottom;
    }

    public int getSegment() {
        return segment;
    }
}
