/*
 * Two-section adapter for an empty search result. Type 0 (guess_recycle_empty) lists
 * getBooksYouLike and type 1 (othersame_recycle_empty) lists getBooksOthorSame. Each bind creates
 * a new SearchEmptyResultAdapter in a one-column grid. A tap opens BookDetailActivity with the
 * book id and requestId, then records the click through a new AliLogUpload, passing the section's
 * label, a code and "SEARCH_CLICK".
 */
package com.dalrador.wanzi.ui.search.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult;
import com.dalrador.wanzi.ui.search.livedata.SearchEmptyBookResultBean;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.List;

public class SearchEmptyBookResultAdapter extends BaseMultiItemQuickAdapter<SearchEmptyBookResultBean,  BaseViewHolder> {
    private Context mContext;
    public SearchEmptyBookResultAdapter(List<SearchEmptyBookResultBean> data, Context context, String requestId) {
        super(data);
        mContext=context;
        this.requestId=requestId;

        // These keys must match the item types reported by SearchEmptyBookResultBean.
        addItemType(0, R.layout.guess_recycle_empty);

        addItemType(1, R.layout.othersame_recycle_empty);
    }
    /**
     * Field initializers run before the rest of the constructor body, so the "" default is always
     * overwritten by the constructor argument, which may be null.
     */
    private String requestId = "";
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchEmptyBookResultBean searchEmptyBookResultBean) {
        int viewType = baseViewHolder.getItemViewType();
        //自己根据viewType去处理数据
        switch (viewType){
            case 0:

                RecyclerView rvGuessEmpty = baseViewHolder.itemView.findViewById(R.id.rvGuessEmpty);

                SearchEmptyResultAdapter searchEmptyResultAdapter = new SearchEmptyResultAdapter();
                searchEmptyResultAdapter.setNewData(searchEmptyBookResultBean.getBooksYouLike());
                // A GridLayoutManager with one span lays the books out as a single vertical
                // column.
                rvGuessEmpty.setLayoutManager(new GridLayoutManager(mContext,1));

                rvGuessEmpty.setAdapter(searchEmptyResultAdapter);
                searchEmptyResultAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        // The book is looked up in the bean's list at tap time by position i, so
                        // that list must still hold index i.
                        BookDetailActivity.Companion.start(mContext,searchEmptyBookResultBean.getBooksYouLike().get(i).getBookId(),requestId);

                        AliLogUpload aliLogUpload=new AliLogUpload(mContext);
                        // Logging runs after navigation has started, and each tap builds a new
                        // AliLogUpload.
                        aliLogUpload.getToken().setMoudleMap("搜索-猜你喜欢","1405","SEARCH_CLICK");

                    }
                });
                break;
            case 1:

                // Same pattern as case 0, but with the other view id, the getBooksOthorSame list
                // and this section's own log label and code.
                RecyclerView rvOtherRecye = baseViewHolder.itemView.findViewById(R.id.rvOtherRecye);
                SearchEmptyResultAdapter searchEmptyResultAdapter2 = new SearchEmptyResultAdapter();
                searchEmptyResultAdapter2.setNewData(searchEmptyBookResultBean.getBooksOthorSame());
                rvOtherRecye.setLayoutManager(new GridLayoutManager(mContext,1));

                rvOtherRecye.setAdapter(searchEmptyResultAdapter2);
                searchEmptyResultAdapter2.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        BookDetailActivity.Companion.start(mContext,searchEmptyBookResultBean.getBooksOthorSame().get(i).getBookId(),requestId);
                        AliLogUpload aliLogUpload=new AliLogUpload(mContext);
                        aliLogUpload.getToken().setMoudleMap("搜索-和你相同品味的人都在看","1407","SEARCH_CLICK");

                    }
                });
                break;
        }
    }

    private void setParameters(RecyclerView rvGoodBook, List<SearchBookResult.BooksBean> booksBean) {

    }
}
