package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 取消报名
 */
public class CancelMissionResult extends HttpResponse<Object> {
}
