/*
 * A category's id and name as read-only Strings, null until filled from outside.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 任务分类
 */
public class Cate {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
