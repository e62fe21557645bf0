/*
 * Adapter for search results built from SearchBookResult.BooksBean, with the row type taken from
 * each bean's getItemType. Type 200 (searchguess_recycle) is a four-column grid of guessed books
 * drawn from the list passed to setList. Type 100 (book_adapter_recommends_new) is a single book
 * card. setList must run before a type-200 row binds, because that row reads the field directly. A
 * grid tap opens BookDetailActivity and then notifies the OnGuessBookClickListener, if one is set.
 */
package com.dalrador.wanzi.ui.search.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult;
import com.dalrador.wanzi.util.ChangeHtmlUtils;

import java.util.List;

public class SearchNewBookResultAdapter extends BaseMultiItemQuickAdapter<SearchBookResult.BooksBean,  BaseViewHolder> {
    private Context mContext;
    private OnGuessBookClickListener onGuessBookClickListener;

    /**
     * Optional: the tap handler checks for null before calling it.
     */
    public void setOnGuessBookClickListener(OnGuessBookClickListener onGuessBookClickListener) {
        this.onGuessBookClickListener = onGuessBookClickListener;
    }

    public SearchNewBookResultAdapter(List<SearchBookResult.BooksBean> data, Context context, String requestID) {
        super(data);
        mContext=context;
        this.requestId = requestID;


        // These keys must match the values returned by getItemType on the beans.
        addItemType(200, R.layout.searchguess_recycle);

        addItemType(100, R.layout.book_adapter_recommends_new);

    }
    private String requestId;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchBookResult.BooksBean booksBean) {
        // The type is read from the bean rather than the holder. The two agree because the base
        // adapter derives the view type from the same getItemType.
        int viewType = booksBean.getItemType();
        //自己根据viewType去处理数据
        switch (viewType){

            case 200:


                // The type-200 row ignores booksBean and shows the whole list field, so every
                // type-200 row shows the same books.
                GuessYouLikeAdapter searchGuessGridViewAdapter=new GuessYouLikeAdapter();

                RecyclerView rvGuessBook = baseViewHolder.itemView.findViewById(R.id.rvGuessBook);
                // Four spans: for example, 8 guessed books fill 2 rows of 4.
                rvGuessBook.setLayoutManager(new GridLayoutManager(mContext,4));
                searchGuessGridViewAdapter.setNewData(list);
                rvGuessBook.setAdapter(searchGuessGridViewAdapter);

                searchGuessGridViewAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
                    // position indexes the list field at tap time. The third argument passed to
                    // the listener is always the first book's id in that list, whichever book was
                    // tapped.
                    SearchBookResult.BooksBean booksBean1 = list.get(position);
                    BookDetailActivity.Companion.start(mContext, booksBean1.getBookId(), requestId);
                    if (onGuessBookClickListener!=null){
                        onGuessBookClickListener.onClick(booksBean1,position, list.get(0).getBookId());
                    }
                });
                break;
            case 100:
                // Author and title go through ChangeHtmlUtils.changeHtml and then Html.fromHtml,
                // so markup in those strings is rendered rather than shown as text.
                baseViewHolder.setText(R.id.tvAuthor,Html.fromHtml(ChangeHtmlUtils.changeHtml(booksBean.getAuthor())));
                baseViewHolder.setText(R.id.tvBookTitle,Html.fromHtml(ChangeHtmlUtils.changeHtml(booksBean.getName())));

                StringBuffer stringBuffer=new StringBuffer();
                // Only the first three labels are used, each followed by a space, so [a, b, c, d]
                // gives "a b c ". A null or empty label list leaves the text empty.
                if(booksBean.getLabels()!=null&&booksBean.getLabels().size()>0) {
                    for (int i = 0; i < booksBean.getLabels().size(); i++) {
                        if (i < 3) {
                            stringBuffer.append(booksBean.getLabels().get(i) + " ");
                        }
                    }
                }
                baseViewHolder.setText(R.id.tvlable,stringBuffer);
                baseViewHolder.setText(R.id.tvBookUpdate,booksBean.getDescription());

                // getUpdateStatus is the receiver of equals, so it must be non-null, and
                // getLastChapter is read in both branches. "FINISH" with serial number 120 gives
                // [完结]共120章; any other status gives 连载更新至120章.
                if (booksBean.getUpdateStatus().equals("FINISH")) {
                    baseViewHolder.setText(R.id.tvchapter, "[完结]" + "共" + booksBean.getLastChapter().getSerialNumber() + "章");
                }else {
                    baseViewHolder.setText(R.id.tvchapter, "连载更新至" + booksBean.getLastChapter().getSerialNumber() + "章");
                }

                ImageView ivCover = baseViewHolder.getView(R.id.ivCover);
                // The cover is loaded as a bitmap with TransformationsForJava(2) applied. Glide
                // replaces any earlier load into the same ImageView when the view is reused.
                Glide.with(mContext)
                        .asBitmap()
                        .load(booksBean.getImgUrl())
                        .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                        .into(ivCover);
                break;
        }
    }

    /**
     * Set only by setList, which keeps the caller's list object itself.
     */
    private List<SearchBookResult.BooksBean> list;

    public void setList(List<SearchBookResult.BooksBean> data) {
        list = data;
    }

    public interface OnGuessBookClickListener {
        /**
         * bookId is always the id of the first book in the list, not of the tapped one.
         */
        void onClick(SearchBookResult.BooksBean booksBean, int position, String bookId);
    }

}
