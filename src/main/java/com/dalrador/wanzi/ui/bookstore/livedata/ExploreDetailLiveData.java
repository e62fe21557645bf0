package com.dalrador.wanzi.ui.bookstore.livedata;

/**
 * An explore feed entry in detail (feed/v1/{id}); BookStoreService names it, no screen reads it.
 */
public class ExploreDetailLiveData {
}
