package com.dalrador.wanzi.ui.search.livedata;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the author page: type 0 is the author with the list of works.
 */
public class AuthorDetailResult implements MultiItemEntity {

    private int itemType;
    private AuthorDetail authorDetail;

    public AuthorDetailResult(int itemType, AuthorDetail authorDetail) {
        this.itemType = itemType;
        this.authorDetail = authorDetail;
    }

    @Override
    public int getItemType() { return itemType; }

    public AuthorDetail getAuthorDetail() { return authorDetail; }
}
