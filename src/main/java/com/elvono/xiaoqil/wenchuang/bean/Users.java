package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 只看status的接口返回（验证码、改密码、改资料等）
 */
public class Users extends HttpResponse<Object> {
}
