package com.elvono.xiaoqil.wenchuang.bean;

import com.elvono.xiaoqil.wenchuang.http.HttpResponse;
import java.util.List;

/**
 * 我的消息
 */
public class MessageResult extends HttpResponse<List<MessageBean>> {
}
