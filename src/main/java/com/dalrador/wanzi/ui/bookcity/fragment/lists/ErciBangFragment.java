/*
 * Shows a single paged ranking for the YOUNG group, always requesting the heat rank. initData
 * finds the views and builds a ConcatAdapter around the inner RvErciBangAdapter, which shares the
 * fragment's mDatas list; setListener and lazyLoad use those views. Each answer either appends its
 * page to mDatas and redraws, or, on an empty page, adds the end footer and turns load-more off.
 * Refresh clears the list, drops the footer and starts again at page 1. Every answer logs an
 * exposure event, and each row click logs a click and opens the book's detail screen.
 */
package com.dalrador.wanzi.ui.bookcity.fragment.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.ixnovan.base.ui.BaseLazyFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.glide.TransformationsForJava;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.bookcity.adapters.FooterViewAdapter;
import com.dalrador.wanzi.ui.bookcity.entity.BangDanBean;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.ArrayList;
import java.util.List;

/*
 * 书城—二次元榜单
 * */
public class ErciBangFragment extends BaseLazyFragment {
    private SmartRefreshLayout sflErciBang;
    private List<BangDanBean> mDatas;
    private RecyclerView rvErciBang;
    private RvErciBangAdapter rvErciBangAdapter;
    private int mPage=1;
    //数据为空添加底部视图
    private FooterViewAdapter footerViewAdapter;
    private ConcatAdapter concatAdapter;
    /**
     * Request id of the most recent answer. Row click handlers read it at click time, so a click
     * sends the id of the latest page loaded, which may not be the page its row came from.
     */
    private String requestId;
    private ProgressBar loadingErciBang;
    @Override
    protected int setContentView() {
        return R.layout.fragment_book_city_erciyuan_bang;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        // Relies on sflErciBang and concatAdapter having been created in initData.
        sflErciBang.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            //刷新开始加载旧数据的时候，清除数据
            mDatas.clear();
            loadData("YOUNG");
            // 刷新时隐藏尾部视图
            concatAdapter.removeAdapter(footerViewAdapter);
            concatAdapter.notifyDataSetChanged();
            // 如果之前已加载完毕，重置加载更多状态
            refreshLayout.setEnableLoadMore(true);
        });
        sflErciBang.setOnLoadMoreListener(refreshLayout -> {
            // Requests the next page, whose rows are appended after those already in mDatas.
            // Example: at mPage 1 with 10 rows, this asks for page 2, and a full answer brings the
            // list to 20.
            mPage++;
            loadData("YOUNG");
        });
    }

    @Override
    public void initData() {
        loadingErciBang = findViewById(R.id.loadingErciBang);
        rvErciBang = findViewById(R.id.rvErciBang);
        sflErciBang = findViewById(R.id.sflErciBangDan);
        concatAdapter = new ConcatAdapter();
        footerViewAdapter = new FooterViewAdapter();
        mDatas = new ArrayList<>();
        rvErciBangAdapter = new RvErciBangAdapter();
        concatAdapter.addAdapter(rvErciBangAdapter);
        rvErciBang.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvErciBang.setAdapter(concatAdapter);
    }

    @Override
    protected void lazyLoad() {
        // The first load uses mPage's initial value of 1 and an empty list.
        loadData("YOUNG");
    }
    //获取榜单数据
    public void loadData(String sex){
        // The rank is fixed to the heat list, so sex is the only value a caller chooses; each page
        // asks for 10 rows.
        RetrofitFactory.getInstance().createBookcity().getBangDan(sex,"热度榜",mPage,10).enqueue(new Callback<List<BangDanBean>>() {
            @Override
            public void onResponse(AppCall<List<BangDanBean>> call, AppRespEntity<List<BangDanBean>> entity) {
                // Kept from every answer, empty or not, for use by the row click handlers.
                requestId = entity.getBody().getRequestId();
                List<BangDanBean> model = entity.getBody().getModel();
                if (model!=null && model.size()>0){
                    mDatas.addAll(model);
                    loadingErciBang.setVisibility(View.GONE);
                    rvErciBangAdapter.setData(mDatas);
                    rvErciBangAdapter.notifyDataSetChanged();
                    sflErciBang.finishLoadMore();
                    sflErciBang.finishRefresh();
                }else {
                    // Only the refresh listener removes this footer again; a later load-more does
                    // not.
                    concatAdapter.addAdapter(footerViewAdapter);
                    footerViewAdapter.notifyDataSetChanged();
                    sflErciBang.finishLoadMore();
                    sflErciBang.finishRefresh();
                    //无更多数据关闭加载更多的功能
                    sflErciBang.setEnableLoadMore(false);
                }
                //阿里云日志上传
                new AliLogUpload(getActivity(),entity.getBody().getRequestId())
                        .getToken().setShowMap("130102","发现-榜单-热度榜",sex);
            }
        });
    }

    private class RvErciBangAdapter extends RecyclerView.Adapter<RvErciBangAdapter.ViewHolder> {
        private List<BangDanBean> mModel;
        /**
         * Keeps the same list object the fragment fills, so rows appended to mDatas appear after
         * notifyDataSetChanged without another setData call.
         */
        public void setData(List<BangDanBean> model){
            mModel = model;
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookcity_erci_bang, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Skips binding while the shared list is empty, which refresh causes by clearing it
            // before the new page arrives.
            if (mModel.size()==0){
                return;
            }
            BangDanBean books = mModel.get(position);
            Glide.with(holder.itemView.getContext()).asBitmap().load(books.getImgUrl()).apply(new RequestOptions().transform(new TransformationsForJava(2))).into(holder.ivErci);
            holder.tvErciAuth.setText(books.getAuthor());
            holder.tvErciDesc.setText(books.getDescription());
            holder.tvErciName.setText(books.getName());
            List<String> labels = books.getLabels();
            // Joins at most the first four labels with a dot. Example: labels a, b, c, d, e show
            // as a•b•c•d and a single label shows alone. With no labels the text is cleared, so a
            // recycled row keeps none of its old labels.
            if (labels!=null && labels.size()>0){
                if (labels.size()>=4){
                    holder.tvErciLable.setText(labels.get(0)+"•"+labels.get(1)+"•"+labels.get(2)+"•"+labels.get(3));
                }
                if (labels.size()==3){
                    holder.tvErciLable.setText(labels.get(0)+"•"+labels.get(1)+"•"+labels.get(2));
                }
                if (labels.size()==2){
                    holder.tvErciLable.setText(labels.get(0)+"•"+labels.get(1));
                }
                if (labels.size()==1){
                    holder.tvErciLable.setText(labels.get(0));
                }
            }else {
                holder.tvErciLable.setText("");
            }

            // Score rounded to one decimal and followed by 分; a score of 9.0 shows as 9.0分.
            holder.tvErciNumber.setText(String.format("%.1f", books.getNewScore())+"分");
            // Each bind replaces the listener, so a recycled row opens the book now bound to it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //阿里云日志上传
                    new AliLogUpload(holder.itemView.getContext(),requestId,books.getBookId())
                            .getToken().setMoudleMap("发现-榜单-热度榜","1301","BOOK_CLICK","YOUNG");
                    BookDetailActivity.Companion.start(holder.itemView.getContext(),books.getBookId(),requestId);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null until the first setData, which happens only after a non-empty answer; until
            // then the list shows no rows.
            return mModel==null ? 0 : mModel.size();
        }

        /**
         * Looks up the cover image and five text views once for each inflated row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            public ImageView ivErci;
            public TextView tvErciAuth,tvErciName,tvErciDesc,tvErciLable,tvErciNumber;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivErci = itemView.findViewById(R.id.ivErci);
                tvErciName = itemView.findViewById(R.id.tvErciName);
                tvErciAuth = itemView.findViewById(R.id.tvErciAuth);
                tvErciDesc = itemView.findViewById(R.id.tvErciDesc);
                tvErciLable = itemView.findViewById(R.id.tvErciLable);
                tvErciNumber = itemView.findViewById(R.id.tvErciNumber);
            }
        }
    }
}
