package com.dalrador.wanzi.book.novel.page;

/**
 * How a page is turned: a paper curl, the old page sliding off over the new one, both pages
 * sliding, or no animation.
 */
public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE
}
