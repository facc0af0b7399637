/*
 * Holds everything one network call needs: the target, body parameters, method, retry settings,
 * listeners, download location, and the request and response objects.
 */
package com.prirara.http.model;

import com.prirara.http.listener.OnHttpListener;
import com.prirara.http.listener.OnHttpProgressUpdateListener;
import com.prirara.http.parse.Parse;

/**
 * 缓存网络请求参数
 */
public class RequestParams implements Cloneable {

    public String requestUrl;

    public HttpParams httpParams;

    public int reTry = -1;

    public int reTryTime = 200;

    public static final int REQUEST_CODE_DEFAULT = Request.REQUEST_CODE_DEFAULT;

    public Response response;

    public Parse parse;

    public String httpMethod = "GET";

    public boolean interceptFlag = false;

    public OnHttpListener httpListener;

    public OnHttpProgressUpdateListener httpProgressUpdateListener;

    public String fileDir;

    public String fileName;

    public Request request;

    @Override
    public Object clone() throws CloneNotSupportedException {
        RequestParams params = null;
        try {
            params = (RequestParams) super.clone();
            params.request = request;
            params.response = response;
            params.httpProgressUpdateListener = httpProgressUpdateListener;
            params.httpListener = httpListener;
            params.httpParams = httpParams;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return params;
    }
}
