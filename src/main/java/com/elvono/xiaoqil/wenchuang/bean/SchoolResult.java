package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;
import java.util.List;

/**
 * 学校列表
 */
public class SchoolResult extends HttpResponse<List<SchoolBean>> {
}
