package com.dalrador.wanzi.ui.search.livedata;

/**
 * A type-ahead suggestion (search/v2/fancy): the word to search and what it is ("BOOK", "AUTHOR",
 * "GENRE" or "LABEL").
 */
public class SearchResultNew {

    private String word;
    private String type;

    public String getWord() { return word; }

    public String getType() { return type; }
}
