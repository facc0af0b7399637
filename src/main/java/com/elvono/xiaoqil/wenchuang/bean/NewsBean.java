/*
 * One news entry: thumbnail or media address, title, two time texts, id and type, all read-only
 * Strings.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 新闻；thumb含mp4时为视频
 */
public class NewsBean {
    /**
     * thumb.contains("mp4") tests the video case and throws NullPointerException when thumb is
     * null.
     */
    private String thumb;
    private String title;
    private String time_desc;
    private String createtime;
    private String news_id;
    private String type;

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getTime_desc() {
        return time_desc;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getType() {
        return type;
    }
}
