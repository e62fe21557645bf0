package com.dalrador.wanzi.ui.search.livedata;

import java.util.List;

/**
 * An author's page (author/v1/{name}/profile): name, digest, avatar and the author's books.
 */
public class AuthorDetail {

    private String name;
    private String digest;
    private String avatar;
    private List<SearchBookResult.BooksBean> books;

    public String getName() { return name; }

    public String getDigest() { return digest; }

    public String getAvatar() { return avatar; }

    public List<SearchBookResult.BooksBean> getBooks() { return books; }
}
