/*
 * Adapter for the search screen before a query is entered. Type 0 (hotseach_recycle) shows hot
 * words in a two-column grid, and type 1 (goodbook_recycle) shows recommended books in a vertical
 * list. A hot-word tap sends the word to OnHotWordClickListener. A book tap sends the book to
 * OnRecommendBookClickListener, then opens BookDetailActivity with its id and requestId. Both
 * listeners are stored by setters and read only at tap time, so they can be set after the adapter
 * is attached.
 */
package com.dalrador.wanzi.ui.search.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult;
import com.dalrador.wanzi.ui.search.livedata.SearchNewBlankResult;

import java.util.List;

public class SearchNewBlankAdapter extends BaseMultiItemQuickAdapter<SearchNewBlankResult,  BaseViewHolder> {
    private Context mContext;
    public SearchNewBlankAdapter(List<SearchNewBlankResult> data, Context context, String requestId) {
        super(data);
        mContext=context;
        // requestId is used only when opening book details.
        this.requestId=requestId;

        addItemType(0, R.layout.hotseach_recycle);

        addItemType(1, R.layout.goodbook_recycle);
    }
    private String requestId;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchNewBlankResult searchNewBlankResult) {
        int viewType = baseViewHolder.getItemViewType();
        //自己根据viewType去处理数据
        switch (viewType){
            case 0:
                // Each bind makes a new inner adapter and layout manager, replacing whatever a
                // recycled row held.
                RecyclerView rvTeamHot = baseViewHolder.itemView.findViewById(R.id.rrvTeamHot);
                // Two spans fill each row left then right, so 5 hot words take 3 rows: 2, 2 and 1.
                rvTeamHot.setLayoutManager(new GridLayoutManager(mContext,2));
                HotWordsAdapter hotWordsAdapter = new HotWordsAdapter();
                // The tap handler captures the same result object, so the word at i is read from
                // getHotWordsNew at tap time.
                hotWordsAdapter.setNewData(searchNewBlankResult.getHotWordsNew());
                rvTeamHot.setAdapter(hotWordsAdapter);
                hotWordsAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // setOnHotWordClickListener must have been called before a hot word is tapped,
                        // because the listener is called without a null check.
                        mHotWordClickListener.onHotWordClick(searchNewBlankResult.getHotWordsNew().get(i).getWord());
                    }
                });
                break;
            case 1:

                RecyclerView rvGoodBook = baseViewHolder.itemView.findViewById(R.id.rvGoodBook);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                // OrientationHelper.VERTICAL has the same value as RecyclerView.VERTICAL, so the
                // books scroll top to bottom.
                linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

                rvGoodBook.setLayoutManager(linearLayoutManager);
                // A new inner adapter is built on each bind, as in case 0.
                SearchGoodBookTuiAdapter searchGoodBookTuiAdapter = new SearchGoodBookTuiAdapter();
                searchGoodBookTuiAdapter.setNewData(searchNewBlankResult.getBooks());
                rvGoodBook.setAdapter(searchGoodBookTuiAdapter);
                // The listener is told about the book first, then details open.
                // setOnRecommendBookClickListener must have been called, because there is no null check.
                searchGoodBookTuiAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                    mRecommendBookClickListener.onItemClick(searchNewBlankResult.getBooks().get(i));
                    BookDetailActivity.Companion.start(mContext,searchNewBlankResult.getBooks().get(i).getBookId(),requestId);
                });
                break;
        }
    }
    /**
     * Stays null until setOnRecommendBookClickListener runs.
     */
    private OnRecommendBookClickListener mRecommendBookClickListener;
    public void setOnRecommendBookClickListener(OnRecommendBookClickListener recommendBookClickListener) {
        this.mRecommendBookClickListener = recommendBookClickListener;
    }
    /**
     * Receives the tapped SearchBookResult.BooksBean itself, not just its id.
     */
    public interface OnRecommendBookClickListener {
        void onItemClick(SearchBookResult.BooksBean booksBean);
    }
    /**
     * Stays null until setOnHotWordClickListener runs.
     */
    private OnHotWordClickListener mHotWordClickListener;
    public void setOnHotWordClickListener(OnHotWordClickListener hotWordClickListener) {
        this.mHotWordClickListener = hotWordClickListener;
    }
    /**
     * Receives the text of the tapped hot word.
     */
    public interface OnHotWordClickListener {
        void onHotWordClick(String hot);
    }
}
