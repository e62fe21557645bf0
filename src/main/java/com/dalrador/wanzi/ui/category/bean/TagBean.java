package com.dalrador.wanzi.ui.category.bean;

import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;

import java.util.List;

/**
 * A named group of books: a genre of the category page (page/v2/genre), a recommended sub-genre
 * (page/v2/genre/recommend) or a ranking with its top books (page/v2/rank/segment/{from}).
 */
public class TagBean {

    private String name;
    private String genre;
    private String subGenre;
    private List<BookDetailLiveData> books;

    public String getName() { return name; }

    public String getGenre() { return genre; }

    public String getSubGenre() { return subGenre; }

    public List<BookDetailLiveData> getBooks() { return books; }
}
