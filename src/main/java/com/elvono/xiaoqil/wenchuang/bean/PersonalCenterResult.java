/*
 * Response whose payload ResultBean wraps one User; getUser returns null if it was never filled.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 个人中心
 */
public class PersonalCenterResult extends HttpResponse<PersonalCenterResult.ResultBean> {

    public static class ResultBean {
        private User user;

        public User getUser() {
            return user;
        }
    }
}
