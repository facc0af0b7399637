/*
 * Response for viewing a submitted work. The payload is ResultBean, with author, teacher, title,
 * content and createtime as Strings and attachment as a list of WorkBean.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;
import java.util.List;

/**
 * 查看作品；attachment为空表示没有作品
 */
public class CheckWorkResult extends HttpResponse<CheckWorkResult.ResultBean> {

    public static class ResultBean {
        private String author;
        private String teacher;
        private String createtime;
        private String content;
        private String title;
        /**
         * Can also be null when never filled, so check for null as well as isEmpty before reading
         * entries.
         */
        private List<WorkBean> attachment;

        public String getAuthor() {
            return author;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public List<WorkBean> getAttachment() {
            return attachment;
        }
    }
}
