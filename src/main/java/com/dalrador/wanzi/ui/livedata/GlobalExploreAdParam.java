/*
 * Plain mutable holder for one explore-page ad refresh setting: an ad code, a chapter number and a
 * refresh time, each read and written through its own getter and setter.
 */
package com.dalrador.wanzi.ui.livedata;

/**
 * 探索页刷新广告的实体类
 */
public class GlobalExploreAdParam {

    // 广告code
    private String adCode;

    // 章节
    private int chapter;

    // 刷新时间
    private int space;


    public String getAdCode() { return adCode; }
    public void setAdCode(String value) { this.adCode = value; }

    public int getChapter() { return chapter; }
    public void setChapter(int value) { this.chapter = value; }

    public int getSpace() { return space; }
    public void setSpace(int value) { this.space = value; }

}
