package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 新闻详情
 */
public class NewsDetailResult extends HttpResponse<NewsDetail> {
}
