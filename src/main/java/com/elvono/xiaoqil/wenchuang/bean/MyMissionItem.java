/*
 * One row of the user's tasks: id, name, status text and start time as read-only Strings.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 我的任务；id即apply_id，starttime为秒级时间戳文本
 */
public class MyMissionItem {
    private String id;
    private String task_name;
    private String status_desc;
    /**
     * MySchoolDesignAdapter passes this to Long.parseLong, so null or non-numeric text throws
     * there.
     */
    private String starttime;

    public String getId() {
        return id;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getStarttime() {
        return starttime;
    }
}
