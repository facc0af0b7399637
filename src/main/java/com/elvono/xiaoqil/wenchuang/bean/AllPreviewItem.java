/*
 * Read-only holder of one task on a preview page: twelve String fields, each with a getter, and
 * nothing that assigns them. Every getter therefore returns null unless the object is filled from
 * outside, as from a response.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 预览页任务；submit_time/createtime为秒级时间戳文本
 */
public class AllPreviewItem {
    private String task_name;
    private String growing;
    private String content;
    private String title;
    private String author;
    private String teacher;
    /**
     * Being text, these need Long.parseLong and a factor of 1000 before use as a Date; "86400"
     * becomes 86400000 ms.
     */
    private String submit_time;
    private String submit_content;
    private String createtime;
    private String apply_id;
    private String status;
    private String status_desc;

    public String getTask_name() {
        return task_name;
    }

    public String getGrowing() {
        return growing;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getSubmit_time() {
        return submit_time;
    }

    public String getSubmit_content() {
        return submit_content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getApply_id() {
        return apply_id;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }
}
