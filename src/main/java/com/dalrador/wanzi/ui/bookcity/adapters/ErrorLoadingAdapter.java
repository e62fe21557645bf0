/*
 * Shows a single error-page row in a RecyclerView and reports taps on its btnError area to a
 * listener the host sets. The row is inflated from bookcity_error_page, and the click is forwarded
 * only while a listener is present.
 */
package com.dalrador.wanzi.ui.bookcity.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrador.wanzi.R;

public class ErrorLoadingAdapter extends RecyclerView.Adapter<ErrorLoadingAdapter.ViewHolder> {

    public interface OnErrorListener {
        void onErrorClick();
    }

    /**
     * May be null, and then taps are ignored.
     */
    private OnErrorListener onErrorListener;

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the XML layout params apply.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookcity_error_page, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The lambda reads the field at click time, so a listener set after binding still receives
        // taps.
        holder.btnError.setOnClickListener(v -> {
            if (onErrorListener != null) {
                onErrorListener.onErrorClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so the adapter always shows exactly one error row.
        return 1;
    }

    /**
     * ivEmptyImg and tvEmptyText are looked up but never set here, so the layout's own content
     * shows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivEmptyImg;
        public TextView tvEmptyText;
        public ConstraintLayout btnError;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivEmptyImg = itemView.findViewById(R.id.ivEmptyImg);
            tvEmptyText = itemView.findViewById(R.id.tvEmptyText);
            btnError = itemView.findViewById(R.id.btnError);
        }
    }
}
