/*
 * Binds each type-ahead suggestion to a data-binding row and gives every row the same typed words,
 * which the layout uses to colour the matching text. The caller keeps those words current through
 * setSearchWords.
 */
package com.dalrador.wanzi.ui.search.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.base.BaseAdapter;
import com.dalrador.wanzi.databinding.SearchAdapterResultWordsBinding;
import com.dalrador.wanzi.ui.search.livedata.SearchResultNew;

/**
 * The type-ahead suggestions (search/v2/fancy) for the typed words, which are coloured in each row.
 */
public class SearchWordsResultAdapter extends BaseAdapter<SearchResultNew> {

    /**
     * Starts as an empty string, so rows bound before any setSearchWords call get "" rather than
     * null.
     */
    private String searchWords = "";

    public SearchWordsResultAdapter() {
        super(R.layout.search_adapter_result_words);
    }

    public String getSearchWords() {
        return searchWords;
    }

    /**
     * Only stores the words and does not rebind rows already on screen. Rows show the new words
     * only when they are converted again, so the caller has to refresh the list after changing
     * them.
     */
    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultNew item) {
        SearchAdapterResultWordsBinding binding = helper.getBinding();
        if (binding != null) {
            binding.setSearchResultnew(item);
            binding.setWords(searchWords);
            binding.executePendingBindings();
        }
    }
}
