/*
 * Binds the short reply list nested inside a comment row, one line of text per reply.
 */
package com.dalrador.wanzi.comment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.comment.bean.HotRepliesBean;

import java.util.List;

public class RepliesListAdapter extends BaseQuickAdapter<HotRepliesBean, BaseViewHolder> {

    public RepliesListAdapter(List<HotRepliesBean> childReplies) {
        super(R.layout.comment_replies_item,childReplies);
    }

    @Override
    protected void convert(BaseViewHolder holder, HotRepliesBean hotRepliesBean) {
        // Each reply must carry a user. "Ann" with content "hi" shows "Ann:hi", with no emoji
        // translation.
        holder.setText(R.id.repliesText,hotRepliesBean.getUser().getName()+":"+hotRepliesBean.getContent());
    }
}
