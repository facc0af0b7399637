/*
 * Receives each line from OkHttp's logging interceptor, logs it immediately, and collects it into
 * one buffer. Lines wrapped in {} or [] are unicode-decoded and pretty-printed before they are
 * buffered. The buffer is printed whole when a line starting with "<-- END HTTP" arrives.
 */
package com.elvono.xiaoqil.wenchuang.http;

import android.util.Log;

import com.elvono.xiaoqil.wenchuang.util.LogFormatUtil;
import com.elvono.xiaoqil.wenchuang.util.LoggerUtils;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 拦截HTTP请求时的回调（需要手动添加）
 */

public class HttpLogger implements HttpLoggingInterceptor.Logger {

	private StringBuilder mMessage = new StringBuilder();

	@Override
	public void log(String message) {
		Log.d("shiran",message);
		// Only a POST start line clears the buffer, so lines from other methods are appended after
		// earlier contents.
		if (message.startsWith("--> POST")) {
			mMessage.setLength(0);
		}
		// 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
		if ((message.startsWith("{") && message.endsWith("}"))
				|| (message.startsWith("[") && message.endsWith("]"))) {
			// Unicode escapes are decoded first, so the formatted JSON shows readable characters.
			message = LogFormatUtil.formatJson(LogFormatUtil.decodeUnicode(message));
		}
		mMessage.append(message.concat("\n"));
		// 响应结束，打印整条日志
		if (message.startsWith("<-- END HTTP")) {
			LoggerUtils.d(mMessage.toString());
		}
	}

}
