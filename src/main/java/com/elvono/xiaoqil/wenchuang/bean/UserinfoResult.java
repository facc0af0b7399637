/*
 * Response for the user's profile. ResultBean holds nine read-only Strings covering names,
 * identity and school details, contact and avatar.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 用户资料
 */
public class UserinfoResult extends HttpResponse<UserinfoResult.ResultBean> {

    public static class ResultBean {
        private String nickname;
        private String realname;
        private String id_card;
        /**
         * school and specialized here differ in name from User's school_name and specialized_name,
         * so the two types do not share field names.
         */
        private String school;
        private String specialized;
        private String student_id;
        private String field;
        private String mobile;
        /**
         * A String that is null when never filled; check it before loading an image.
         */
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getRealname() {
            return realname;
        }

        public String getId_card() {
            return id_card;
        }

        public String getSchool() {
            return school;
        }

        public String getSpecialized() {
            return specialized;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getField() {
            return field;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
