/*
 * Shows the book-city ranking block as one row that holds five rank tabs and a horizontal strip of
 * ranked books. Clicking the 高分榜, 热度榜, 追更榜 or 完结榜 tab restyles the tabs and calls loadData. Its
 * response goes through setData into mBooks and into the inner NewBangdanAdapter built in
 * onBindViewHolder, and a show event is logged. The 全部榜 tab loads nothing; it posts a
 * SelectTabEvent and logs a tab switch. Colours and selected icons depend on whether mFrom equals
 * "MALE", so mFrom must not be null.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.bookcity.SelectTabEvent;
import com.dalrador.wanzi.ui.category.bean.TagBean;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HostLableBangAdapter extends RecyclerView.Adapter<HostLableBangAdapter.ViewHolder> {


    /**
     * Six rank badge drawables, added in the constructor from icon_sc_11 down to icon_sc_6 and
     * handed to every NewBangdanAdapter built in onBindViewHolder.
     */
    private ArrayList<Integer> icons = new ArrayList<>();
    /**
     * Books of the ranking now shown. The list object is never replaced, only cleared and refilled
     * by setData, so the instance given to the inner adapter is the one setData updates.
     */
    private ArrayList<TagBean> mBooks = new ArrayList<>();
    /**
     * Inner adapter of the book strip. It is null until a bind with at least one book and is
     * replaced on each such bind. The click lambdas read this field when clicked, not when bound.
     */
    private NewBangdanAdapter adapter;
    private String mFrom;
    /**
     * Request id of the latest ranking response, handed to the inner adapter through setId.
     */
    private String requestId;

    public HostLableBangAdapter(String from) {
        this.mFrom = from;
        icons.add(R.drawable.icon_sc_11);
        icons.add(R.drawable.icon_sc_10);
        icons.add(R.drawable.icon_sc_9);
        icons.add(R.drawable.icon_sc_8);
        icons.add(R.drawable.icon_sc_7);
        icons.add(R.drawable.icon_sc_6);
    }

    /**
     * Replaces the books and the request id; rankName reaches the inner adapter only when one
     * exists. This outer adapter is not notified, so if no inner adapter exists yet the new books
     * appear only at the next bind, which builds one from mBooks.
     */
    public void setData(ArrayList<TagBean> tagBeans, String rankName, String requestId) {
        this.requestId = requestId;
        mBooks.clear();
        mBooks.addAll(tagBeans);
        if (adapter != null) {
            adapter.setRankName(rankName, mFrom);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public HostLableBangAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookcity_bangdan, parent, false);
        HostLableBangAdapter.ViewHolder viewHolder = new HostLableBangAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final HostLableBangAdapter.ViewHolder holder, int position) {
        // Horizontal strip for the ranked books. All child animation durations are zero and change
        // animations are off, so a refresh after a tab switch swaps items without fades or moves.
        // The cast relies on the default animator being a SimpleItemAnimator.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.rvBangDanBook.setLayoutManager(linearLayoutManager);
        holder.rvBangDanBook.getItemAnimator().setAddDuration(0);
        holder.rvBangDanBook.getItemAnimator().setChangeDuration(0);
        holder.rvBangDanBook.getItemAnimator().setMoveDuration(0);
        holder.rvBangDanBook.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) holder.rvBangDanBook.getItemAnimator()).setSupportsChangeAnimations(false);
        // Each pass builds a fresh adapter over the same mBooks and sets it, so only the last one
        // stays in the field and in the strip; with 6 books, six are built. With no books the loop
        // is skipped, the container keeps its inflated visibility and adapter keeps its old value.
        for (int i = 0; i < mBooks.size(); i++) {
            holder.mConstraintLayout.setVisibility(View.VISIBLE);
            adapter = new NewBangdanAdapter(mBooks, icons, holder.itemView.getContext(), mFrom);
            adapter.setId(requestId);
            holder.rvBangDanBook.setAdapter(adapter);
        }
        // On bind, the 高分榜 tab is drawn as selected and raised by showImg, while the other four
        // get their idle icons.
        if (mFrom.equals("MALE")) {
            holder.btnGaoFeng.setTextColor(Color.parseColor("#6B10DA"));
            holder.ivGaofenIndicator.setBackgroundResource(R.drawable.icon_sc_49);
        } else {
            holder.btnGaoFeng.setTextColor(Color.parseColor("#FF2FDE"));
            holder.ivGaofenIndicator.setBackgroundResource(R.drawable.icon_sc_45);
        }
        showImg(holder.ivGaofenIndicator);
        holder.ivReduIndicator.setBackgroundResource(R.drawable.icon_sc_36);
        holder.ivwanjieIndicator.setBackgroundResource(R.drawable.icon_sc_39);
        holder.ivZhuiGengIndicator.setBackgroundResource(R.drawable.icon_sc_41);
        holder.ivAllIndicator.setBackgroundResource(R.drawable.icon_sc_40);
        // Each rank tab answers both to its container and to its icon, and both run the same
        // holder method.
        holder.manLayout.setOnClickListener(v -> holder.gaofen(adapter));
        holder.womanLayout.setOnClickListener(v -> holder.redu(adapter));
        holder.zhuigengLayout.setOnClickListener(v -> holder.zhuigeng(adapter));
        holder.wanjieLayout.setOnClickListener(v -> holder.wanjie(adapter));
        holder.ivGaofenIndicator.setOnClickListener(v -> holder.gaofen(adapter));
        holder.ivReduIndicator.setOnClickListener(v -> holder.redu(adapter));
        holder.ivZhuiGengIndicator.setOnClickListener(v -> holder.zhuigeng(adapter));
        holder.ivwanjieIndicator.setOnClickListener(v -> holder.wanjie(adapter));
        // 全部榜 loads no data. It posts SelectTabEvent carrying mFrom on the default EventBus,
        // highlights the tab and logs module 100106 as SWITCH_TAB.
        holder.ivAllIndicator.setOnClickListener(v -> {
            EventBus.getDefault().post(new SelectTabEvent(mFrom));
            holder.all();
            new AliLogUpload(holder.itemView.getContext()).getToken().setMoudleMap("书库-榜单-全部榜", "100106", "SWITCH_TAB", mFrom);
        });
        holder.allLayout.setOnClickListener(v -> {
            EventBus.getDefault().post(new SelectTabEvent(mFrom));
            holder.all();
            new AliLogUpload(holder.itemView.getContext()).getToken().setMoudleMap("书库-榜单-全部榜", "100106", "SWITCH_TAB", mFrom);
        });
    }

    @Override
    public int getItemCount() {
        // mBooks is assigned once and never set to null, so this is always 1. The whole ranking
        // block is a single row, even before any books arrive.
        return mBooks == null ? 0 : 1;
    }

    /**
     * Raises the selected icon by scaling it from 1.0 to 1.5 on both axes while moving it 30 px
     * up, with ObjectAnimator's default duration. The end values stay on the view, so setSize must
     * undo them on icons that lose the selection.
     */
    public void showImg(ImageView view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f);
        PropertyValuesHolder pvhTranslationy = PropertyValuesHolder.ofFloat("translationY", 0, -30);
        ObjectAnimator imgObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslationy, pvhX, pvhY);
        imgObjectAnimator.start();
    }

    /**
     * Resets scale and translation at once, undoing an earlier showImg on icons that are no longer
     * selected.
     */
    public void setSize(View... array) {
        for (View view : array) {
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setTranslationY(0);
        }
    }

    /**
     * btnCheck gets the selected colour, purple for MALE and pink otherwise, and the four others
     * get gray #595959. Callers pass the tab being selected first.
     */
    public void setBtnBackground(TextView btnCheck, TextView btn2, TextView btn3, TextView btn4, TextView btn5) {
        if (mFrom.equals("MALE")) {
            btnCheck.setTextColor(Color.parseColor("#6B10DA"));
        } else {
            btnCheck.setTextColor(Color.parseColor("#FF2FDE"));
        }
        btn2.setTextColor(Color.parseColor("#595959"));
        btn3.setTextColor(Color.parseColor("#595959"));
        btn4.setTextColor(Color.parseColor("#595959"));
        btn5.setTextColor(Color.parseColor("#595959"));
    }

    /**
     * Requests page 1 with 6 books of the tabType and recType ranking, one book for each badge in
     * icons.
     */
    public void loadData(String tabType, String recType, NewBangdanAdapter bangdanAdapter) {
        RetrofitFactory.getInstance().createBookcity().getBangDanData(tabType, recType, 1, 6).enqueue(new Callback<List<TagBean>>() {
            @Override
            public void onResponse(AppCall<List<TagBean>> call, AppRespEntity<List<TagBean>> response) {
                // requestId is taken even when the list is empty, so the id moves on while the old
                // books stay on screen.
                requestId = response.getBody().getRequestId();
                ArrayList<TagBean> tagBeans = (ArrayList<TagBean>) response.getBody().getModel();
                // A null or empty model leaves the current books in place.
                if (tagBeans != null && tagBeans.size() > 0) {
                    setData(tagBeans, recType, response.getBody().getRequestId());
                }
                String module = "";
                String moduleId = "";
                // Maps the rank name to the logged module. For example, 热度榜 gives module 书库-榜单-热度榜
                // and id 100102. An empty recType counts as 高分榜 with 100101, and an unknown name
                // leaves both module and id empty.
                if (TextUtils.isEmpty(recType)) {
                    module = "书库-榜单-高分榜";
                    moduleId = "100101";
                } else {
                    if (recType.equals("高分榜")) {
                        module = "书库-榜单-" + recType;
                        moduleId = "100101";
                    } else if (recType.equals("热度榜")) {
                        module = "书库-榜单-" + recType;
                        moduleId = "100102";
                    } else if (recType.equals("追更榜")) {
                        module = "书库-榜单-" + recType;
                        moduleId = "100103";
                    } else if (recType.equals("完结榜")) {
                        module = "书库-榜单-" + recType;
                        moduleId = "100104";
                    } else {
                        moduleId = "";
                    }
                }
                // The inner adapter gets the id of this latest response. Before a bind with books
                // there is none, and that bind hands it requestId.
                if (adapter != null) {
                    HostLableBangAdapter.this.adapter.setId(requestId);
                }
                // The show event is logged on every response, with that response's request id and
                // the tabType.
                new AliLogUpload(App.getContext(), response.getBody().getRequestId()).getToken()
                        .setShowMap(moduleId, module,
                                tabType);
            }
        });
    }

    /**
     * Holds the tab containers, labels, indicator icons and book strip of the single row. Its tab
     * methods call the outer adapter's helpers and read mFrom.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout mConstraintLayout;
        public RecyclerView rvBangDanBook;
        // ConstraintLayout
        public ConstraintLayout manLayout, womanLayout, zhuigengLayout, wanjieLayout, allLayout;
        public TextView btnGaoFeng, btnReDu, btnZhuiGeng, btnWanJie, btnAll;
        //ImageView
        public ImageView ivGaofenIndicator, ivZhuiGengIndicator, ivwanjieIndicator, ivReduIndicator, ivAllIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            mConstraintLayout = itemView.findViewById(R.id.mConstraintLayout);
            manLayout = itemView.findViewById(R.id.manLayout);
            womanLayout = itemView.findViewById(R.id.womanLayout);
            // The 追更榜 container is found under the erciyuanLayout id.
            zhuigengLayout = itemView.findViewById(R.id.erciyuanLayout);
            wanjieLayout = itemView.findViewById(R.id.wanjieLayout);
            allLayout = itemView.findViewById(R.id.allLayout);
            btnGaoFeng = itemView.findViewById(R.id.btnGaoFeng);
            btnReDu = itemView.findViewById(R.id.btnReDu);
            btnZhuiGeng = itemView.findViewById(R.id.btnZhuiGeng);
            btnWanJie = itemView.findViewById(R.id.btnWanJie);
            btnAll = itemView.findViewById(R.id.btnAll);
            ivGaofenIndicator = itemView.findViewById(R.id.ivGaofenIndicator);
            ivZhuiGengIndicator = itemView.findViewById(R.id.ivZhuiGengIndicator);
            ivwanjieIndicator = itemView.findViewById(R.id.ivwanjieIndicator);
            ivReduIndicator = itemView.findViewById(R.id.ivReduIndicator);
            ivAllIndicator = itemView.findViewById(R.id.ivAllIndicator);
            rvBangDanBook = itemView.findViewById(R.id.rvBangDanBook);
        }


        /**
         * Highlights 全部榜 and resets the others without loading. Here 高分榜 gets icon_sc_38, its idle
         * icon, rather than a selected one.
         */
        private void all() {
            setBtnBackground(btnAll, btnWanJie, btnGaoFeng, btnReDu, btnZhuiGeng);
            if (mFrom.equals("MALE")) {
                ivAllIndicator.setBackgroundResource(R.drawable.icon_sc_53);
            } else {
                ivAllIndicator.setBackgroundResource(R.drawable.icon_sc_46);
            }
            ivZhuiGengIndicator.setBackgroundResource(R.drawable.icon_sc_41);
            ivReduIndicator.setBackgroundResource(R.drawable.icon_sc_36);
            ivGaofenIndicator.setBackgroundResource(R.drawable.icon_sc_38);
            ivwanjieIndicator.setBackgroundResource(R.drawable.icon_sc_39);
            showImg(ivAllIndicator);
            setSize(ivGaofenIndicator, ivReduIndicator, ivZhuiGengIndicator, ivwanjieIndicator);

        }

        /**
         * Every rank tab method follows the same order: recolour the labels, start the request,
         * set the selected icon by mFrom and idle icons on the other four, raise the selected one,
         * then reset the rest. The request is asynchronous, so the tabs change before the books
         * do.
         */
        private void gaofen(NewBangdanAdapter adapter) {
            setBtnBackground(btnGaoFeng, btnReDu, btnZhuiGeng, btnWanJie, btnAll);
            loadData(mFrom, "高分榜", adapter);
            if (mFrom.equals("MALE")) {
                ivGaofenIndicator.setBackgroundResource(R.drawable.icon_sc_49);
            } else {
                ivGaofenIndicator.setBackgroundResource(R.drawable.icon_sc_45);
            }
            ivReduIndicator.setBackgroundResource(R.drawable.icon_sc_36);
            ivwanjieIndicator.setBackgroundResource(R.drawable.icon_sc_39);
            ivZhuiGengIndicator.setBackgroundResource(R.drawable.icon_sc_41);
            ivAllIndicator.setBackgroundResource(R.drawable.icon_sc_40);
            showImg(ivGaofenIndicator);
            setSize(ivZhuiGengIndicator, ivReduIndicator, ivwanjieIndicator, ivAllIndicator);
        }

        /**
         * 热度榜 uses icon_sc_52 as its selected icon for MALE and icon_sc_43 otherwise.
         */
        private void redu(NewBangdanAdapter adapter) {
            setBtnBackground(btnReDu, btnGaoFeng, btnZhuiGeng, btnWanJie, btnAll);
            loadData(mFrom, "热度榜", adapter);
            if (mFrom.equals("MALE")) {
                ivReduIndicator.setBackgroundResource(R.drawable.icon_sc_52);
            } else {
                ivReduIndicator.setBackgroundResource(R.drawable.icon_sc_43);
            }
            ivwanjieIndicator.setBackgroundResource(R.drawable.icon_sc_39);
            ivZhuiGengIndicator.setBackgroundResource(R.drawable.icon_sc_41);
            ivGaofenIndicator.setBackgroundResource(R.drawable.icon_sc_38);
            ivAllIndicator.setBackgroundResource(R.drawable.icon_sc_40);
            showImg(ivReduIndicator);
            setSize(ivGaofenIndicator, ivZhuiGengIndicator, ivwanjieIndicator, ivAllIndicator);
        }

        /**
         * 完结榜 uses icon_sc_50 as its selected icon for MALE and icon_sc_42 otherwise.
         */
        private void wanjie(NewBangdanAdapter adapter) {
            setBtnBackground(btnWanJie, btnGaoFeng, btnReDu, btnZhuiGeng, btnAll);
            loadData(mFrom, "完结榜", adapter);
            if (mFrom.equals("MALE")) {
                ivwanjieIndicator.setBackgroundResource(R.drawable.icon_sc_50);
            } else {
                ivwanjieIndicator.setBackgroundResource(R.drawable.icon_sc_42);
            }
            ivZhuiGengIndicator.setBackgroundResource(R.drawable.icon_sc_41);
            ivReduIndicator.setBackgroundResource(R.drawable.icon_sc_36);
            ivGaofenIndicator.setBackgroundResource(R.drawable.icon_sc_38);
            ivAllIndicator.setBackgroundResource(R.drawable.icon_sc_40);
            showImg(ivwanjieIndicator);
            setSize(ivGaofenIndicator, ivReduIndicator, ivZhuiGengIndicator, ivAllIndicator);
        }

        /**
         * 追更榜 uses icon_sc_51 as its selected icon for MALE and icon_sc_47 otherwise.
         */
        private void zhuigeng(NewBangdanAdapter adapter) {
            setBtnBackground(btnZhuiGeng, btnGaoFeng, btnReDu, btnWanJie, btnAll);
            loadData(mFrom, "追更榜", adapter);
            if (mFrom.equals("MALE")) {
                ivZhuiGengIndicator.setBackgroundResource(R.drawable.icon_sc_51);
            } else {
                ivZhuiGengIndicator.setBackgroundResource(R.drawable.icon_sc_47);
            }
            ivwanjieIndicator.setBackgroundResource(R.drawable.icon_sc_39);
            ivReduIndicator.setBackgroundResource(R.drawable.icon_sc_36);
            ivGaofenIndicator.setBackgroundResource(R.drawable.icon_sc_38);
            ivAllIndicator.setBackgroundResource(R.drawable.icon_sc_40);
            showImg(ivZhuiGengIndicator);
            setSize(ivGaofenIndicator, ivReduIndicator, ivwanjieIndicator, ivAllIndicator);
        }
    }
}
