package com.dalrador.wanzi.download;

/**
 * Told how a book download goes. url is the id of the book being downloaded. All calls come on the
 * main thread.
 */
public interface DownLoadCallback {
    void downLoadStart(String url);

    void onDownError(String url);

    /** The chapter list is being fetched, before any text. */
    void onDownLoading(String url);

    void onDownFinish(String url);

    void onDownFailed(Throwable t);

    /** Percent of the chapters saved so far, 0 to 100. */
    void onProgressUpdate(int progress);
}
