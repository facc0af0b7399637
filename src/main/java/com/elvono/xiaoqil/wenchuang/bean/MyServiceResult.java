/*
 * Response whose payload ResultBean carries a single content String.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 关于/协议/隐私，content为HTML
 */
public class MyServiceResult extends HttpResponse<MyServiceResult.ResultBean> {

    public static class ResultBean {
        /**
         * Holds markup, so render it as HTML rather than as plain text.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
