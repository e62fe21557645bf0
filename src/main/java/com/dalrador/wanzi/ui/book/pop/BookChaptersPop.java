/*
 * Full-screen popup that lists a book's chapters and lets the reader open one or flip the list
 * order. The constructor asks the view model to load the chapters and observes the resulting
 * LiveData with the detail fragment as lifecycle owner. Each delivered list fills the adapter in
 * reverse of the delivered order. Tapping a row hands that chapter's serial number to the fragment
 * to open the reader, and the sort button reverses the shown list and swaps its icon and label.
 */
package com.dalrador.wanzi.ui.book.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.book.BookDetailFragment;
import com.dalrador.wanzi.ui.book.adapter.BookChaptersAdapter;
import com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData;
import com.dalrador.wanzi.ui.book.viewmodel.BookViewModel;
import com.dalrador.wanzi.ui.mine.pop.AppCommonPopView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookChaptersPop extends AppCommonPopView {
    private RecyclerView rvChapters;
    private BookChaptersAdapter bookChaptersAdapter;
    private ImageView btnClose;
    private OnSendCallBack mOnSendCallBack;
    private ProgressBar progressBar;
    private ConstraintLayout btnSortChapter;
    private ImageView ivPai;
    private TextView tvPai;
    private TextView tvMulu;
    private BookViewModel mBookViewModel;
    private BookDetailFragment mFragment;

    /**
     * Tracks which label the sort button shows. It is false at start and revertChapter flips it on
     * each tap, so two taps restore both the label and the order.
     */
    private boolean isReverted = false;

    public interface OnSendCallBack {
        void onSend(String comment);
    }

    public BookChaptersPop(Context context, OnSendCallBack mOnSendCallBack, String bookId, BookViewModel mBookViewModel, BookDetailFragment mFragment) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mOnSendCallBack = mOnSendCallBack;
        setAnimationStyle(R.style.BottomPopAnim);
        this.mBookViewModel = mBookViewModel;
        this.mFragment = mFragment;
        // Loading starts before observing. LiveData hands an observer its latest value once the
        // owner is active, so a value that is already held is shown as well.
        mBookViewModel.getChapters(bookId);
        // Observation is bound to the fragment's lifecycle, not the popup's, so updates keep
        // arriving after dismiss while the fragment lives. The callback reads views assigned in
        // setView, so setView must have run before the first value is delivered.
        mBookViewModel.getBookChaptersLiveData().observe(mFragment, new Observer<BookChaptersLiveData>() {
            @Override
            public void onChanged(BookChaptersLiveData data) {
                if (data != null) {
                    // Updates are dropped whenever the list view is not visible.
                    if (rvChapters.getVisibility() == View.VISIBLE) {
                        // The header count is the first delivered chapter's serial number plus
                        // one; for example, serial 41 gives 目录 42章.
                        tvMulu.setText("目录 " + (data.getChapters().get(0).getSerialNumber() + 1) + "章");
                        // A copy is reversed so the LiveData's own list keeps its order, and the
                        // adapter shows the last delivered chapter first.
                        List<BookChaptersLiveData.ChaptersBean> chapters = new ArrayList<>();
                        chapters.addAll(data.getChapters());
                        Collections.reverse(chapters);
                        bookChaptersAdapter.setNewData(chapters);
                        rvChapters.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    protected void setView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.book_chapters_pop, null, false);
        setContentView(rootView);
        rvChapters = rootView.findViewById(R.id.rvChapters);
        btnClose = rootView.findViewById(R.id.btnClose);
        progressBar = rootView.findViewById(R.id.pb);
        btnSortChapter = rootView.findViewById(R.id.btnSortChapter);
        ivPai = rootView.findViewById(R.id.ivPai);
        tvPai = rootView.findViewById(R.id.tvPai);
        tvMulu = rootView.findViewById(R.id.tvMulu);

        rvChapters.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty, and rows only arrive from the chapter observer.
        bookChaptersAdapter = new BookChaptersAdapter(null);
        rvChapters.setAdapter(bookChaptersAdapter);

        initListener();
    }

    private void initListener() {
        btnClose.setOnClickListener((view -> {
            this.dismiss();
        }));

        // getItem reads the adapter's current list, so after a sort toggle the tapped row still
        // maps to its own chapter.
        bookChaptersAdapter.setOnItemClickListener((adapter, view, position) -> {
            BookChaptersLiveData.ChaptersBean chaptersBean = (BookChaptersLiveData.ChaptersBean) adapter.getItem(position);
            mFragment.startReadActivity(chaptersBean.getSerialNumber());
        });

        btnSortChapter.setOnClickListener((view -> {
            revertChapter();
        }));
    }

    /**
     * Shows the popup through the base class's showCenter, with rootView passed as the anchor.
     */
    public void showComment(View rootView) {
        this.showCenter(rootView);
    }

    private void revertChapter() {
        //正序状态
        if (!isReverted) {
            ivPai.setImageResource(R.drawable.icon_8);
            tvPai.setText("倒序");
        } else {
            ivPai.setImageResource(R.drawable.icon_7);
            tvPai.setText("正序");
        }
        isReverted = !isReverted;
        // The list the adapter currently shows is reversed and handed back, so each tap flips
        // whatever order is on screen, starting from the observer's reversed order.
        List<BookChaptersLiveData.ChaptersBean> data = bookChaptersAdapter.getData();
        Collections.reverse(data);
        bookChaptersAdapter.setNewData(data);
        bookChaptersAdapter.notifyDataSetChanged();
    }
}
