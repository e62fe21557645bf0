package com.dalrador.wanzi.ui.livedata;

/**
 * The newest app version (check/v1): its code and name, where to download it, and what changed.
 */
public class AppUpdateLiveData {

    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String content;

    public int getVersionCode() { return versionCode; }

    public String getVersionName() { return versionName; }

    public String getDownloadUrl() { return downloadUrl; }

    public String getContent() { return content; }
}
