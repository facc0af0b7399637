/*
 * One task in a list: id, name, thumbnail address, creation time and view count, all read-only
 * Strings.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 任务；createtime为"yyyy-MM-dd ..."文本
 */
public class Mission {
    private String id;
    private String task_name;
    private String thumb;
    private String createtime;
    private String show_num;

    public String getId() {
        return id;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getThumb() {
        return thumb;
    }

    /**
     * XiaoqiMissionListAdapter keeps the first ten characters, so a value shorter than ten
     * characters makes it throw.
     */
    public String getCreatetime() {
        return createtime;
    }

    public String getShow_num() {
        return show_num;
    }
}
