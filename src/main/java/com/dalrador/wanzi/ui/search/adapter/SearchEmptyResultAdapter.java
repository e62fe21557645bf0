package com.dalrador.wanzi.ui.search.adapter;

import com.dalrador.wanzi.R;

/**
 * The recommendations shown when a search finds nothing, in book rows like the good-book
 * recommendations.
 */
public class SearchEmptyResultAdapter extends SearchGoodBookTuiAdapter {

    public SearchEmptyResultAdapter() {
        super(R.layout.book_adapter_empty);
    }
}
