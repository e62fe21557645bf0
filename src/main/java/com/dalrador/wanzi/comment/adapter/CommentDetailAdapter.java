/*
 * Binds each reply row in the comment detail list: the author, the time, the three counts, the
 * like and dislike icons, and then either text content or a sticker with a caption. Type 0 rows
 * show emoji-translated text. Other types show magnetDes and a GIF found by matching magnetCode
 * against sticker titles in StickerManager. When a reply answers another reply and both carry a
 * user, setColor draws a coloured "name@target:" prefix.
 */
package com.dalrador.wanzi.comment.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pandaq.emoticonlib.PandaEmoTranslator;
import com.pandaq.emoticonlib.sticker.StickerCategory;
import com.pandaq.emoticonlib.sticker.StickerManager;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.book.novel.bean.StringUtils;
import com.dalrador.wanzi.comment.bean.HotRepliesBean;

import java.util.List;

public class CommentDetailAdapter extends BaseQuickAdapter<HotRepliesBean, BaseViewHolder> {
    /**
     * Reassigned on every convert call, so these fields hold only the last bound row's views.
     */
    private ImageView likeImg;
    private ImageView unlikeImg;

    public CommentDetailAdapter(List<HotRepliesBean> list) {
        super(R.layout.comment_detail_item, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, HotRepliesBean hotRepliesBean) {
        ImageView userImg = holder.getView(R.id.userImg);
        ImageView more = holder.getView(R.id.more);
        TextView content = holder.getView(R.id.content);
        TextView imgtoReply = holder.getView(R.id.imgtoReply);
        ImageView magnetImg = holder.getView(R.id.magnetImg);
        TextView magnetDes = holder.getView(R.id.magnetDes);
        likeImg = holder.getView(R.id.likeImg);
        unlikeImg = holder.getView(R.id.unlikeImg);
        // A null bean leaves the recycled row showing whatever it held before.
        if (hotRepliesBean != null){
            // createTime is turned into a string and formatted by StringUtils.stampToDate.
            holder.setText(R.id.time,StringUtils.stampToDate(String.valueOf(hotRepliesBean.getCreateTime())));
            holder.setText(R.id.likeNum,String.valueOf(hotRepliesBean.getLikeCount()));
            holder.setText(R.id.unlikeNum,String.valueOf(hotRepliesBean.getDislikeCount()));
            holder.setText(R.id.commentNum,String.valueOf(hotRepliesBean.getReplyCount()));
            // With no user, the name and avatar keep the recycled view's earlier values.
            if (hotRepliesBean.getUser() != null){
                holder.setText(R.id.name,hotRepliesBean.getUser().getName());
                Glide.with(App.getContext())
                        .load(hotRepliesBean.getUser().getAvatar())
                        .into(userImg);
            }
            // isLike 0 picks one icon and any other value picks the liked icon; isDislike below
            // works the same way.
            if (hotRepliesBean.getIsLike() == 0){
                likeImg.setBackgroundResource(R.drawable.icon_1_60);
            }else{
                likeImg.setBackgroundResource(R.drawable.icon_1_36);
            }
            if (hotRepliesBean.getIsDislike() == 0){
                unlikeImg.setBackgroundResource(R.drawable.icon_1_59);
            }else{
                unlikeImg.setBackgroundResource(R.drawable.icon_1_63);
            }
            if (hotRepliesBean.getType() == 0){
                content.setVisibility(View.VISIBLE);
                // A reply to another reply gets the prefix "name@target:" when both beans carry a
                // user; otherwise the content is shown alone.
                if (hotRepliesBean.getToReply() != null && hotRepliesBean.getUser() != null && hotRepliesBean.getToReply().getUser() != null) {
                    // For example, user "Ann", target "Bo" and content "hi" give "Ann@Bo:hi", and
                    // setColor colours "Ann@Bo:".
                    setColor(hotRepliesBean.getUser().getName() + "@" + hotRepliesBean.getToReply().getUser().getName() + ":" + hotRepliesBean.getContent(),':', Color.parseColor("#8656FC"),content);
                }else{
                    content.setText(PandaEmoTranslator.getInstance().makeEmojiSpannable(hotRepliesBean.getContent()));
                }
                magnetDes.setVisibility(View.GONE);
                magnetImg.setVisibility(View.GONE);
                imgtoReply.setVisibility(View.GONE);
            }else{
                content.setVisibility(View.GONE);
                magnetDes.setVisibility(View.VISIBLE);
                magnetImg.setVisibility(View.VISIBLE);
                magnetDes.setText(hotRepliesBean.getContent());
                if (hotRepliesBean.getToReply() != null && hotRepliesBean.getUser() != null && hotRepliesBean.getToReply().getUser() != null) {
                    imgtoReply.setVisibility(View.VISIBLE);
                    // The prefix alone, with no content, goes into imgtoReply, since the sticker
                    // caption sits in magnetDes.
                    setColor(hotRepliesBean.getUser().getName() + "@" + hotRepliesBean.getToReply().getUser().getName() + ":" ,':', Color.parseColor("#8656FC"),imgtoReply);
                }else{
                    imgtoReply.setVisibility(View.GONE);
                }
                // The reply's magnet code is matched against sticker titles across all categories.
                // With no categories or no match, magnetImg stays cleared.
                Glide.with(App.getContext()).clear(magnetImg);
                List<StickerCategory> stickerCategories = StickerManager.getInstance().getStickerCategories();
                if (stickerCategories.size() > 0) {
                    for (int i = 0; i < stickerCategories.size(); i++) {
                        for (int j = 0; j < stickerCategories.get(i).getStickers().size(); j++) {
                            // Every category is scanned without stopping at the first match, so
                            // when titles repeat, each later match starts a new load into
                            // magnetImg.
                            if (stickerCategories.get(i).getStickers().get(j).getTitle() != null && stickerCategories.get(i).getStickers().get(j).getTitle().equals(hotRepliesBean.getMagnetCode())) {
                                String sourcePath = stickerCategories.get(i).getStickers().get(j).getSourcePath();
                                // The last four characters are dropped and ".gif" is appended, so
                                // "stickers/a.png" becomes "stickers/a.gif"; a path shorter than
                                // four characters throws.
                                String substring = sourcePath.substring(0, sourcePath.length() - 4);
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
        }
    }

    /**
     * Colours text from index 0 through the first endSign, inclusive. For "Ann@Bo:hi",
     * indexOf(':') is 6, so the span covers 0 to 7, which is "Ann@Bo:". If endSign is absent, the
     * end is -1 + 1 = 0 and nothing is coloured. A colon inside the first name ends the colour
     * early.
     */
    private void setColor(String text, char endSign, int color, TextView textView){
        SpannableStringBuilder builder =  PandaEmoTranslator.getInstance().makeEmojiSpannable(text);
        int i = text.indexOf(endSign) + 1;
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // 设置第一段颜色
        builder.setSpan(span, 0, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }


}
