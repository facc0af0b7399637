/*
 * A school's id and name as read-only Strings, null until filled from outside.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 学校
 */
public class SchoolBean {
    private String id;
    private String school_name;

    public String getId() {
        return id;
    }

    public String getSchool_name() {
        return school_name;
    }
}
