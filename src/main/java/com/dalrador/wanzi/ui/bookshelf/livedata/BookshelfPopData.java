package com.dalrador.wanzi.ui.bookshelf.livedata;

/**
 * The recommendation pop-up of the shelf (page/v2/modal): a title, a line of text and the book it
 * recommends.
 */
public class BookshelfPopData {

    private String title;
    private String content;
    private BookshelfLiveData book;

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public BookshelfLiveData getBook() { return book; }
}
