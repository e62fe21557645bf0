package com.dalrador.wanzi.book.novel.page;

/**
 * One character as drawn on a page: the character, the line it is on and its box in view pixels.
 */
public class TxtChar {
    public char chardata;
    public int line;
    public int Left;
    public int Right;
    public int Top;
    public int Bottom;

    public boolean contains(float x, float y) {
        return x >= Left && x < Right && y >= Top && y < Bottom;
    }
}
