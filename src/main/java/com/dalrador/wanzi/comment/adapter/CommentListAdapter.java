/*
 * Binds each top-level comment row: the author name and avatar, like and reply counts, the like
 * icon, and either emoji-translated text or a sticker with a caption. The sticker is found by
 * matching magnetCode against sticker titles in StickerManager. A row whose comment has hot
 * replies gets a nested RepliesListAdapter list and a divider. The last row in the data gets extra
 * bottom padding, and every other row is reset to none.
 */
package com.dalrador.wanzi.comment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bifan.txtreaderlib.utils.DisPlayUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pandaq.emoticonlib.PandaEmoTranslator;
import com.pandaq.emoticonlib.sticker.StickerCategory;
import com.pandaq.emoticonlib.sticker.StickerManager;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.comment.bean.CommentsBean;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentsBean, BaseViewHolder> {

    /**
     * Reassigned on every bind, so these hold only the last bound row's views.
     */
    private ImageView likeImg;
    private TextView likeNum;
    private FragmentActivity mActivity;

    public CommentListAdapter(List<CommentsBean> data, FragmentActivity mActivity) {
        super(R.layout.fragment_comment_item,data);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentsBean commentsBean) {
        // The user is read here and for the avatar with no null check, so each bean must carry
        // one.
        holder.setText(R.id.name,commentsBean.getUser().getName());
        holder.setText(R.id.likeNum,String.valueOf(commentsBean
                .getLikeCount()));
        holder.setText(R.id.commentNum,String.valueOf(commentsBean
                .getReplyCount()));
        TextView magnetDes = holder.getView(R.id.magnetDes);
        ImageView magnetImg = holder.getView(R.id.magnetImg);
        TextView des = holder.getView(R.id.des);
        likeImg = holder.getView(R.id.likeImg);
        likeNum = holder.getView(R.id.likeNum);
        // isLike 0 shows the plain icon and any other value shows the liked one.
        if (commentsBean.getIsLike() == 0){
            likeImg.setBackgroundResource(R.drawable.icon_1_39);
        }else{
            likeImg.setBackgroundResource(R.drawable.icon_1_36);
        }
        if (commentsBean.getType() == 0){
            // setGone(false) shows des for text comments, and setGone(true) hides it for sticker
            // comments.
            holder.setGone(R.id.des,false);
            holder.setText(R.id.des, PandaEmoTranslator.getInstance().makeEmojiSpannable(commentsBean.getContent()));
            magnetDes.setVisibility(View.GONE);
            magnetImg.setVisibility(View.GONE);

        }else{
            holder.setGone(R.id.des,true);
            magnetDes.setVisibility(View.VISIBLE);
            magnetImg.setVisibility(View.VISIBLE);
            holder.setText(R.id.magnetDes,commentsBean.getContent());
            // A recycled row drops its earlier sticker; a code matching no sticker leaves it empty.
            Glide.with(App.getContext()).clear(magnetImg);
            List<StickerCategory> stickerCategories = StickerManager.getInstance().getStickerCategories();
            if (stickerCategories.size() > 0){
                for (int i = 0; i < stickerCategories.size(); i++) {
                    for (int j = 0; j < stickerCategories.get(i).getStickers().size(); j++) {
                        // Matching runs through every category without stopping, so a repeated
                        // title starts another load into magnetImg.
                        if (stickerCategories.get(i).getStickers().get(j).getTitle() != null && stickerCategories.get(i).getStickers().get(j).getTitle().equals(commentsBean.getMagnetCode())){
                            String sourcePath = stickerCategories.get(i).getStickers().get(j).getSourcePath();
                            // Swaps the last four characters for ".gif", so "s/b.png" loads
                            // "s/b.gif".
                            String substring = sourcePath.substring(0, sourcePath.length()-4);
                            String s = substring + ".gif";
                            Glide.with(App.getContext())
                                    .asGif()
                                    .load(s)
                                    .centerCrop()
                                    .into(magnetImg);
                        }
                    }

                }
            }
        }
        View diver = holder.getView(R.id.comment_item_software);
        ImageView userImg = holder.getView(R.id.userImg);
        RecyclerView repliesRv = holder.getView(R.id.repliesRv);
        // Any non-null reply list, even an empty one, shows the nested list and divider. A new
        // layout manager and adapter are attached on each bind.
        if (commentsBean.getHotReplies() != null){
            repliesRv.setVisibility(View.VISIBLE);
            diver.setVisibility(View.VISIBLE);
            repliesRv.setLayoutManager(new LinearLayoutManager(App.getContext()));
            repliesRv.setAdapter(new RepliesListAdapter(commentsBean.getHotReplies()));
        }else{
            diver.setVisibility(View.GONE);
            repliesRv.setVisibility(View.GONE);
        }
        Glide.with(getContext()).load(commentsBean.getUser().getAvatar()).into(userImg);
        View itemView = holder.itemView;
        // With 10 items, only layout position 9 gets 80 dp of bottom padding, converted to pixels.
        // Every other row is set back to 0 so a recycled last row loses the extra space.
        if (holder.getLayoutPosition() == getData().size()-1){
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            itemView.setPadding(0,0,0,DisPlayUtil.dip2px(itemView.getContext(),80));
            itemView.setLayoutParams(layoutParams);
        }else{
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            itemView.setPadding(0,0,0,0);
            itemView.setLayoutParams(layoutParams);
        }
    }
}
