/*
 * Response for one of the user's tasks. ResultBean holds the task's read-only fields, the
 * application and work state, the team members and the attachments. Nothing in this class assigns
 * a field, so each getter returns null, or false for work, until the object is filled from
 * outside.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;
import java.util.List;

/**
 * 我的任务详情
 */
public class MyMissionDetailResult extends HttpResponse<MyMissionDetailResult.ResultBean> {

    public static class ResultBean {
        private String task_id;
        private String task_name;
        private String subtitle;
        private String createtime;
        private String task_sn;
        private String apply_id;
        private String credit1;
        private String credit2;
        private String growing;
        private String thumb;
        private String starttime;
        private String endtime;
        private String work_id;
        private String status;
        /**
         * reject_desc is free text with no link to status in this class.
         */
        private String reject_desc;
        private String content;
        /**
         * status, work_status and the boolean work are kept separately; nothing here keeps them
         * consistent with each other.
         */
        private String work_status;
        /**
         * Each GroupMember carries its own leader flag; the list is null when never filled.
         */
        private List<GroupMember> groups;
        /**
         * The only primitive field, so it reads false when absent instead of null.
         */
        private boolean work;
        /**
         * Strings in the shape ExFileAdapter displays by their last path segment.
         */
        private List<String> attachment;

        public String getTask_id() {
            return task_id;
        }

        public String getTask_name() {
            return task_name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getTask_sn() {
            return task_sn;
        }

        public String getApply_id() {
            return apply_id;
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

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getWork_id() {
            return work_id;
        }

        public String getStatus() {
            return status;
        }

        public String getReject_desc() {
            return reject_desc;
        }

        public String getContent() {
            return content;
        }

        public String getWork_status() {
            return work_status;
        }

        public List<GroupMember> getGroups() {
            return groups;
        }

        public boolean isWork() {
            return work;
        }

        public List<String> getAttachment() {
            return attachment;
        }
    }
}
