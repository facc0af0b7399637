/*
 * Holds one work's image url and its description, read only through getters.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 作品图片与说明
 */
public class WorkBean {
    private String url;
    private String desc;

    public String getUrl() {
        return url;
    }

    public String getDesc() {
        return desc;
    }
}
