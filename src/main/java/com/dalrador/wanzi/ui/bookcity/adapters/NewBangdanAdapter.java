/*
 * Lays out ranking cards, one per tag, each holding a vertical list of that tag's books drawn by
 * NewItemAdapter. A tap on a book opens BookDetailActivity and uploads a click log. The log's
 * module code and name come from the rank name set through setRankName. The listener reads
 * rankname, from and requestId at tap time, not when the card is bound, so setRankName and setId
 * take effect for cards that are already shown.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.category.bean.TagBean;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.ArrayList;

public class NewBangdanAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    private Context context;
    private String rankname;
    private ArrayList<Integer> icons;
    private String from;
    private String requestId;

    public NewBangdanAdapter(ArrayList<TagBean> tagBeans,ArrayList<Integer> icons ,Context context, String from) {
        super(R.layout.item_bangdan, tagBeans);
        this.context = context;
        this.icons=icons;
        this.from = from;
    }

    @Override
    protected void convert(BaseViewHolder holder, TagBean tagBean) {
        // The card's position goes to NewItemAdapter, which uses it to pick that card's rank
        // icons.
        int layoutPosition = holder.getLayoutPosition();
        RecyclerView mRv=holder.getView(R.id.mRv);
        // Vertical scrolling is turned off so the inner list does not take vertical drags on the
        // card.
        mRv.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        NewItemAdapter itemAdapter=new NewItemAdapter(tagBean.getBooks(),icons,layoutPosition);
        mRv.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            // These fields belong to one card's listener. A rank name that matches no branch below
            // therefore keeps the values from that card's previous tap, or null on the first tap.
            private String moduleCode;
            private String moduleName;
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                BookDetailLiveData bookDetailLiveData= (BookDetailLiveData) baseQuickAdapter.getItem(i);
                BookDetailActivity.Companion.start(holder.itemView.getContext(),bookDetailLiveData.getBookId(),requestId);

                // An empty rank name is logged under the high-score list, with the same code as
                // 高分榜.
                if (TextUtils.isEmpty(rankname)){
                    moduleCode="100101";
                    moduleName="书库-榜单-高分榜";
                }else if (rankname.equals("高分榜")){
                    moduleCode="100101";
                    moduleName="书库-榜单-"+rankname;
                }else if (rankname.equals("热度榜")){
                    moduleCode="100102";
                    moduleName="书库-榜单-"+rankname;
                }else if (rankname.equals("追更榜")){
                    moduleCode="100103";
                    moduleName="书库-榜单-"+rankname;
                }else if (rankname.equals("完结榜")){
                    moduleCode="100104";
                    moduleName="书库-榜单-"+rankname;
                }
                // The log uses the same book id and request id that were passed to the detail
                // screen.
                new AliLogUpload(holder.itemView.getContext(),requestId,bookDetailLiveData.getBookId()).getToken().setMoudleMap(moduleName,moduleCode,"BOOK_CLICK",from);

            }
        });
        //给item设置宽
        ViewGroup.LayoutParams itemViewLP = new ViewGroup.LayoutParams(
                (int) (App.getContext().getResources().getDisplayMetrics().widthPixels / 1.15),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // For example, a 1080-pixel-wide screen gives cards 939 pixels wide, because the int cast
        // truncates 939.13.
        holder.itemView.setLayoutParams(itemViewLP);
    }

    /**
     * Also replaces the from value set in the constructor.
     */
    public void setRankName(String rankName,String from) {
        this.rankname=rankName;
        this.from=from;
    }

    public void setId(String requestId) {
        this.requestId=requestId;
    }
}
