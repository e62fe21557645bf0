/*
 * Holds one row of the empty-result list. Its itemType decides which of the two book lists the row
 * shows, and the other list can stay unused.
 */
package com.dalrador.wanzi.ui.search.livedata;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the empty-result panel: type 0 holds "guess you like", type 1 "others with your taste".
 */
public class SearchEmptyBookResultBean implements MultiItemEntity {

    /**
     * Values 0 and 1 select the "guess you like" and "others with your taste" layouts.
     */
    private int itemType;
    private List<SearchBookResult.BooksBean> booksYouLike;
    private List<SearchBookResult.BooksBean> booksOthorSame;

    /**
     * Both lists are stored exactly as passed; nothing checks that the list filled in matches
     * itemType.
     */
    public SearchEmptyBookResultBean(int itemType, List<SearchBookResult.BooksBean> booksYouLike,
                                     List<SearchBookResult.BooksBean> booksOthorSame) {
        this.itemType = itemType;
        this.booksYouLike = booksYouLike;
        this.booksOthorSame = booksOthorSame;
    }

    @Override
    public int getItemType() { return itemType; }

    public List<SearchBookResult.BooksBean> getBooksYouLike() { return booksYouLike; }

    /**
     * Swapping a list here changes only the row's data; the screen shows it once the adapter
     * rebinds that row.
     */
    public void setBooksYouLike(List<SearchBookResult.BooksBean> booksYouLike) { this.booksYouLike = booksYouLike; }

    public List<SearchBookResult.BooksBean> getBooksOthorSame() { return booksOthorSame; }

    public void setBooksOthorSame(List<SearchBookResult.BooksBean> booksOthorSame) { this.booksOthorSame = booksOthorSame; }
}
