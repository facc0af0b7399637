/*
 * A teacher's display name and openid as read-only Strings, null until filled.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 指导老师
 */
public class TeacherBean {
    private String realname;
    private String openid;

    public String getRealname() {
        return realname;
    }

    public String getOpenid() {
        return openid;
    }
}
