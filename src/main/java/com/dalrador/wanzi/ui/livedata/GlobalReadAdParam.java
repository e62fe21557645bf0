/*
 * Mutable holder for read-page ad settings: page and stage numbers, a multiplier count, the ad
 * codes to show and the codes that are closed.
 */
package com.dalrador.wanzi.ui.livedata;

import java.util.List;

/**
 * 内容页广告的实体类
 */
public class GlobalReadAdParam {

    // 页面
    private int page;

    // 书籍阶段
    private int stage;

    // 幾倍的數據
    private int times;

    // 广告列表
    private List<String> adCodes;

    // 關閉的廣告列表
    private List<String> closeAdCodes;

    public int getPage() { return page; }
    public void setPage(int value) { this.page = value; }

    public int getStage() { return stage; }
    public void setStage(int value) { this.stage = value; }

    public int getTimes() { return times; }
    public void setTimes(int value) { this.times = value; }

    /**
     * The list is stored and returned as given, without a copy, so changes made through either
     * reference are shared; it stays null until set.
     */
    public List<String> getAdCodes() { return adCodes; }
    public void setAdCodes(List<String> value) { this.adCodes = value; }

    public List<String> getCloseAdCodes() { return closeAdCodes; }
    public void setCloseAdCodes(List<String> value) { this.closeAdCodes = value; }

}
