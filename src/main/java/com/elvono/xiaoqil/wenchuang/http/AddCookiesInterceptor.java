/*
 * Passes each request to the next link untouched and returns its response as is, so adding it to a
 * client changes no headers.
 */
package com.elvono.xiaoqil.wenchuang.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 请求的cookie由RetrofitManager的CookieJar（cookieStore）管理，这里原样放行，
 * 这样清空cookieStore即开始新会话。
 */
public class AddCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
