package com.dalrador.wanzi.ui.bookshelf.livedata;

import java.util.List;

/**
 * Answer of the shelf update check (novel/v1/check): the shelf books that have chapters newer than
 * the last chapter the app holds, as they are now.
 */
public class UpdateLiveData {

    private List<BookshelfLiveData> books;

    public List<BookshelfLiveData> getBooks() { return books; }
}
