package com.dalrador.wanzi.ui.webview;

/**
 * A page the page asks to open: its title and its path under the H5 host.
 */
public class JsInPageLiveData {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
