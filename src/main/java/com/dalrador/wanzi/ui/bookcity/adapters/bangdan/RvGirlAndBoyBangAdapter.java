/*
 * RecyclerView adapter for a ranking list of BangDanBean books. setData only stores the list, rank
 * name, source and request id; no change notification is made here. onBindViewHolder fills each
 * row, and the rank name decides what the number column shows. A row click maps the rank name to a
 * module code and name, logs a BOOK_CLICK through AliLogUpload, then opens BookDetailActivity with
 * the book id and request id.
 */
package com.dalrador.wanzi.ui.bookcity.adapters.bangdan;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.bookcity.entity.BangDanBean;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.List;

//数据适配
public class RvGirlAndBoyBangAdapter extends RecyclerView.Adapter<RvGirlAndBoyBangAdapter.ViewHolder> {
    /**
     * Stays null until setData runs. getItemCount reports 0 in that case, so no bind happens
     * before data arrives.
     */
    private List<BangDanBean> mBooks;
    private String mRankName;
    private String from;
    private String requestId;
    /**
     * moduleCode and moduleName are shared by all rows and are rewritten on each click. A
     * non-empty rank name that matches no case keeps the values from the previous click.
     */
    private String moduleCode;
    private String moduleName;

    public void setData(List<BangDanBean> mBooks, String mRankName, String from, String requestId) {
        this.mBooks = mBooks;
        this.mRankName = mRankName;
        this.from = from;
        this.requestId = requestId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookcity_girl_boy_bangdan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        // An empty list returns early. With getItemCount also at 0, this point is not reached in
        // normal binding.
        if (mBooks.size() == 0) {
            return;
        }

        final BangDanBean bangDanBean = mBooks.get(position);
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(bangDanBean.getImgUrl())
                .apply(
                        new RequestOptions()
                                .transform(new TransformationsForJava(2))
                )
                .into(holder.ivLists);
        holder.tvListsBookName.setText(bangDanBean.getName());
        if (bangDanBean.getUpdateStatus().equals("FINISH")) {
            holder.tvListsBookDesc.setText("[完结]共" + bangDanBean.getLastChapter().getSerialNumber() + "章");
        } else {
            holder.tvListsBookDesc.setText("连载更新至" + bangDanBean.getLastChapter().getSerialNumber() + "章");
        }
        // Up to four labels are joined with "•", and a longer list shows only its first four. A
        // null or empty list clears the field, so a recycled row shows no old labels.
        List<String> labels = bangDanBean.getLabels();
        if (labels != null && labels.size() > 0) {
            if (labels.size() >= 4) {
                holder.tvListsBookLable.setText(labels.get(0) + "•" + labels.get(1) + "•" + labels.get(2) + "•" + labels.get(3));
            }
            if (labels.size() == 3) {
                holder.tvListsBookLable.setText(labels.get(0) + "•" + labels.get(1) + "•" + labels.get(2));
            }
            if (labels.size() == 2) {
                holder.tvListsBookLable.setText(labels.get(0) + "•" + labels.get(1));
            }
            if (labels.size() == 1) {
                holder.tvListsBookLable.setText(labels.get(0));
            }
        } else {
            holder.tvListsBookLable.setText("");
        }

        // Score ranks (高分榜, 新书榜) format to one decimal, so 8.56 gives "8.6分". Heat and follow
        // ranks divide by 10000 and truncate through the int cast, so 35800 gives "3w热力". If no
        // rank name matches, this bind leaves the field unchanged.
        if ("高分榜".equals(mRankName)) {
            holder.tvListsBookNumber.setText(String.format("%.1f", bangDanBean.getNewScore()) + "分");
        }
        if ("热度榜".equals(mRankName)) {
            holder.tvListsBookNumber.setText((int) (bangDanBean.getRankUserScore() / 10000.0) + "w热力");
        }
        if ("追更榜".equals(mRankName)) {
            holder.tvListsBookNumber.setText((int) (bangDanBean.getRankBookUserScore() / 10000.0) + "w人追");
        }
        if ("完结榜".equals(mRankName)) {
            holder.tvListsBookNumber.setText((int) (bangDanBean.getRankUserScore() / 10000.0) + "w热力");
        }
        if ("新书榜".equals(mRankName)) {
            holder.tvListsBookNumber.setText(String.format("%.1f", bangDanBean.getNewScore()) + "分");
        }

        holder.itemView.setOnClickListener(v -> {
            // An empty rank name falls back to the 高分榜 code 130101. The known names map to 130101
            // through 130105 in order.
            if (TextUtils.isEmpty(mRankName)) {
                moduleCode = "130101";
                moduleName = "发现-榜单-高分榜";
            } else {
                if (mRankName.equals("高分榜")) {
                    moduleCode = "130101";
                    moduleName = "发现-榜单-" + mRankName;
                } else if (mRankName.equals("热度榜")) {
                    moduleCode = "130102";
                    moduleName = "发现-榜单-" + mRankName;
                } else if (mRankName.equals("追更榜")) {
                    moduleCode = "130103";
                    moduleName = "发现-榜单-" + mRankName;
                } else if (mRankName.equals("完结榜")) {
                    moduleCode = "130104";
                    moduleName = "发现-榜单-" + mRankName;
                } else if (mRankName.equals("新书榜")) {
                    moduleCode = "130105";
                    moduleName = "发现-榜单-" + mRankName;
                }
            }

            // The click is logged before the detail screen opens, using the request id and source
            // set in setData.
            new AliLogUpload(holder.itemView.getContext(), requestId, bangDanBean.getBookId())
                    .getToken()
                    .setMoudleMap(moduleName, moduleCode, "BOOK_CLICK", from);
            BookDetailActivity.Companion.start(holder.itemView.getContext(), bangDanBean.getBookId(), requestId);
        });
    }

    /**
     * @return RecyclerView 的总个数，如果返回0，则RecyclerView 显示为空
     */
    @Override
    public int getItemCount() {
        return mBooks == null ? 0 : mBooks.size();
    }

    /**
     * Looks up the five row views once per inflated row, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivLists;
        public TextView tvListsBookName;
        public TextView tvListsBookNumber;
        public TextView tvListsBookDesc;
        public TextView tvListsBookLable;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLists = itemView.findViewById(R.id.ivLists);
            tvListsBookName = itemView.findViewById(R.id.tvListsBookName);
            tvListsBookNumber = itemView.findViewById(R.id.tvListsBookNumber);
            tvListsBookDesc = itemView.findViewById(R.id.tvListsBookDesc);
            tvListsBookLable = itemView.findViewById(R.id.tvListsBookLable);
        }
    }

}
