/*
 * Runtime exception carrying the server status and message, raised when a response's status is not
 * 1. The code field stays 0 unless setCode is called.
 */
package com.elvono.xiaoqil.wenchuang.http;

/**
 * 抛出异常
 */
public class HttpException extends RuntimeException {

	private int code;
	private int status;
	private String mMessage;
	public HttpException(int status, String message) {
		super(message);
		this.status = status;
		this.mMessage =message;
	}
	
	public int getStatus() {
		return status;
	}

	public String getmMessage() {
		return mMessage;
	}

	/**
	 * Changes only this copy; getMessage() still returns the text passed to the constructor.
	 */
	public void setmMessage(String mMessage) {
		this.mMessage = mMessage;
	}
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	
}
