/*
 * Read-only profile fields for the preview page, all Strings; each getter returns null unless the
 * object is filled from outside.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 预览页用户信息
 */
public class AllPreviewUser {
    private String realname;
    private String school;
    private String specialized;
    private String growing;
    private String avatar;

    public String getRealname() {
        return realname;
    }

    public String getSchool() {
        return school;
    }

    public String getSpecialized() {
        return specialized;
    }

    public String getGrowing() {
        return growing;
    }

    public String getAvatar() {
        return avatar;
    }
}
