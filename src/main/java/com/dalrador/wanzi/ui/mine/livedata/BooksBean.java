/*
 * Read-only carrier for one book of a user book list: private fields with getters and no setters,
 * so the class itself never changes a value once the object has been filled.
 */
package com.dalrador.wanzi.ui.mine.livedata;

/**
 * One book inside a user book list.
 */
public class BooksBean {

    private String bookId;
    private String name;
    private String author;
    private String description;
    private String subGenre;
    private String imgUrl;

    public String getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getSubGenre() {
        return subGenre;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
