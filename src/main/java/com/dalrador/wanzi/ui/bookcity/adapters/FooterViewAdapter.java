/*
 * Adapter with a fixed single item that inflates bookcity_footer_view and binds nothing, so the
 * row's whole look comes from that layout.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;

/**
 * Single row shown under a list once paging has run out.
 */
public class FooterViewAdapter extends RecyclerView.Adapter<FooterViewAdapter.FooterHolder> {

    @NonNull
    @Override
    public FooterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the view its layout params.
        return new FooterHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookcity_footer_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FooterHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Constant count: the footer row shows for as long as this adapter is attached.
        return 1;
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
