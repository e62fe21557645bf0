package com.dalrador.wanzi.ui.search.livedata;

import java.util.List;

/**
 * Result of the first search version (search/v1, search/v1/fancy): matching words and books.
 */
public class SearchResult {

    private List<String> words;
    private List<SearchBookResult.BooksBean> books;

    public List<String> getWords() { return words; }

    public List<SearchBookResult.BooksBean> getBooks() { return books; }
}
