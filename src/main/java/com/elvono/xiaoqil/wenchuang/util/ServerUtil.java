package com.elvono.xiaoqil.wenchuang.util;

public class ServerUtil
{
	/**
	 * The server addresses are one setting, read here once: the system properties wenchuang.socket.ip,
	 * wenchuang.socket.port and wenchuang.api.host, defaulting to the values below.
	 */
	public static final String SERVER_IP = System.getProperty("wenchuang.socket.ip", "203.0.113.18"); //服务器IP
	public static final int SERVER_PORT = Integer.getInteger("wenchuang.socket.port", 9503);//服务器端口
	public static final String API_HOST = System.getProperty("wenchuang.api.host", "https://mall.example/api/"); //接口地址
	public static final int SERVER_ReadBufferSize = 10240;  //读取缓冲区大小
	public static final long SERVER_ConnectionTimeout = 10000;   //连接服务器超时时间
}
