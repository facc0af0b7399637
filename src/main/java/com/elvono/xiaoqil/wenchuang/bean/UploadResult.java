/*
 * Response whose payload ResultBean holds the uploaded image's address as a single String.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 上传图片，返回图片地址
 */
public class UploadResult extends HttpResponse<UploadResult.ResultBean> {

    public static class ResultBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
