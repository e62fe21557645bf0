/*
 * Binds book-list rows. A bean of type 0 shows a no-data group. Any other type shows the list's
 * name, its book count and the first book's cover with rounded corners, or a placeholder when
 * there are no books. Adapters built with the two-argument constructor also keep a LiveData of ids
 * chosen for deletion. selectSelectAll and selectSelectNone fill and empty that list together with
 * each bean's deleteSelect flag. The one-argument constructor leaves deleteIdLists null, so those
 * two methods and getDeleteIdLists need the other constructor.
 */
package com.dalrador.wanzi.ui.mine.adapter;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.base.BaseAdapter;
import com.dalrador.wanzi.glide.Transformations;
import com.dalrador.wanzi.ui.mine.livedata.BooksBean;
import com.dalrador.wanzi.ui.mine.livedata.CreateBookListBean;

import java.util.ArrayList;
import java.util.List;

public class BookListAdapter extends BaseAdapter<CreateBookListBean> {
    private boolean isEdit = false;
    /**
     * Created only by the two-argument constructor. It starts with an empty ArrayList as its
     * value.
     */
    private MutableLiveData<ArrayList<String>> deleteIdLists;

    public BookListAdapter(List<CreateBookListBean> data) {
        super(R.layout.mine_adapter_book_list, data);
    }

    public BookListAdapter(boolean isEdit, List<CreateBookListBean> data) {
        super(R.layout.mine_adapter_book_list, data);
        this.isEdit = isEdit;
        deleteIdLists = new MutableLiveData<>();
        deleteIdLists.setValue(new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CreateBookListBean bookBean) {
        if (bookBean != null) {
            View clNoDataGroup = viewHolder.getView(R.id.clNoDataGroup);
            View ivBookListHolder = viewHolder.getView(R.id.ivBookListHolder);
            ImageView ivBookCoverA = viewHolder.getView(R.id.ivBookCoverA);
            View clBookListGroup = viewHolder.getView(R.id.clBookListGroup);
            // Type 0 rows show only the no-data group. None of the list views below are filled for
            // them.
            if (bookBean.getType() == 0) {
                clNoDataGroup.setVisibility(View.VISIBLE);
                clBookListGroup.setVisibility(View.GONE);
            } else {
                clNoDataGroup.setVisibility(View.GONE);
                clBookListGroup.setVisibility(View.VISIBLE);
                // Decoded again on every bind. It serves as both the placeholder and the error
                // image for the cover load.
                BitmapDrawable defaultCover = new BitmapDrawable(getContext().getResources(), BitmapFactory.decodeResource(getContext().getResources(), R.drawable.bg_base_book_covers_holder));
                // Every list shows its name. The count reads 0 unless books is non-empty, when the
                // real count replaces it below.
                viewHolder.setText(R.id.tvTotalCount, "共0本");
                viewHolder.setText(R.id.tvBookListName, bookBean.getName());
                // Null books and non-empty books both enter here. Null keeps the holder and a
                // count of 0. Non-empty switches to the cover and the real count. Empty books go
                // to the else branch and show the holder.
                if (bookBean.getBooks() == null || bookBean.getBooks().size() != 0) {
                    ivBookCoverA.setVisibility(View.INVISIBLE);
                    ivBookListHolder.setVisibility(View.VISIBLE);
                    if (bookBean.getBooks() != null) {
                        // The count shown comes from getCount, not from the size of books.
                        viewHolder.setText(R.id.tvTotalCount, "共" + bookBean.getCount() + "本");
                        ivBookListHolder.setVisibility(View.GONE);
                        ivBookCoverA.setVisibility(View.VISIBLE);
                        // Only index 0 does anything in this loop, so exactly one image is loaded:
                        // the first book's cover, with a corner value of 8.
                        for (int i = 0; i < Math.min(bookBean.getBooks().size(), 4); i++) {
                            if (i == 0) {
                                loadImage(ivBookCoverA,
                                        bookBean.getBooks().get(i).getImgUrl(),
                                        defaultCover,
                                        defaultCover,
                                        Transformations.INSTANCE.getRoundedCornersTransformation(8));
                            }
                        }
                    }
                } else {
                    ivBookCoverA.setVisibility(View.INVISIBLE);
                    ivBookListHolder.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void setOnItemClick(View item, int position) {
        super.setOnItemClick(item, position);
    }

    /**
     * Marks every row and adds each id that is not yet present, so calling it twice leaves no
     * duplicates. The list is changed in place and setValue is never called, so LiveData observers
     * get no new emission.
     */
    public void selectSelectAll() {
        List<CreateBookListBean> data = getData();
        ArrayList<String> tempList = deleteIdLists.getValue();
        for (CreateBookListBean bookListBean : data) {
            bookListBean.setDeleteSelect(true);
            if (!tempList.contains(bookListBean.getId())) {
                tempList.add(bookListBean.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every row's flag and removes the first occurrence of each row's id. Like
     * selectSelectAll, it changes the list without a new LiveData emission.
     */
    public void selectSelectNone() {
        List<CreateBookListBean> data = getData();
        ArrayList<String> tempList = deleteIdLists.getValue();
        for (CreateBookListBean bookListBean : data) {
            bookListBean.setDeleteSelect(false);
            tempList.remove(bookListBean.getId());
        }
        notifyDataSetChanged();
    }

    public MutableLiveData<ArrayList<String>> getDeleteIdLists() {
        return deleteIdLists;
    }
}
