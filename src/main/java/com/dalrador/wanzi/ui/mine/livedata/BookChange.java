package com.dalrador.wanzi.ui.mine.livedata;

/**
 * EventBus event: the books of a book list changed. Has no members.
 */
public class BookChange {

}
