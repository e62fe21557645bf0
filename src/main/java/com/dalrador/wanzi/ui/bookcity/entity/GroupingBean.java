package com.dalrador.wanzi.ui.bookcity.entity;

import java.util.List;

/**
 * A group of a module's books shown as one page of a pager (built by DataChange.splitList).
 */
public class GroupingBean {

    private String name;
    private List<BookCityBean.BooksBean> list;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public List<BookCityBean.BooksBean> getList() { return list; }

    public void setList(List<BookCityBean.BooksBean> list) { this.list = list; }
}
