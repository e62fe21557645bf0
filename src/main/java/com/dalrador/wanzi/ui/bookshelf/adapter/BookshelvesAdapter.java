/*
 * Binds Book rows for a bookshelf list: a cover loaded as a bitmap through Glide with
 * TransformationsForJava(2), the title, an update line, a progress line and an update badge. The
 * update line depends on how long ago the latest chapter was updated. Progress comes from the
 * BookRepository record stored under the book's book_uuid.
 */
package com.dalrador.wanzi.ui.bookshelf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.book.novel.bean.BookRecordBean;
import com.dalrador.wanzi.book.novel.page.BookRepository;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.mine.dao.Book;
import com.dalrador.wanzi.util.DateUtils;

import java.util.List;

public class BookshelvesAdapter extends BaseQuickAdapter<Book, BaseViewHolder>{
    public BookshelvesAdapter(List<Book> data) {
        super(R.layout.new_bottom_bookshelf_adapter,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Book item) {
        ImageView iv = holder.getView(R.id.ivBottomBook);
        ImageView ivbRead = holder.getView(R.id.ivBottomBookNoRead);
        TextView tvHasRead = holder.getView(R.id.tvBottomBookHasRead);
        TextView tvInfo = holder.getView(R.id.tvBottomBookInfo);
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(item.getImg())
                .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                .into(iv);
        holder.setText(R.id.tvBottomBookName,item.getName());
        String chapterName = item.getChapter().getChapter_name();
        String updateTime = item.getChapter().getUpdateTime();
        // updateTime is parsed as a long and turned into relative text. Only that text decides
        // which branch below is taken.
        String beforeNow = DateUtils.getDateBeforeNow(Long.parseLong(updateTime));
        // Updates a month or more old show just the chapter name.
        if (beforeNow.contains("年前") || beforeNow.contains("个月前")){
            tvInfo.setText(chapterName);
        }else if (beforeNow.contains("天前")){
            // Strips the last two characters, "天前", to read the day count. For example, "5天前"
            // gives 5, which is 7 or less, so the time is prefixed; "10天前" gives 10, which shows
            // only the name.
            int numbers = Integer.parseInt(beforeNow.substring(0,beforeNow.length()-2));
            if (numbers>7) {
                tvInfo.setText(chapterName);
            }else {
                tvInfo.setText(DateUtils.getDateBeforeNow(Long.parseLong(updateTime)) + "更新•" + chapterName);
            }
        } else {
            tvInfo.setText(DateUtils.getDateBeforeNow(Long.parseLong(updateTime))+"更新•"+chapterName);
        }
        BookRecordBean bookRecord = BookRepository.getInstance(getContext())
                .getBookRecord(item.getBook_uuid());
        if (bookRecord!=null){
            // The displayed count is chapter + 1. With chapter_num 50 and a recorded chapter of 50
            // the difference is 0 and the line reads "读完 51章". A recorded chapter of 9 instead
            // fills the format with 10 and 41.
            int chapter = bookRecord.getChapter();
            if (item.getChapter().getChapter_num()-chapter==0){
                tvHasRead.setText("读完 "+(chapter+1)+"章");
            }else if (chapter>0){
                tvHasRead.setText(String.format(
                        getContext().getString(R.string.bookshelf_read_unit_cha_unread_unit_cha),
                        chapter+1,item.getChapter().getChapter_num()-chapter));
            }else {
                // A record at chapter 0 that is not at the last chapter counts as unread.
                tvHasRead.setText("未读");
            }
        }else {
            tvHasRead.setText("未读");
        }
        //  展示更新角标
        if (item.isUpdate() != 0){
            ivbRead.setVisibility(View.VISIBLE);
            if (bookRecord !=null){
                int chapter = bookRecord.getChapter();
                tvHasRead.setText(String.format(
                        getContext().getString(R.string.bookshelf_read_unit_cha_unread_unit_cha),
                        chapter+1,item.getChapter().getChapter_num()-chapter));
            }
        }else{
            ivbRead.setVisibility(View.GONE);
        }
    }
}
