/*
 * Adjusts caching per request and response based on connectivity, and captures session cookies
 * once. When offline, the request is rewritten to answer only from the cache. After the chain
 * returns, redirect responses pass through untouched. Every other response gets its Cache-Control
 * header replaced. If no session id is stored yet, three Set-Cookie values are saved through
 * SharedPreferenceUtils.
 */
package com.elvono.xiaoqil.wenchuang.http;

import com.elvono.xiaoqil.wenchuang.app.C;
import com.elvono.xiaoqil.wenchuang.util.SharedPreferenceUtils;
import com.elvono.xiaoqil.wenchuang.util.SystemUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 对网络状态进行判断，进行相应操作，处理cookies。拦截器
 */
public class CacheInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		int maxAge = 0;

		Request request = chain.request();
		// FORCE_CACHE makes OkHttp answer from the disk cache only, without touching the network.
		if (!SystemUtils.isNetworkConnected()) {
			request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE)
					.build();
		}

		Response response = chain.proceed(request);
		// The client does not follow redirects, so a 3xx reaches here and must keep its original
		// headers for the caller.
		if (response != null && response.isRedirect()) {
			return response;
		}
		// Connectivity is checked again here rather than reused from the first check, so a change
		// during the call picks the other branch.
		if (SystemUtils.isNetworkConnected()) {
			// 有网络时 设置缓存超时时间0个小时
			maxAge = 0;
			response = response.newBuilder()
					.header("Cache-Control", "public, max-age=" + maxAge)	   //设置缓存策略，及超时策略
					.removeHeader("Pragma")
					.build();
		} else {
			// 无网络时，设置超时为四周
			int maxStale = C.HTTP.CACHE_MAX_TIME;
			response = response.newBuilder()
					.header("Cache-Control",
							"public, only-if-cached, max-stale=" + maxStale)
					.removeHeader("Pragma").build();
		}

		if (SharedPreferenceUtils.getSessionId().equals("")) {											//判断是否需要处理cookies
			List<String> headers = response.headers().values("Set-Cookie");
			// Cookies are captured only when at least four Set-Cookie values are present; index 1
			// is never read.
			if (headers.size() < 4)
				return response;

			String cookie = headers.get(0);
			// Keeps the name=value part before the first ';', so "SID=abc; path=/" is stored as
			// "SID=abc".
			SharedPreferenceUtils.setSessionId(cookie.substring(0, cookie.indexOf(";")));

			String token = headers.get(2);
			SharedPreferenceUtils.setToken(token.substring(0, token.indexOf(";")));

			String userId = headers.get(3);
			SharedPreferenceUtils.setUserId(userId.substring(0, userId.indexOf(";")));

		}
		return response;

	}
}
