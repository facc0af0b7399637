package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;
import java.util.List;

/**
 * 一级分类
 */
public class CateResult extends HttpResponse<List<Cate>> {
}
