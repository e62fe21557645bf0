/*
 * Binds each hot word to a data-binding row, together with a position number that the layout
 * receives as the rank.
 */
package com.dalrador.wanzi.ui.search.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.base.BaseAdapter;
import com.dalrador.wanzi.databinding.SearchAdapterHotWordsNewBinding;
import com.dalrador.wanzi.ui.search.livedata.HotWordsNew;

/**
 * The hot words (search/v2/words), each with its rank.
 */
public class HotWordsAdapter extends BaseAdapter<HotWordsNew> {

    public HotWordsAdapter() {
        super(R.layout.search_adapter_hot_words_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWordsNew item) {
        SearchAdapterHotWordsNewBinding binding = helper.getBinding();
        if (binding != null) {
            binding.setWords(item);
            // The position comes from getItemPosition, a lookup of the item in the adapter's data,
            // rather than from the holder's adapter position.
            binding.setPosition(getItemPosition(item));
            binding.executePendingBindings();
        }
    }
}
