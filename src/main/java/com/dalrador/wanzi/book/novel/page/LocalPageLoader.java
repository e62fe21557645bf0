/*
 * Turns a whole text file into chapters. loadChapters reads the file once, keeps its text in mText
 * and records each chapter as a character range of it. refreshChapterList stores that list on the
 * book, converts it to TxtChapter entries and reports it. Chapter text is then served by slicing
 * mText.
 */
package com.dalrador.wanzi.book.novel.page;

import com.dalrador.wanzi.book.novel.bean.BookChapterBean;
import com.dalrador.wanzi.book.novel.bean.CollBookBean;
import com.dalrador.wanzi.book.novel.util.RxUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Single;

/**
 * Pages of a book file on the device (UTF-8 text; its path is the book's cover). The file is cut
 * into chapters at short lines like "第十二章 ..." (the text before the first one, if any, is a chapter
 * titled with the book's title); a file without such lines is cut every 10000 characters into
 * "第N节". The chapter list is built off the main thread and handed to the book.
 */
public class LocalPageLoader extends PageLoader {
    /**
     * Matches a whole line of optional spaces (the ideographic space included), then 第, one to
     * nine numerals, a unit character and at most 30 more characters; group 1 drops the leading
     * spaces.
     */
    private static final Pattern CHAPTER_PATTERN = Pattern.compile(
            "^[\\s\u3000]*(第[0-9零一二三四五六七八九十百千万两〇]{1,9}[章节回卷集部篇].{0,30})$", Pattern.MULTILINE);
    private static final int PIECE_LENGTH = 10000;

    private String mText;

    public LocalPageLoader(PageView pageView, CollBookBean collBook) {
        super(pageView, collBook);
    }

    @Override
    public void refreshChapterList() {
        Single.fromCallable(this::loadChapters)
                .compose(RxUtils::toSimpleSingle)
                .subscribe((bookChapters, throwable) -> {
                    // A failed load arrives as a null list, and the chapter error path runs
                    // instead.
                    if (bookChapters == null) {
                        chapterError();
                        return;
                    }
                    mCollBook.setBookChapters(bookChapters);
                    List<TxtChapter> chapters = new ArrayList<>(bookChapters.size());
                    for (BookChapterBean bean : bookChapters) {
                        TxtChapter chapter = new TxtChapter();
                        chapter.bookId = bean.getBookId();
                        chapter.title = bean.getTitle();
                        chapter.start = bean.getStart();
                        chapter.end = bean.getEnd();
                        chapters.add(chapter);
                    }
                    // Set before the prepared flag and before the chapter is opened below.
                    mChapterList = chapters;
                    isChapterListPrepare = true;
                    if (mPageChangeListener != null) {
                        mPageChangeListener.onCategoryFinish(mChapterList);
                    }
                    if (!isChapterOpen()) {
                        openChapter();
                    }
                });
    }

    private List<BookChapterBean> loadChapters() throws Exception {
        String text = FileUtils.readText(new File(mCollBook.getCover()));
        String bookId = mCollBook.get_id();
        List<BookChapterBean> chapters = new ArrayList<>();
        Matcher matcher = CHAPTER_PATTERN.matcher(text);
        int start = -1;
        String title = null;
        // Each heading ends the previous chapter at its start and begins the next at its end, so
        // heading lines stay out of bodies; e.g. "Hi\n第1章 X\nbody" gives the book title [0, 3) and
        // "第1章 X" [8, 13).
        while (matcher.find()) {
            if (start < 0) {
                // Text before the first heading becomes a chapter only when it holds more than
                // whitespace.
                if (!text.substring(0, matcher.start()).trim().isEmpty()) {
                    chapters.add(chapter(bookId, mCollBook.getTitle(), 0, matcher.start(), chapters.size()));
                }
            } else {
                chapters.add(chapter(bookId, title, start, matcher.start(), chapters.size()));
            }
            title = matcher.group(1).trim();
            start = matcher.end();
        }
        if (start >= 0) {
            chapters.add(chapter(bookId, title, start, text.length(), chapters.size()));
        } else {
            // E.g. 25000 characters give 第1节 [0, 10000), 第2节 [10000, 20000) and 第3节 [20000,
            // 25000); an empty file gives no chapters.
            for (int i = 0; i < text.length(); i += PIECE_LENGTH) {
                chapters.add(chapter(bookId, "第" + (chapters.size() + 1) + "节", i,
                        Math.min(text.length(), i + PIECE_LENGTH), chapters.size()));
            }
        }
        mText = text;
        return chapters;
    }

    /**
     * The id joins the book id and the zero-based index, the serial number is one-based, and the
     * word count is the range length in characters.
     */
    private static BookChapterBean chapter(String bookId, String title, int start, int end, int index) {
        return new BookChapterBean(bookId + "_" + index, null, title, null, false, bookId, start, end,
                end - start, index + 1);
    }

    @Override
    protected boolean hasChapterData(TxtChapter chapter) {
        // Any chapter counts as available once the file has been read, since all the text is held
        // in memory.
        return mText != null;
    }

    @Override
    protected BufferedReader getChapterReader(TxtChapter chapter) {
        return new BufferedReader(new StringReader(mText.substring((int) chapter.start, (int) chapter.end)));
    }
}
