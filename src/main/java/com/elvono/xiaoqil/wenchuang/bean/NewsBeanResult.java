package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;
import java.util.List;

/**
 * 新闻列表
 */
public class NewsBeanResult extends HttpResponse<List<NewsBean>> {
}
