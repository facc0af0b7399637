package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 首页
 */
public class HomeResult extends HttpResponse<Home> {
}
