/*
 * A data-binding adapter for bookshelf rows, with an edit mode for picking books to delete. In
 * edit mode the uuids in deleteIds and the Book objects in deleteBooks are kept in step by four
 * paths: a row click, which also flips the Book's deleteSelected flag; a checkbox change;
 * selectAll; and selectNone. Row clicks and checkbox changes also notify the
 * OnDeleteCheckedChangeListener. initView fills the title, update line and reading progress by the
 * same rules as BookshelvesAdapter, but without the update-badge override.
 */
package com.dalrador.wanzi.ui.bookshelf.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.base.BaseAdapter;
import com.dalrador.wanzi.book.novel.bean.BookRecordBean;
import com.dalrador.wanzi.book.novel.page.BookRepository;
import com.dalrador.wanzi.databinding.BookshelfAdapterBinding;
import com.dalrador.wanzi.ui.listener.OnDeleteCheckedChangeListener;
import com.dalrador.wanzi.ui.mine.dao.Book;
import com.dalrador.wanzi.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BookshelvesRoomAdapter extends BaseAdapter<Book> {
    /**
     * Chosen at construction. It decides whether convert shows a live checkbox or an invisible one
     * with an empty listener.
     */
    private boolean isEdit = false;
    /**
     * Uuids of the books picked for deletion. It exists only when the edit-mode constructor gets
     * true, and the click handler, selectAll and selectNone all read it.
     */
    private ArrayList<String> deleteIds;
    /**
     * Book objects matching deleteIds, added and removed together with them, so both lists hold
     * the same books in the same order.
     */
    private ArrayList<Book> deleteBooks;
    private OnDeleteCheckedChangeListener onCheckedChangeListener;

    public BookshelvesRoomAdapter(List<Book> data) {
        super(R.layout.bookshelf_adapter, data);
    }

    public BookshelvesRoomAdapter(boolean isEdit, List<Book> data) {
        super(R.layout.bookshelf_adapter, data);
        this.isEdit = isEdit;
        if (isEdit) {
            deleteIds = new ArrayList<>();
            deleteBooks = new ArrayList<>();
        }
        // A row click flips the Book's own deleteSelected flag, then adds or removes it in both
        // lists. The contains checks keep a uuid from being listed twice or removed when absent.
        setOnItemClickListener((adapter, view, position) -> {
            Book item = (Book) adapter.getItem(position);
            item.setDeleteSelected(!item.isDeleteSelected());
            if (item.isDeleteSelected()) {
                if (!deleteIds.contains(item.getUuid())) {
                    deleteIds.add(item.getUuid());
                    deleteBooks.add(item);
                }
            } else {
                if (deleteIds.contains(item.getUuid())) {
                    deleteIds.remove(item.getUuid());
                    deleteBooks.remove(item);
                }
            }

            //  删除书
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(view, item.isDeleteSelected(), position);
            }
            Log.e("编辑", "点击下边的书ID: "+deleteIds);
            notifyItemChanged(position + 1);
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, Book item) {
        BookshelfAdapterBinding binding = holder.getBinding();
        if (binding != null) {
            binding.setBookshelf(item);
            // The cover is center-cropped first, then its corners are rounded using the radius
            // from the dimension resource, with a margin of 0.
            binding.setTransformations(new Transformation[]{new CenterCrop(),
                    new RoundedCornersTransformation(
                            getContext().getResources().getDimensionPixelSize(R.dimen.bookshelf_new_book_cover_radius),
                            0)});

            if (isEdit) {
                binding.chbDelete.setVisibility(View.VISIBLE);
                // A recycled row still holds its last book's listener: drop it before setting the box.
                binding.chbDelete.setOnCheckedChangeListener(null);
                // The box is set from the Book's flag, so a recycled row shows the state of the
                // book it now holds.
                if (item.isDeleteSelected()) {
                    binding.chbDelete.setChecked(true);
                } else {
                    binding.chbDelete.setChecked(false);
                }

                // Checking adds the book to both lists and unchecking removes it, with the same
                // duplicate guard as a row click. The listener reports the holder's layout
                // position at the moment of the change, not at bind time.
                binding.chbDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (!deleteIds.contains(item.getUuid())) {
                                deleteIds.add(item.getUuid());
                                deleteBooks.add(item);
                            }

                        } else {
                            if (deleteIds.contains(item.getUuid())) {
                                deleteIds.remove(item.getUuid());
                                deleteBooks.remove(item);
                            }
                        }

                        //  删除书
                        if (onCheckedChangeListener != null) {
                            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked, holder.getLayoutPosition());
                        }
                    }
                });
            } else {
                // INVISIBLE keeps the checkbox's space in the layout. The empty listener replaces
                // any edit-mode handler left on a recycled view.
                binding.chbDelete.setVisibility(View.INVISIBLE);
                binding.chbDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    }
                });
            }
        }

        initView(binding, item);

    }

    /**
     * Marks every item and adds each one not yet listed, so calling it twice adds nothing. It
     * calls no notify method, so rows show the new flags only when they are bound again.
     */
    public void selectAll() {
        List<Book> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            Book item = datas.get(i);
            if (!deleteIds.contains(item.getUuid())) {
                deleteIds.add(item.getUuid());
                deleteBooks.add(item);
            }
            item.setDeleteSelected(true);
        }
    }

    /**
     * Clears every item's flag. Removing a uuid or book that is not listed does nothing.
     */
    public void selectNone() {
        List<Book> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            Book item = datas.get(i);
            deleteIds.remove(item.getUuid());
            deleteBooks.remove(item);
            item.setDeleteSelected(false);
        }
    }

    public ArrayList<String> getDeleteIds() {
        return deleteIds;
    }

    public ArrayList<Book> getDeleteBooks() {
        return deleteBooks;
    }

    public void setOnDeleteCheckedChangeListener(OnDeleteCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Chooses the update line by the relative time, in the same way as BookshelvesAdapter. For
     * example, "3天前" is 7 or less, so the line reads "3天前更新•" plus the chapter name.
     */
    private void initView(BookshelfAdapterBinding bindingAdapter, Book item) {
        bindingAdapter.tvBookTitle.setText(item.getName());
        String chapterName = item.getChapter().getChapter_name();
        //  判断时间
        String updateTime = item.getChapter().getUpdateTime();
        String beforeNow = DateUtils.getDateBeforeNow(Long.parseLong(updateTime));
        if (beforeNow.contains("年前") || beforeNow.contains("个月前")){
            bindingAdapter.tvReadUpdate.setText(chapterName);
        }else if (beforeNow.contains("天前")){
            // Takes everything before the trailing "天前" as the day count; "8天前" gives 8, so only
            // the chapter name is shown.
            int numbers = Integer.parseInt(beforeNow.substring(0,beforeNow.length()-2));
            if (numbers > 7) {
                bindingAdapter.tvReadUpdate.setText(chapterName);
            } else {
                bindingAdapter.tvReadUpdate.setText(DateUtils.getDateBeforeNow(Long.parseLong(updateTime)) + "更新•" + chapterName);
            }
        } else {
            bindingAdapter.tvReadUpdate.setText(DateUtils.getDateBeforeNow(Long.parseLong(updateTime))+"更新•"+chapterName);
        }
        //  获取读到了第几章
        BookRecordBean bookRecord = BookRepository.getInstance(getContext()).getBookRecord(item.getBook_uuid());
        if (bookRecord != null) {
            int readChapter = bookRecord.getChapter();
            // A recorded chapter equal to chapter_num means the book is finished. With chapter_num
            // 30 and a recorded chapter of 12, the format gets 13 and 18 instead.
            if (item.getChapter().getChapter_num() - readChapter == 0) {
                bindingAdapter.tvBookUpdate.setText("读完 " + (readChapter + 1)+"章");
            } else {
                if (readChapter > 0) {
                    bindingAdapter.tvBookUpdate.setText(
                            String.format(
                                    getContext().getString(R.string.bookshelf_read_unit_cha_unread_unit_cha),
                                    readChapter + 1, item.getChapter().getChapter_num() - readChapter
                            )
                    );
                } else {
                    bindingAdapter.tvBookUpdate.setText("未读");
                }
            }
        } else {
            bindingAdapter.tvBookUpdate.setText("未读");
        }
    }
}
