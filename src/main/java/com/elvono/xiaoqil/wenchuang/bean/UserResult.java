/*
 * Response whose payload ResultBean holds only openid, a String that is null if never filled.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 登录返回，result.openid用于推送登录
 */
public class UserResult extends HttpResponse<UserResult.ResultBean> {

    public static class ResultBean {
        private String openid;

        public String getOpenid() {
            return openid;
        }
    }
}
