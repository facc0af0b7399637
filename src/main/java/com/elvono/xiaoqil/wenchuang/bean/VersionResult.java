/*
 * Carries the version-check reply: the status and message envelope from HttpResponse, with a
 * ResultBean payload whose version code, content, title and url are all kept as strings.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 版本检查；version_code为数字文本
 */
public class VersionResult extends HttpResponse<VersionResult.ResultBean> {

    public static class ResultBean {
        private String version_code;
        private String content;
        private String title;
        private String url;

        public String getVersion_code() {
            return version_code;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
