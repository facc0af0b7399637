package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 邀请成员
 */
public class InviteResult extends HttpResponse<Object> {
}
