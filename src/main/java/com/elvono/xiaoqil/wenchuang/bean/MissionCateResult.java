package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 二级分类
 */
public class MissionCateResult extends HttpResponse<MissionCate> {
}
