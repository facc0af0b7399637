/*
 * Response whose payload ResultBean holds one String id for the saved or submitted work.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 保存/提交作品，返回作品id
 */
public class UploadworkResult extends HttpResponse<UploadworkResult.ResultBean> {

    public static class ResultBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
