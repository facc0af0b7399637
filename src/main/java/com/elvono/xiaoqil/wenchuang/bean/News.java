/*
 * Wraps the list of NewItem categories; getData returns null if never filled.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import java.util.List;

/**
 * 首页新闻分类
 */
public class News {
    private List<NewItem> data;

    public List<NewItem> getData() {
        return data;
    }
}
