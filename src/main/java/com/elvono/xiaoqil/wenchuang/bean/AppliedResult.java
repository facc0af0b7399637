/*
 * Mutable carrier for a push message about a task application, with a getter and setter per field
 * and no checks, so null or empty values pass through unchanged.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * Every field is a String, task_id included, so ids compare as text. Each getter returns null
 * until its setter has run.
 */
public class AppliedResult {


    /**
     * type is free text; nothing here limits its values.
     */
    private String type;
    private String openid;
    /**
     * Compare ids with equals, not ==, since they are Strings; "7" and "07" count as different
     * ids.
     */
    private String task_id;
    private String from_user;
    private String task_name;
    private String msg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getFrom_user() {
        return from_user;
    }

    public void setFrom_user(String from_user) {
        this.from_user = from_user;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
