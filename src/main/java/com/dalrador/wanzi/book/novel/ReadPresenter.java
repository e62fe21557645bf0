/*
 * Reading-screen presenter that fetches a book's chapters and their contents over HTTP and hands
 * results to the attached view. loadCategory turns the server chapter list into BookChapterBean
 * items for showCategory. loadChapter fetches the first one or two chapters of the list it is
 * given and stores each chapter's content in BookRepository under the book id and chapter name. It
 * also stores each chapter's segment list as JSON under "segment" plus the name, then tells the
 * view whether loading finished or failed.
 */
package com.dalrador.wanzi.book.novel;

import com.alibaba.fastjson.JSON;
import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.book.novel.bean.BookChapterBean;
import com.dalrador.wanzi.book.novel.page.BookRepository;
import com.dalrador.wanzi.book.novel.page.TxtChapter;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.book.SegmentsBean;
import com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData;
import com.dalrador.wanzi.ui.book.livedata.ChapterContentLiveData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.reactivestreams.Subscription;

public class ReadPresenter extends RxPresenter<ReadContract.View> implements ReadContract.Presenter {

    private static final String TAG = "ReadPresenter";
    /**
     * Cancelled at the start of each loadChapter call when it is not null.
     */
    private Subscription mChapterSub;

    @Override
    public void loadCategory(String bookId) {
        RetrofitFactory.getInstance().createBook().getBookChapters(bookId).enqueue(new Callback<BookChaptersLiveData>() {
            @Override
            public void onResponse(AppCall<BookChaptersLiveData> call, AppRespEntity<BookChaptersLiveData> response) {
                BookChaptersLiveData bookChaptersRespBean = response.getBody().getModel();
                List<BookChapterBean> chapterBeans = new ArrayList<>();
                // Reverses the response's own list in place, so a response list A, B, C is mapped
                // and shown as C, B, A.
                Collections.reverse(bookChaptersRespBean.getChapters());
                    for (BookChaptersLiveData.ChaptersBean bookChapterBean : bookChaptersRespBean.getChapters()) {
                        // Each bean gets a fresh random UUID, so the same chapter gets a different
                        // id on every load.
                        BookChapterBean chapterBean = new BookChapterBean(UUID.randomUUID().toString(),
                                bookChapterBean.getId(), bookChapterBean.getName(),
                                null, true, bookChaptersRespBean.getBookId(), 0L, 0L,
                        bookChapterBean.getWordCount(), bookChapterBean.getSerialNumber());
                        chapterBeans.add(chapterBean);
                    }
                    // The view may have detached while the request was in flight.
                    if (mView != null){
                        mView.showCategory(chapterBeans);
                    }
            }

            @Override
            public void onFailure(AppCall<BookChaptersLiveData> call, Throwable t) {
                // Failure only goes to the base callback; the view is not told.
                super.onFailure(call, t);
            }
        });
    }

    @Override
    public void loadChapter(final String bookId, final List<TxtChapter> bookChapters) {
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
        final ArrayDeque<String> titles = new ArrayDeque<>(bookChapters.size());
        // Only the first two entries of bookChapters are used. The list must not be empty, since
        // get(0) would throw.
        RetrofitFactory.getInstance().createBook().getBookChapterContent(bookChapters.get(0).getLink())
                .enqueue(new Callback<ChapterContentLiveData>() {
                    @Override
                    public void onResponse(AppCall<ChapterContentLiveData> call, AppRespEntity<ChapterContentLiveData> response) {
                        ChapterContentLiveData bean = response.getBody().getModel();
                        // An answer without content leaves the chapter in the error state.
                        if (bean == null) {
                            if (mView != null)
                                mView.errorChapter();
                            return;
                        }
                        // The segment request runs alongside the rest of the work and is not
                        // awaited. finishChapter can therefore fire before the segments are saved,
                        // and a null segment body is simply not stored.
                        RetrofitFactory.getInstance().createBook().getChapterSegment(bookChapters.get(0).getLink())
                                .enqueue(new Callback<List<SegmentsBean>>() {
                            @Override
                            public void onResponse(AppCall<List<SegmentsBean>> call, AppRespEntity<List<SegmentsBean>> response) {
                                List<SegmentsBean> segmentsBeans = response.getBody().getModel();
                                if (segmentsBeans != null) {
                                    BookRepository.getInstance(App.getContext())
                                            .saveChapterInfo(bookId, "segment"+bean.getName(), JSON.toJSONString(segmentsBeans));
                                }
                            }
                        });
                        // With two or more chapters, the first chapter is saved at once and the
                        // view is notified only after the second chapter's request ends, whether
                        // it succeeds, returns no body or fails.
                        if (bookChapters.size() >= 2) {
                            BookRepository.getInstance(App.getContext()).saveChapterInfo(bookId, bean.getName(), bean.getContent());
                            RetrofitFactory.getInstance().createBook().getBookChapterContent(bookChapters.get(1).getLink())
                                    .enqueue(new Callback<ChapterContentLiveData>() {
                                        @Override
                                        public void onResponse(AppCall<ChapterContentLiveData> call, AppRespEntity<ChapterContentLiveData> response) {
                                            String title = titles.poll();
                                            // This bean belongs to the second chapter and hides
                                            // the first chapter's bean from the enclosing
                                            // callback.
                                            ChapterContentLiveData bean = response.getBody().getModel();
                                            if (bean != null) {
                                                RetrofitFactory.getInstance().createBook().getChapterSegment(bookChapters.get(1).getLink())
                                                        .enqueue(new Callback<List<SegmentsBean>>() {
                                                            @Override
                                                            public void onResponse(AppCall<List<SegmentsBean>> call, AppRespEntity<List<SegmentsBean>> response) {
                                                                List<SegmentsBean> segmentsBeans = response.getBody().getModel();
                                                                if (segmentsBeans != null) {
                                                                    BookRepository.getInstance(App.getContext())
                                                                            .saveChapterInfo(bookId, "segment"+bean.getName(), JSON.toJSONString(segmentsBeans));
                                                                }
                                                            }
                                                        });
                                                BookRepository.getInstance(App.getContext())
                                                        .saveChapterInfo(bookId, bean.getName(), bean.getContent());
                                            }
                                            // Called even when the second body is null, since the
                                            // first chapter was already saved.
                                            if (mView != null)
                                                mView.finishChapter();
                                            title = titles.poll();
                                        }

                                        @Override
                                        public void onFailure(AppCall<ChapterContentLiveData> call, Throwable t) {
                                            // The first chapter is saved: the view is notified as for a null body.
                                            super.onFailure(call, t);
                                            if (mView != null)
                                                mView.finishChapter();
                                        }
                                    });

                        } else {
                            // Single-chapter case: the body read here is the same model already
                            // checked for null above, so it is saved directly and the view is
                            // notified.
                            String title = titles.poll();
                            ChapterContentLiveData chapterBean = response.getBody().getModel();
                            BookRepository.getInstance(App.getContext())
                                    .saveChapterInfo(bookId, chapterBean.getName(), chapterBean.getContent());

                            if (mView != null)
                                mView.finishChapter();
                            title = titles.poll();
                        }
                    }

                    @Override
                    public void onFailure(AppCall<ChapterContentLiveData> call, Throwable t) {
                        super.onFailure(call, t);
                        if (mView != null)
                            mView.errorChapter();
                    }
                });

    }


    @Override
    public void detachView() {
        super.detachView();
    }

}
