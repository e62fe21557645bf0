package com.dalrador.wanzi.ui.bookcity;

/**
 * Asks the start screen to switch tabs: an empty from selects the shelf, any other the discover
 * tab with that ranking source.
 */
public class SelectTabEvent {
    private final String from;

    public SelectTabEvent(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
