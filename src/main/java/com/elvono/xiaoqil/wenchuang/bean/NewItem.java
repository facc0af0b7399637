/*
 * A news category's name and id, read-only Strings that stay null until filled.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 首页新闻分类
 */
public class NewItem {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
