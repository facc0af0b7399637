package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 报名任务
 */
public class ApplyResult extends HttpResponse<ApplyBean> {
}
