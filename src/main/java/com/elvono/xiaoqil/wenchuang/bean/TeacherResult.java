package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;
import java.util.List;

/**
 * 指导老师列表
 */
public class TeacherResult extends HttpResponse<List<TeacherBean>> {
}
