package com.dalrador.wanzi.comment.bean;

import java.util.List;

/**
 * Model of magnet/v1: the sticker sets, each with the zip that holds its config.xml and pictures,
 * and its stickers' codes (the titles a sticker comment sends).
 */
public class MagnetBean {

    private List<Category> categories;

    public List<Category> getCategories() { return categories; }

    public static class Category {
        private String name;
        private String url;
        private List<Sticker> stickers;

        public String getName() { return name; }

        public String getUrl() { return url; }

        public List<Sticker> getStickers() { return stickers; }
    }

    public static class Sticker {
        private String code;

        public String getCode() { return code; }
    }
}
