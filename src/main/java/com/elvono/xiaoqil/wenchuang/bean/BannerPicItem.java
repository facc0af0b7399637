package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 首页轮播图
 */
public class BannerPicItem {
    private String thumb;

    public String getThumb() {
        return thumb;
    }
}
