package com.dalrador.wanzi

class Constants {

    object App {
        /** This install's id, made once and kept (App sets it at start). */
        @JvmField
        var UNIQUE_CODE = ""
        const val CHANNEL = "official"
        /** QQ and WeChat sign-in ids and WeChat's secret: this build is registered with neither. */
        const val QQ_APP_ID = ""
        const val WX_APP_ID = ""
        const val WX_APP_SECRET = ""
        const val FAGREQUESTCODE = 1001
        const val FAGRESULTCODE = 1002
        const val RESULTCODE = 1003
        /** The web pages' host and index: the settings h5.host and h5.index, read when asked for. */
        val h5_HOST: String get() = System.getProperty("h5.host", "https://h5.app.example/")
        val h5_INDEX: String get() = System.getProperty("h5.index", "#/")
    }
}
