package com.dalrador.wanzi.book.novel.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dalrador.wanzi.book.novel.bean.BookChapterBean;
import com.dalrador.wanzi.book.novel.bean.BookRecordBean;
import com.dalrador.wanzi.book.novel.bean.ChapterInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Storage of the reader. Chapter text (and the comment segments of a chapter, saved under
 * "segment" + chapter title) are files book_cache/&lt;folder&gt;/&lt;name&gt;.nb in the cache
 * folder, the folder being the book id. Reading records are kept in preferences, chapter lists as
 * JSON files in the files folder.
 */
public class BookRepository {
    private static final String TAG = "BookRepository";
    private static final String BOOK_CACHE = "book_cache";
    private static final String CHAPTER_LISTS = "book_chapters";
    private static final String RECORD_PREF = "book_record";

    private static BookRepository sInstance;

    private final Gson mGson = new Gson();
    private Context mContext;

    public static synchronized BookRepository getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BookRepository();
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    private File getChapterFile(String folderName, String fileName) {
        // A "/" in a chapter title would make a sub-folder of the name.
        return new File(new File(new File(FileUtils.getCachePath(), BOOK_CACHE), folderName),
                fileName.replace(File.separatorChar, '_') + FileUtils.SUFFIX_NB);
    }

    /**
     * Saves a chapter's text under the folder (the book id) and the file name (the chapter title).
     */
    public void saveChapterInfo(String folderName, String fileName, String content) {
        try {
            FileUtils.writeText(getChapterFile(folderName, fileName), content == null ? "" : content);
        } catch (IOException e) {
            Log.e(TAG, "saveChapterInfo", e);
        }
    }

    public boolean isChapterCached(String folderName, String fileName) {
        return getChapterFile(folderName, fileName).isFile();
    }

    /**
     * The text saved by saveChapterInfo under the same two keys, or null when there is none.
     */
    public ChapterInfoBean getChapterInfoBean(String folderName, String fileName) {
        File file = getChapterFile(folderName, fileName);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new ChapterInfoBean(fileName, FileUtils.readText(file));
        } catch (IOException e) {
            Log.e(TAG, "getChapterInfoBean", e);
            return null;
        }
    }

    private SharedPreferences getRecordPrefs() {
        return mContext.getSharedPreferences(RECORD_PREF, Context.MODE_PRIVATE);
    }

    /**
     * The saved reading record of a book, or null when it was never saved.
     */
    public BookRecordBean getBookRecord(String bookId) {
        String json = getRecordPrefs().getString(bookId, null);
        return json == null ? null : mGson.fromJson(json, BookRecordBean.class);
    }

    public void saveBookRecord(BookRecordBean record) {
        getRecordPrefs().edit().putString(record.getBookId(), mGson.toJson(record)).apply();
    }

    private File getChapterListFile(String bookId) {
        return new File(new File(mContext.getFilesDir(), CHAPTER_LISTS), bookId + ".json");
    }

    /**
     * The saved chapter list of a book, read on subscription; empty when none was saved.
     */
    public Single<List<BookChapterBean>> getBookChaptersInRx(String bookId) {
        return Single.fromCallable(() -> {
            File file = getChapterListFile(bookId);
            if (!file.isFile()) {
                return new ArrayList<>();
            }
            List<BookChapterBean> list = mGson.fromJson(FileUtils.readText(file),
                    new TypeToken<List<BookChapterBean>>() {
                    }.getType());
            return list;
        });
    }

    /**
     * Saves a chapter list, under the book id of its chapters, on an io thread.
     */
    public void saveBookChaptersWithAsync(List<BookChapterBean> bookChapters) {
        if (bookChapters.isEmpty()) {
            return;
        }
        String bookId = bookChapters.get(0).getBookId();
        String json = mGson.toJson(bookChapters);
        Schedulers.io().scheduleDirect(() -> {
            try {
                FileUtils.writeText(getChapterListFile(bookId), json);
            } catch (IOException e) {
                Log.e(TAG, "saveBookChaptersWithAsync", e);
            }
        });
    }
}
