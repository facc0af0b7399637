/*
 * Wraps the carousel's list of BannerPicItem entries; getData returns null if it was never filled.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import java.util.List;

/**
 * 首页轮播
 */
public class Adv {
    private List<BannerPicItem> data;

    public List<BannerPicItem> getData() {
        return data;
    }
}
