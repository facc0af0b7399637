package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;
import java.util.List;

/**
 * 我的任务列表
 */
public class MyMissionResult extends HttpResponse<List<MyMissionItem>> {
}
