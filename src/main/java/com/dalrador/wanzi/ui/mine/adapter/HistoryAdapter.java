/*
 * Binds reading-history rows: title, description, author, genre and a Glide-loaded cover. When
 * enableAdd is set, each row shows a checkbox. The checkbox starts checked if the bean's
 * isAddSelected is true or its id is in selectedBooksIds. Toggling it sends an add or delete
 * request for bookListUUID through the BookListNetModel singleton and posts a BookChange event on
 * the default EventBus. The three setters must be called before binding, or followed by a refresh,
 * to take effect. The last row gets extra bottom padding.
 */
package com.dalrador.wanzi.ui.mine.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.mine.livedata.BookChange;
import com.dalrador.wanzi.ui.mine.viewmodel.BookListNetModel;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryAdapter extends BaseQuickAdapter<BookDetailLiveData, BaseViewHolder> {
    /**
     * Stored by reference, so the checkbox listener's removals change the caller's list.
     */
    private List<String> selectedBooksIds;//勾选的书籍ids
    private boolean enableAdd;//是否显示加号
    private String bookListUUID;//书单id


    public HistoryAdapter(List<BookDetailLiveData> dataList) {
        super(R.layout.history_adapter_book_list, dataList);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BookDetailLiveData bookBean) {
        AppCompatCheckBox chbAddToList = viewHolder.getView(R.id.chbAddToList);
        ImageView ivCover = viewHolder.getView(R.id.ivCover);
        viewHolder.setText(R.id.tvBookTitle, bookBean.getName());
        viewHolder.setText(R.id.tvBookUpdate, bookBean.getDescription());
        viewHolder.setText(R.id.tvAuthor, bookBean.getAuthor());
        viewHolder.setText(R.id.tvType, bookBean.getGenre());
        Glide.with(App.getContext()).asBitmap().
                load(bookBean.getImgUrl()).apply(new RequestOptions().transform(new TransformationsForJava(2))).into(ivCover);
        if (enableAdd) {
            chbAddToList.setVisibility(View.VISIBLE);
            // A bean that is marked selected stays checked. Otherwise a preset id checks it.
            // Example: a book already in the list binds as checked, and after it is unchecked both
            // sources are false, so it binds as unchecked.
            boolean selected = bookBean.isAddSelected;
            if (!selected) {
                if (selectedBooksIds != null && selectedBooksIds.contains(bookBean.getBookId())) {
                    selected = true;
                }
            }
            // 复用的条目上仍挂着上一本书的监听，先解除再设置勾选状态
            chbAddToList.setOnCheckedChangeListener(null);
            chbAddToList.setChecked(selected);
            chbAddToList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    BookListNetModel bookListNetModel = BookListNetModel.Companion.getInstance(App.getContext());
                    // isAddSelected is kept on the bean, so a rebind after scrolling still shows
                    // the row as checked.
                    if (isChecked) {
                        bookBean.isAddSelected = true;
                        bookListNetModel.addBook(bookBean.getBookId(), bookListUUID);
                    } else {
                        bookBean.isAddSelected = false;
                        // No longer in the list, so a later bind must not check it from the preset ids.
                        if (selectedBooksIds != null) selectedBooksIds.removeAll(Collections.singleton(bookBean.getBookId()));
                        bookListNetModel.deleteBook(bookBean.getBookId(), bookListUUID);
                    }


                    // Posted after every toggle, whether the book was added or removed.
                    EventBus.getDefault().post(new BookChange());

                }
            });
        } else {
            chbAddToList.setVisibility(View.GONE);
        }
        /**最后一个增加底部Padding16dp*/
        if (viewHolder.getLayoutPosition() == getData().size() - 1) {
            View itemView = viewHolder.itemView;
            itemView.getLayoutParams();
            itemView.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.base_margin_ver_16));
        } else {
            View itemView = viewHolder.itemView;
            itemView.getLayoutParams();
            itemView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Takes effect on the next bind. HistoryFragment calls notifyDataSetChanged right after
     * setting it.
     */
    public void setSelectedIds(List<String> selectedBooksIds) {
        this.selectedBooksIds = selectedBooksIds;
    }

    public void setEnableAdd(boolean enable) {
        this.enableAdd = enable;

    }

    public void setBookListUUID(String bookListUUID) {
        this.bookListUUID = bookListUUID;
    }
}
