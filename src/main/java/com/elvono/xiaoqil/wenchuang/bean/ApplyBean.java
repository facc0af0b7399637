/*
 * Carries a single application id as text, read and written through its accessors.
 */
package com.elvono.xiaoqil.wenchuang.bean;

public class ApplyBean {

    String apply_id;

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }
}
