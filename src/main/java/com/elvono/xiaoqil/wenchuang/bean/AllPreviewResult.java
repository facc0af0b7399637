package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 全部任务预览
 */
public class AllPreviewResult extends HttpResponse<AllPreview> {
}
