package com.dalrador.wanzi.ui.search.adapter;

/**
 * The recommendations shown when a search finds nothing, in the same book rows as the good-book
 * recommendations.
 */
public class SearchEmptyResultAdapter extends SearchGoodBookTuiAdapter {
}
