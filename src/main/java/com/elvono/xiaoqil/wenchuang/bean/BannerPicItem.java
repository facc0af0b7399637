/*
 * One carousel slide: an image address in thumb and a target in link, both read-only Strings.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 首页轮播图
 */
public class BannerPicItem {
    private String thumb;
    private String link;

    public String getThumb() {
        return thumb;
    }

    public String getLink() {
        return link;
    }
}
