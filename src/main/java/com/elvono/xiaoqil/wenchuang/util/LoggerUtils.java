/*
 * Static wrappers that send all logging through the Logger library. init sets the library's global
 * settings, which every wrapper below then uses.
 */
package com.elvono.xiaoqil.wenchuang.util;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;

public class LoggerUtils
{
	public static void init(String tag, boolean isDebug)
	{
		// The tag argument is not passed on; every log line uses "http-info". When isDebug is
		// false, LogLevel.NONE suppresses all output.
		Logger.init("http-info") //固定tag
				.hideThreadInfo()    //不显示线程信息
				.logLevel(isDebug ? LogLevel.FULL : LogLevel.NONE) //是否打印日志，在Release版本中禁止打印
				.methodOffset(2);    //日志的偏移量
	}

	public static void i(String msg, Object... obj)
	{
		Logger.i(msg, obj);
	}

	public static void d(String msg, Object... obj)
	{
		Logger.d(msg, obj);
	}

	public static void d(Object msg)
	{
		Logger.d(msg);
	}

	//不带Throwable参数的e
	public static void e(String msg, Object... obj)
	{
		// Passing a null Throwable uses the library's error overload without attaching a stack
		// trace.
		Logger.e(null, msg, obj);
	}

	//带Throwable参数的e
	public static void e(Throwable throwable, String msg, Object... obj)
	{
		Logger.e(throwable, msg, obj);
	}

	public static void v(String msg, Object... obj)
	{
		Logger.v(msg, obj);
	}

	public static void w(String msg, Object... obj)
	{
		Logger.w(msg, obj);
	}

	public static void json(String json)
	{
		Logger.json(json);
	}

	public static void xml(String xml)
	{
		Logger.xml(xml);
	}
}
