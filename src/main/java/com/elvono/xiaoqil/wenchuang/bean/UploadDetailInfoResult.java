package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 作品基本信息
 */
public class UploadDetailInfoResult extends HttpResponse<Object> {
}
