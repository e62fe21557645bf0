// Stand-in for com.aliyun.sls.android.sdk.model.Log (Aliyun log service client): one log line of
// key/value contents with its time.
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {

    private final Map<String, String> content = new LinkedHashMap<>();

    public Log() {
        content.put("__time__", String.valueOf(System.currentTimeMillis() / 1000));
    }

    public void PutContent(String key, String value) {
        content.put(key, value);
    }

    public Map<String, String> GetContent() {
        return content;
    }
}
