package com.dalrador.wanzi.ui.search.livedata;

/**
 * The author bar of a search (author/v1/{name}): name, a short digest and the avatar url.
 */
public class AuthorBrief {

    private String name;
    private String digest;
    private String avatar;

    public String getName() { return name; }

    public String getDigest() { return digest; }

    public String getAvatar() { return avatar; }
}
