/*
 * Renders each GroupingBean as one column holding a nested list of books. Each column is sized to
 * the screen width divided by 1.2. The inner list uses a layout manager that refuses vertical
 * scrolling and hands its items to ItemAdapter. A click on an inner item opens BookDetailActivity
 * and logs the click with a module code picked from the group name.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.bookcity.ItemAdapter;
import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean;
import com.dalrador.wanzi.ui.bookcity.entity.GroupingBean;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.List;

public class GroupItemAdapter extends BaseQuickAdapter<GroupingBean, BaseViewHolder> {

    private List<GroupingBean> data;
    private Context context;
    private String fromYoung, name, requestId;
    private String moduleCode, subGenre;

    public GroupItemAdapter(List<GroupingBean> data, Context context, String fromYoung, String name, String requestId) {
        super(R.layout.group_item, data);
        this.data = data;
        this.context = context;
        this.fromYoung = fromYoung;
        this.name = name;
        this.requestId = requestId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupingBean groupingBean) {
        // convert runs on each bind, so the layout manager, the inner adapter and the click
        // listener are created anew for every column shown.
        RecyclerView mRv = holder.getView(R.id.mRv);
        // Vertical scrolling is turned off for the inner list so it does not scroll by itself
        // inside the outer list.
        mRv.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        ItemAdapter itemAdapter = new ItemAdapter(groupingBean.getList());
        mRv.setAdapter(itemAdapter);
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The inner adapter's item is cast to BooksBean, so groupingBean.getList() must
                // hold BooksBean entries.
                BookCityBean.BooksBean item = (BookCityBean.BooksBean) adapter.getItem(position);
                BookDetailActivity.Companion.start(holder.itemView.getContext(), item.getBookId(), requestId);
                // "猜你喜欢" maps to "1003", "高分力荐" to "1013", "新书速递" to "1014" and any other name to
                // "1011". name must not be null.
                if (name.equals("猜你喜欢")) {
                    moduleCode = "1003";
                } else if (name.equals("高分力荐")) {
                    moduleCode = "1013";
                } else if (name.equals("新书速递")) {
                    moduleCode = "1014";
                } else {
                    moduleCode = "1011";
                }
                new AliLogUpload(holder.itemView.getContext(),
                        requestId, item.getBookId()).getToken().setMoudleMap("书库-" + name, moduleCode, "BOOK_CLICK", fromYoung);
            }
        });
        // Width comes from the App context's display metrics. On a screen 1080 pixels wide each
        // column is 1080 / 1.2 = 900 pixels, and the height wraps its content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (App.getContext().getResources().getDisplayMetrics().widthPixels / 1.2),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(params);
    }
}
