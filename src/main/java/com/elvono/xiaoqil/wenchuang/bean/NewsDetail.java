/*
 * Read-only title, time text and body of one news item, all Strings and null until filled from
 * outside.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 新闻详情的 result：标题、时间、HTML 正文
 */
public class NewsDetail {
    private String title;
    private String time_desc;
    /**
     * Render as markup; shown in a plain TextView, the tags appear as text.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public String getContent() {
        return content;
    }
}
