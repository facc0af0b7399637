/*
 * Turns a response body into T after checking a status/message/result envelope. A status other
 * than 1 raises HttpException carrying the status and the server message. Status 1 passes the
 * whole body text to Gson with the stored type. JSON errors become IOException, and the body is
 * closed on every path.
 */
package com.elvono.xiaoqil.wenchuang.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 对形如{ "status": 1, "message": "...", "result": ... }类型的返回值进行解析判断，
 * 若status字段值为1则数据正常，否则转为异常抛出。
 */
public class CustomGsonResponseBodyConverter<T> implements
		Converter<ResponseBody, T> {
	private final Gson gson;
	private TypeAdapter<T> adapter;
	private Type type;
	private int status;
	private String message = "";

	CustomGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter, Type type) {
		this.gson = gson;
		this.adapter = adapter;
		this.type = type;
	}

	@Override
	public T convert(ResponseBody value) throws IOException {
		T result;
		try {
			// string() consumes the body, so the text is kept and reused for both the JSONObject
			// check and the Gson parse.
			String response = value.string();
			JSONObject jsonObject = new JSONObject(response);
			status = jsonObject.getInt("status");
			// 缺少result字段时按解析失败处理
			jsonObject.getString("result");
			if (status != 1) {
				Log.v("shiran", "---进入-异常了-----");
				message = jsonObject.getString("message");		//如果status字段非1则插入message字段到异常类进行抛出
				throw new HttpException(status, message);//转给调用者处理，毕竟要弹出Toast消息，所以采用异常处理的方式转给调用者。

			} else {
				// The full envelope is parsed, not only "result", so T must model status, message
				// and result together.
				result = gson.fromJson(response, type);
			}

		} catch (JSONException e) {
			throw new IOException(e.getMessage(), e);
		} finally {
			value.close();
		}
		return result;
	}

}
