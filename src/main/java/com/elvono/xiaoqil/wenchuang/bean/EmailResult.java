package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 发送邮件
 */
public class EmailResult extends HttpResponse<Object> {
}
