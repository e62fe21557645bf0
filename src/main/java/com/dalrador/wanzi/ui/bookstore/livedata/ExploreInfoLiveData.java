package com.dalrador.wanzi.ui.bookstore.livedata;

/**
 * An explore feed entry (feed/v1); BookStoreService names it, no screen reads it.
 */
public class ExploreInfoLiveData {
}
