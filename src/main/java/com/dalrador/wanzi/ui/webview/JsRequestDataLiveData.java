package com.dalrador.wanzi.ui.webview;

import java.util.Map;

/**
 * A page's request through the bridge: the path under the server's address, "get" or "post", and
 * the parameters (null when the page sends none).
 */
public class JsRequestDataLiveData {
    private String url;
    private String method;
    private Map<String, String> data;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getData() {
        return data;
    }
}
