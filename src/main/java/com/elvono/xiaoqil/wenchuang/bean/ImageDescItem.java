/*
 * Write-only pair of an image url and its description. It has setters but no getters, so the
 * values leave only through serialization of the fields.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 待提交的作品图片与说明，序列化为attachment
 */
public class ImageDescItem {
    private String url;
    private String desc;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
