/*
 * Response for one task's detail. ResultBean holds thirteen read-only String fields and an
 * attachment list of Strings, none assigned in this class. The time fields and the numeric-looking
 * fields are text, so callers parse them.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;
import java.util.List;

/**
 * 任务详情；starttime/endtime为"yyyy-MM-dd HH:mm"
 */
public class MissionDetailResult extends HttpResponse<MissionDetailResult.ResultBean> {

    public static class ResultBean {
        private String task_name;
        private String ccate;
        private String createtime;
        private String endtime;
        /**
         * Parse with SimpleDateFormat("yyyy-MM-dd HH:mm"); parse throws ParseException on text in
         * another shape.
         */
        private String starttime;
        private String subtitle;
        private String task_sn;
        /**
         * credit1, credit2 and growing are text; parse them before arithmetic, and expect
         * NumberFormatException on null or non-numeric values.
         */
        private String credit1;
        private String credit2;
        private String growing;
        private String thumb;
        /**
         * is_teacher is a String, so compare it with equals rather than as a boolean.
         */
        private String is_teacher;
        private String content;
        /**
         * The same List<String> shape that ExFileAdapter takes, where each entry is shown by the
         * text after its last '/'.
         */
        private List<String> attachment;

        public String getTask_name() {
            return task_name;
        }

        public String getCcate() {
            return ccate;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTask_sn() {
            return task_sn;
        }

        public String getCredit1() {
            return credit1;
        }

        public String getCredit2() {
            return credit2;
        }

        public String getGrowing() {
            return growing;
        }

        public String getThumb() {
            return thumb;
        }

        public String getIs_teacher() {
            return is_teacher;
        }

        public String getContent() {
            return content;
        }

        public List<String> getAttachment() {
            return attachment;
        }
    }
}
