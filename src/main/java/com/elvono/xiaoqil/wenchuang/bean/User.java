/*
 * Read-only profile and balance fields, all Strings and null until filled from outside.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 个人中心的用户信息；也作删除成员的返回值
 */
public class User {
    private String realname;
    private String school_name;
    private String specialized_name;
    /**
     * credit1, credit2 and growing are numbers as text, so parse them before any arithmetic; a
     * null or non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private String credit1;
    private String credit2;
    private String growing;
    private String avatar;

    public String getRealname() {
        return realname;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getSpecialized_name() {
        return specialized_name;
    }

    public String getCredit1() {
        return credit1;
    }

    public String getCredit2() {
        return credit2;
    }

    public String getGrowing() {
        return growing;
    }

    public String getAvatar() {
        return avatar;
    }
}
