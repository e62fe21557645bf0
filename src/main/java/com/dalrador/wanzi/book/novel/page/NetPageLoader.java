package com.dalrador.wanzi.book.novel.page;

import com.dalrador.wanzi.book.novel.bean.BookChapterBean;
import com.dalrador.wanzi.book.novel.bean.ChapterInfoBean;
import com.dalrador.wanzi.book.novel.bean.CollBookBean;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages of an online book. Chapter text is read from the cache, where it is saved under the book
 * id and the chapter title; when the current chapter or the one after it is not cached yet, the
 * listener is asked to fetch it.
 */
public class NetPageLoader extends PageLoader {

    public NetPageLoader(PageView pageView, CollBookBean collBook) {
        super(pageView, collBook);
    }

    @Override
    public void refreshChapterList() {
        List<BookChapterBean> bookChapters = mCollBook.getBookChapters();
        if (bookChapters == null || bookChapters.isEmpty()) {
            return;
        }
        List<TxtChapter> chapters = new ArrayList<>(bookChapters.size());
        for (BookChapterBean bean : bookChapters) {
            TxtChapter chapter = new TxtChapter();
            chapter.bookId = bean.getBookId();
            chapter.link = bean.getLink();
            chapter.title = bean.getTitle();
            chapters.add(chapter);
        }
        mChapterList = chapters;
        isChapterListPrepare = true;
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }
        if (!isChapterOpen()) {
            openChapter();
        }
    }

    @Override
    protected boolean hasChapterData(TxtChapter chapter) {
        return BookRepository.getInstance(mContext).isChapterCached(mCollBook.get_id(), chapter.getTitle());
    }

    @Override
    protected BufferedReader getChapterReader(TxtChapter chapter) {
        ChapterInfoBean info = BookRepository.getInstance(mContext).getChapterInfoBean(mCollBook.get_id(), chapter.getTitle());
        return info == null ? null : new BufferedReader(new StringReader(info.getBody()));
    }

    /**
     * Also asks for the text of this chapter and the next one when they are not cached.
     */
    @Override
    protected boolean parseChapter(int chapterPos) {
        boolean loaded = super.parseChapter(chapterPos);
        List<TxtChapter> missing = new ArrayList<>();
        for (int i = chapterPos; i <= chapterPos + 1 && i < mChapterList.size(); i++) {
            if (!hasChapterData(mChapterList.get(i))) {
                missing.add(mChapterList.get(i));
            }
        }
        if (!missing.isEmpty() && mPageChangeListener != null) {
            mPageChangeListener.requestChapters(missing);
        }
        return loaded;
    }
}
