/*
 * Multipart builder whose addPart adds one file field and returns itself.
 */
package com.prirara.http.model;

import java.io.File;

/**
 * 表单提交文件
 */
public class FormBody extends HttpParams {

    public FormBody addPart(String name, File file) {
        return (FormBody) super.addFileParam(name, file);
    }
}
