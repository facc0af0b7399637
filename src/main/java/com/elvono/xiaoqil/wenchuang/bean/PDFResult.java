/*
 * Response whose payload ResultBean holds the generated file's address and id as Strings.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 生成PDF，返回文件地址与id
 */
public class PDFResult extends HttpResponse<PDFResult.ResultBean> {

    public static class ResultBean {
        private String file;
        /**
         * id is text, so compare it with equals.
         */
        private String id;

        public String getFile() {
            return file;
        }

        public String getId() {
            return id;
        }
    }
}
