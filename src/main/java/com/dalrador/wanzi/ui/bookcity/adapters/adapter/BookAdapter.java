/*
 * Binds a list of book entries into cards that show a cover, a name, a score, a heat figure and a
 * flow of label tags, and opens the book's detail screen on tap. The caller passes the list, the
 * source, the section name and the request id through setData. Those same values are later used to
 * tag the click log and are passed on to the detail screen. Each bind sizes the tag area by label
 * count, builds a fresh TagAdapter, and loads the cover through Glide with a
 * TransformationsForJava(2) transform.
 */
package com.dalrador.wanzi.ui.bookcity.adapters.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bifan.txtreaderlib.utils.DisPlayUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;
import com.dalrador.wanzi.util.AliLogUpload;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class BookAdapter extends RecyclerView.Adapter<BookAdapter.ViewHolder> {

    /**
     * Held by reference from setData, not copied; getItemCount treats a null list as empty, but
     * binding expects setData to have run first.
     */
    private List<BookCityBean.BooksBean> mBooks;

    /**
     * Source tag sent with click logs and compared against MALE and FEMALE to choose the log
     * module code, so it must be non-null before any card is tapped.
     */
    private String from;
    private String name;
    /**
     * Passed to both the click log and BookDetailActivity, so a tap can be linked to the request
     * that produced this list.
     */
    private String requestId;

    /**
     * Replaces all four values together; nothing here calls notifyDataSetChanged, so the caller
     * must refresh the adapter after new data is set.
     */
    public void setData(List<BookCityBean.BooksBean> mBooks,String from,String name,String requestId){
        this.mBooks = mBooks;
        this.from = from;
        this.name = name;
        this.requestId = requestId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookcity_book,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Returns before indexing, so an empty list never reaches get(position).
        if (mBooks.size() == 0){
            return;
        }
        BookCityBean.BooksBean booksBean = mBooks.get(position);
        if (booksBean!=null) {
            List<String> list = booksBean.getLabels();
            // The tag area height is picked in three bands to give the flow layout room for more
            // rows: more than six labels get 95dp, two or fewer get 35dp, and three to six get
            // 65dp, so four labels land in the 65dp band. A null list leaves whatever height the
            // recycled holder last had.
            if (list!=null) {
                if (list.size()>6) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.tagfl.getLayoutParams();
                    layoutParams.height = DisPlayUtil.dip2px(holder.itemView.getContext(), 95);
                    holder.tagfl.setLayoutParams(layoutParams);
                }else if (list.size() <= 2){
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.tagfl.getLayoutParams();
                    layoutParams.height = DisPlayUtil.dip2px(holder.itemView.getContext(), 35);
                    holder.tagfl.setLayoutParams(layoutParams);

                }else {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.tagfl.getLayoutParams();
                    layoutParams.height = DisPlayUtil.dip2px(holder.itemView.getContext(), 65);
                    holder.tagfl.setLayoutParams(layoutParams);
                }
            }
            // A new TagAdapter is built on each bind, so a recycled holder shows only the current
            // book's labels.
            TagAdapter tagAdapter = new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(holder.itemView.getContext()).
                            inflate(R.layout.item_book_tag, parent, false);
                    TextView textView = (TextView) constraintLayout.getViewById(R.id.tvTitle);
                    textView.setText(s);
                    // Casts the tag background to GradientDrawable, so in item_book_tag the
                    // tvTitle view must have a shape drawable as its background.
                    GradientDrawable background = (GradientDrawable) textView.getBackground();
                    // Math.random() returns a value below 1, so this yields 0, 1 or 2, and each
                    // tag gets one of three fill colors picked again on every bind.
                    int nextInt = (int) (Math.random() * 3);
                    if (nextInt == 0) {
                        background.setColor(Color.parseColor("#FFFBF2FF"));
                    } else if (nextInt == 1) {
                        background.setColor(Color.parseColor("#FFFBF0F0"));
                    } else if (nextInt == 2) {
                        background.setColor(Color.parseColor("#FFF1FBF8"));
                    } else {
                        background.setColor(Color.parseColor("#FFFFF7EF"));
                    }
                    return constraintLayout;
                }
            };
            holder.tagfl.setAdapter(tagAdapter);
        }
        // The cover is loaded as a bitmap with the TransformationsForJava(2) transform; Glide.with
        // on the item's context ties the request to that context.
        if (mBooks.get(position) != null) {
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(mBooks.get(position).getImgUrl())
                    .apply(new RequestOptions().transform(new TransformationsForJava(2)))
                    .into(holder.ivBookcityFourItem);
            holder.tvBookcityFourItemBookName.setText(mBooks.get(position).getName());
            // The score is joined unformatted with the unit character.
            holder.fraction.setText(mBooks.get(position).getNewScore()+"分");
            // Heat is shown in units of ten thousand with a w suffix; if getUserScore returns an
            // integer, the division truncates, so 125000 shows as 12w.
            holder.index.setText(mBooks.get(position).getUserScore()/10000+"w热力");
        }
        // The listener captures booksBean as read at bind time, so a tap opens the book that was
        // shown even if the list changes before the next bind.
        holder.btnItemFourBook.setOnClickListener(view -> {
            // A null entry was bound with nothing, so it has no book to log or open.
            if (booksBean == null) {
                return;
            }
            // MALE and FEMALE sources log under module code 1005 and any other source logs under
            // 1003; both use the BOOK_CLICK event and the section name prefixed with 书库-.
            if (from.equals("MALE") || from.equals("FEMALE")){
                new AliLogUpload(holder.itemView.getContext(),requestId,booksBean.getBookId())
                        .getToken().setMoudleMap("书库-"+name,"1005","BOOK_CLICK",from);
            } else {
                new AliLogUpload(holder.itemView.getContext(),requestId,booksBean.getBookId())
                        .getToken().setMoudleMap("书库-"+name,"1003","BOOK_CLICK",from);
            }
            BookDetailActivity.Companion.start(holder.itemView.getContext(),booksBean.getBookId(),requestId);
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 while mBooks is still null, before setData has run.
        return mBooks == null?0:mBooks.size();
    }

    /**
     * Looks up the card's views once per inflated item, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivBookcityFourItem;
        public TextView tvBookcityFourItemBookName;
        public ConstraintLayout btnItemFourBook;
        public TagFlowLayout tagfl;
        public TextView fraction,index;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivBookcityFourItem = itemView.findViewById(R.id.ivBookcityFourItem);
            tvBookcityFourItemBookName = itemView.findViewById(R.id.tvBookcityFourItemBookName);
            btnItemFourBook = itemView.findViewById(R.id.btnItemFourBook);
            tagfl = itemView.findViewById(R.id.tagfl);
            fraction = itemView.findViewById(R.id.fraction);
            index = itemView.findViewById(R.id.index);
        }
    }
}
