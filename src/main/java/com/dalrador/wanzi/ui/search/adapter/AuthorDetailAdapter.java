/*
 * Multi-type adapter for an author page. Type 0 uses author_detaile_itemauthor and type 1 uses
 * goodbook_recycle. Only type 0 is bound here, and only when the item has an author detail with a
 * non-null book list. It then builds a nested vertical list of the books, shows their count, and
 * opens BookDetailActivity for a tapped book with the requestId given at construction. Type-1 rows
 * get their layout but no data here.
 */
package com.dalrador.wanzi.ui.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.search.livedata.AuthorDetailResult;

import java.util.List;

public class AuthorDetailAdapter extends BaseMultiItemQuickAdapter<AuthorDetailResult,  BaseViewHolder> {
    private Context mContext;
    /**
     * requestId is kept only to be forwarded to BookDetailActivity when a book is tapped.
     */
    public AuthorDetailAdapter(List<AuthorDetailResult> data,Context context,String requestId) {
        super(data);
        mContext=context;
        this.requestId=requestId;

        // These keys must match the item types that AuthorDetailResult reports, because the base
        // adapter picks a layout by that value.
        addItemType(0, R.layout.author_detaile_itemauthor);

        addItemType(1, R.layout.goodbook_recycle);
    }
    private String requestId;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, AuthorDetailResult authorDetailResult) {
        int viewType = baseViewHolder.getItemViewType();
        //自己根据viewType去处理数据
        switch (viewType){

            case 0:
                if(authorDetailResult!=null&&authorDetailResult.getAuthorDetail()!=null) {

                if (authorDetailResult != null && authorDetailResult.getAuthorDetail() != null && authorDetailResult != null && authorDetailResult.getAuthorDetail() != null
                        && authorDetailResult.getAuthorDetail().getBooks() != null) {
                    // The nested list gets a new layout manager and adapter on every bind, so a
                    // recycled row never shows the previous author's books.
                    RecyclerView rvGoodBook = baseViewHolder.itemView.findViewById(R.id.rvGoodBook);
                    rvGoodBook.setFocusableInTouchMode(false);
                    rvGoodBook.requestFocus();

                    TextView tvBookNum=baseViewHolder.itemView.findViewById(R.id.tvbooknum);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
                    rvGoodBook.setLayoutManager(linearLayoutManager);
                    AuthorBooksAdapter booksAdapter = new AuthorBooksAdapter();
                    booksAdapter.setNewData(authorDetailResult.getAuthorDetail().getBooks());
                    rvGoodBook.setAdapter(booksAdapter);
                    // For example, 5 books gives 作品(5本).
                    tvBookNum.setText("作品("+authorDetailResult.getAuthorDetail().getBooks().size()+"本)");
                    booksAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                            // The book is looked up through authorDetailResult at tap time, using
                            // the position i in the inner adapter.
                            BookDetailActivity.Companion.start(mContext, authorDetailResult.getAuthorDetail().getBooks().get(i).getBookId(), requestId);
                        }
                    });
                }
                }

                break;
        }
    }
}
