/*
 * Looks up the banner page's three views once per holder, so binding code uses the public fields
 * instead of searching the view tree on each bind.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;

/**
 * One banner page (banner_image_view): cover, name and description.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView title;
    public TextView des;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null if banner_image_view lacks the id, so each field may then be
        // null.
        imageView = itemView.findViewById(R.id.bannerImage);
        title = itemView.findViewById(R.id.bannerTitle);
        des = itemView.findViewById(R.id.bannerDes);
    }
}
