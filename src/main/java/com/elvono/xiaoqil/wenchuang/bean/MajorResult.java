package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;
import java.util.List;

/**
 * 专业列表
 */
public class MajorResult extends HttpResponse<List<MajorBean>> {
}
