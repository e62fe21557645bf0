/*
 * Holds one row of the search start panel, carrying both a hot-word list and a book list. Only the
 * list that matches itemType is meant to be read.
 */
package com.dalrador.wanzi.ui.search.livedata;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the search start panel: type 0 holds the hot words, type 1 the recommended books.
 */
public class SearchNewBlankResult implements MultiItemEntity {

    private List<HotWordsNew> hotWordsNew;
    private int itemType;
    private List<SearchBookResult.BooksBean> books;

    /**
     * The argument order is hot words, then type, then books, unlike SearchEmptyBookResultBean,
     * which takes the type first.
     */
    public SearchNewBlankResult(List<HotWordsNew> hotWordsNew, int itemType, List<SearchBookResult.BooksBean> books) {
        this.hotWordsNew = hotWordsNew;
        this.itemType = itemType;
        this.books = books;
    }

    @Override
    public int getItemType() { return itemType; }

    public List<HotWordsNew> getHotWordsNew() { return hotWordsNew; }

    public void setHotWordsNew(List<HotWordsNew> hotWordsNew) { this.hotWordsNew = hotWordsNew; }

    public List<SearchBookResult.BooksBean> getBooks() { return books; }

    public void setBooks(List<SearchBookResult.BooksBean> books) { this.books = books; }
}
