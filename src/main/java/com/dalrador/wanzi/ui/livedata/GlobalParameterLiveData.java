/*
 * Holds one nested set of global string parameters, such as host addresses and ad switches, behind
 * a single properties reference. The outer object only carries that reference, so callers reach
 * every parameter through getProperties() and then the matching getter on the nested class.
 * Nothing here parses or checks the values. Every switch and even the refresh time stay raw
 * strings, and any field left unset reads as null.
 */
package com.dalrador.wanzi.ui.livedata;

/**
 * 全局参数 用户保存一些全局参数
 */
public class GlobalParameterLiveData {

    /**
     * Null until setProperties is called, so callers must check it before reading any parameter
     * through it.
     */
    private PropertiesBean properties;

    public PropertiesBean getProperties() { return properties; }
    public void setProperties(PropertiesBean value) { this.properties = value; }

    /**
     * Static nested class, so instances can be built without an outer object; each accessor keeps
     * the field's upper-case name, such as getAPI_HOST for API_HOST.
     */
    public static class PropertiesBean {

        // 接口请求地址
        private String API_HOST;

        // H5首页地址
        private String H5_INDEX;

        // 内容页feed流开关
        private String STRATEGY_FEED_DETAIL_AD;

        // feed流开关
        private String STRATEGY_FEED_AD;

        // 广告开关
        private String SWITCH_AD;

        // 内容页banner广告开关
        private String STRATEGY_READ_AD;

        // h5地址
        private String H5_HOST;

        // 限免秒杀开关
        private String STRATEGY_READ_FREE_AD;

        // 广告刷新时间
        private String H5_FLUSH_TIME;

        // 书架页开关
        private String STRATEGY_SHELF_AD;

        // 内容页feed流开关
        private String STRATEGY_READ_FEED_AD;

        // 内容页刷新广告
        private String STRATEGY_READ_REFRESH_AD;

        // 分享地址
        private String SHARE_HOST;


        public String getAPI_HOST() { return API_HOST; }
        public void setAPI_HOST(String value) { this.API_HOST = value; }

        public String getH5_INDEX() { return H5_INDEX; }
        public void setH5_INDEX(String value) { this.H5_INDEX = value; }

        public String getSTRATEGY_FEED_DETAIL_AD() { return STRATEGY_FEED_DETAIL_AD; }
        public void setSTRATEGY_FEED_DETAIL_AD(String value) { this.STRATEGY_FEED_DETAIL_AD = value; }

        public String getSTRATEGY_FEED_AD() { return STRATEGY_FEED_AD; }
        public void setSTRATEGY_FEED_AD(String value) { this.STRATEGY_FEED_AD = value; }

        /**
         * Like every switch here, the value is kept as a String, and what text counts as on or off
         * is decided outside this class.
         */
        public String getSWITCH_AD() { return SWITCH_AD; }
        public void setSWITCH_AD(String value) { this.SWITCH_AD = value; }

        public String getSTRATEGY_READ_AD() { return STRATEGY_READ_AD; }
        public void setSTRATEGY_READ_AD(String value) { this.STRATEGY_READ_AD = value; }

        public String getH5_HOST() { return H5_HOST; }
        public void setH5_HOST(String value) { this.H5_HOST = value; }

        public String getSTRATEGY_READ_FREE_AD() { return STRATEGY_READ_FREE_AD; }
        public void setSTRATEGY_READ_FREE_AD(String value) { this.STRATEGY_READ_FREE_AD = value; }

        /**
         * Returned as text, not a number; a caller that needs an interval has to convert it and
         * handle null or non-numeric values itself.
         */
        public String getH5_FLUSH_TIME() { return H5_FLUSH_TIME; }
        public void setH5_FLUSH_TIME(String value) { this.H5_FLUSH_TIME = value; }

        public String getSTRATEGY_SHELF_AD() { return STRATEGY_SHELF_AD; }
        public void setSTRATEGY_SHELF_AD(String value) { this.STRATEGY_SHELF_AD = value; }

        public String getSTRATEGY_READ_FEED_AD() { return STRATEGY_READ_FEED_AD; }
        public void setSTRATEGY_READ_FEED_AD(String value) { this.STRATEGY_READ_FEED_AD = value; }

        public String getSTRATEGY_READ_REFRESH_AD() { return STRATEGY_READ_REFRESH_AD; }
        public void setSTRATEGY_READ_REFRESH_AD(String value) { this.STRATEGY_READ_REFRESH_AD = value; }

        public String getSHARE_HOST() { return SHARE_HOST; }
        public void setSHARE_HOST(String value) { this.SHARE_HOST = value; }

    }
}
