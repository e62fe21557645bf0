/*
 * Base for selection handles: it holds the handle's bounds and width, and each subclass maps
 * coordinates against those bounds and draws its outline at a character.
 */
package com.dalrador.wanzi.book.novel.page;

import android.graphics.Path;

public abstract  class Slider {
    public Slider() {

    }

    public abstract float getX(float x);

    public abstract float getY(float y);

    public abstract Path getPath(TxtChar point,Path slidePath);

    public int Left;
    public int Right;

    public int Top;
    public int Bottom;
    /**
     * Sets the handle size; the subclasses' arcs span twice this value.
     */
    public int SliderWidth;
    public Boolean ShowBellow = true;

    public String toString() {
        return "Slider{ShowBellow=" + ShowBellow + ", Left=" + Left + ", Right=" + Right + ", Top=" + Top + ", Bottom=" + Bottom + '}';
    }
}
