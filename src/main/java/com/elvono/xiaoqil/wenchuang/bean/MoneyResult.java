package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;

/**
 * 余额/积分/成长值
 */
public class MoneyResult extends HttpResponse<Money> {
}
