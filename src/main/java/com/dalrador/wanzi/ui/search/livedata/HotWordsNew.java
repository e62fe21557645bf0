package com.dalrador.wanzi.ui.search.livedata;

/**
 * A hot search word (search/v2/words) with how often it was searched.
 */
public class HotWordsNew {

    private String word;
    private int count;

    public String getWord() { return word; }

    public int getCount() { return count; }
}
