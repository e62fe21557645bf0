/*
 * Wraps a list of BookCityBean.BooksBean entries behind a plain getter and setter.
 */
package com.dalrador.wanzi.ui.bookcity.entity;

import java.util.List;

public class BookCityItemBean {
    private List<BookCityBean.BooksBean> books;

    public List<BookCityBean.BooksBean> getBooks() {
        return books;
    }

    public void setBooks(List<BookCityBean.BooksBean> books) {
        this.books = books;
    }
}
