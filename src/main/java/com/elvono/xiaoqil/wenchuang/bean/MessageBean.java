/*
 * One message: title and createtime as Strings, plus a nested Content that holds the description
 * text.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 我的消息
 */
public class MessageBean {
    private String title;
    private String createtime;
    private Content content;

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    /**
     * Can be null, so check it before calling getDesc on the result.
     */
    public Content getContent() {
        return content;
    }

    public static class Content {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
