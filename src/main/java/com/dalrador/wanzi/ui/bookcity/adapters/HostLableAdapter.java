/*
 * Shows a single row of tags once a BookCityBean is set. That row holds a nested RecyclerView,
 * whose RvHostTagsAdapter lays the bean's tags out in a two-row horizontal staggered grid. The
 * fromFemale string given at construction picks the row background and the tag colours, and it is
 * sent with each click log. Tapping a tag uploads a click event and opens SearchActivity with that
 * tag.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;
import com.dalrador.wanzi.ui.search.SearchActivity;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.List;

public class HostLableAdapter extends RecyclerView.Adapter<HostLableAdapter.ViewHolder> {
    private BookCityBean mBooks;
    private String fromFemale;

    public HostLableAdapter(String fromFemale) {
        this.fromFemale = fromFemale;
    }

    /**
     * The bean is read at the next bind; while it is null the adapter reports no rows.
     */
    public void setData(BookCityBean mBooks) {
        this.mBooks = mBooks;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookcity_hostlable_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        List<String> tags = mBooks.getTags();
        // A span count of 2 with HORIZONTAL orientation puts the tags into two rows that scroll
        // sideways together.
        holder.rvHostTags.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.HORIZONTAL));
        RvHostTagsAdapter rvHostTagsAdapter =new RvHostTagsAdapter(tags);
        holder.rvHostTags.setAdapter(rvHostTagsAdapter);
        // Only the exact value "FEMALE" selects lable_woman; any other value, "MALE" included,
        // gets lable_man. fromFemale must be non-null or equals throws.
        if (fromFemale.equals("FEMALE")){
            holder.lableBg.setBackgroundResource(R.drawable.lable_woman);

        }else {
            holder.lableBg.setBackgroundResource(R.drawable.lable_man);

        }
    }

    @Override
    public int getItemCount() {
        return mBooks == null ? 0 : 1;
    }

    /**
     * The inner adapter for the tag chips; as a non-static inner class it reads the outer
     * fromFemale field directly.
     */
    private class RvHostTagsAdapter extends RecyclerView.Adapter<RvHostTagsAdapter.ViewHolder> {

        private List<String> mTags;

        public RvHostTagsAdapter(List<String> tags) {
            this.mTags = tags;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookcity_host_lable, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Here the test is for "MALE", so a value that is neither "MALE" nor "FEMALE" gets the
            // else-branch colours, while the outer row shows lable_man.
            if (fromFemale.equals("MALE")){
                holder.tvHostLable.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_6B10DA));
                // The chip background must be a GradientDrawable, or this cast throws
                // ClassCastException. The colour strings are in #AARRGGBB form, so the first two
                // hex digits set the alpha. For example, 1a (26 of 255) gives a mostly transparent
                // fill.
                GradientDrawable gradientDrawable = (GradientDrawable) holder.hostLableBg.getBackground();
                gradientDrawable.setColor(Color.parseColor("#1a3434FF"));

            }else {
                holder.tvHostLable.setTextColor(Color.parseColor("#b3ff1395"));
                GradientDrawable gradientDrawable = (GradientDrawable) holder.hostLableBg.getBackground();
                gradientDrawable.setColor(Color.parseColor("#0fff1395"));
            }
            String tag = mTags.get(position);
            holder.tvHostLable.setText(tag);

            // tag and position are captured at bind time. The log sends the module label, code
            // 1002, event LABEL_CLICK, fromFemale, the tag and the position as a string. The tag
            // then goes to SearchActivity under the host_lable extra.
            holder.tvHostLable.setOnClickListener(v -> {
                new AliLogUpload(holder.itemView.getContext()).getToken().setMoudleMap("书库-热门标签","1002","LABEL_CLICK"
                    ,fromFemale,tag,""+position);
                Context context = holder.itemView.getContext();
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("host_lable", tag);
                context.startActivity(intent);
            });

        }

        @Override
        public int getItemCount() {
            // The tag list passed to the constructor must be non-null, or this call throws.
            return mTags.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvHostLable;
            public View hostLableBg;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvHostLable = itemView.findViewById(R.id.tvHostLable);
                hostLableBg = itemView.findViewById(R.id.hostLableBg);

            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rvHostTags;
        public ImageView lableBg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once per inflated row and reused on every bind.
            rvHostTags = itemView.findViewById(R.id.rvHostTags);
            lableBg = itemView.findViewById(R.id.lable_bg);
        }
    }
}
