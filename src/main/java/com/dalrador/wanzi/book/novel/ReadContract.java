/*
 * Narrows the base contract for the reading screen. The presenter loads a book's chapter list and
 * chapter texts; the view receives the list and is told when a chapter load finishes or fails.
 */
package com.dalrador.wanzi.book.novel;

import com.dalrador.wanzi.book.novel.bean.BookChapterBean;
import com.dalrador.wanzi.book.novel.page.TxtChapter;

import java.util.List;

public interface ReadContract extends BaseContract {

    interface Presenter extends BaseContract.BasePresenter<View> {
        void loadCategory(String bookId);

        void loadChapter(String bookId, List<TxtChapter> chapterList);
    }

    interface View extends BaseContract.BaseView {
        void showCategory(List<BookChapterBean> bookChapterList);

        void errorChapter();

        void finishChapter();

        void chapterId(String bookId,String bookName);

    }
}
