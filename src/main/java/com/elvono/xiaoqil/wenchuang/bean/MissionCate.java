/*
 * Wraps a list of Cate entries in the field clild; getClild returns null if it was never filled.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import java.util.List;

/**
 * 二级分类
 */
public class MissionCate {
    private List<Cate> clild;

    public List<Cate> getClild() {
        return clild;
    }
}
