/*
 * Result of one call: status code, raw and parsed data, error text, session values and a
 * downloaded file. Factories build success or error results.
 */
package com.prirara.http.model;

import com.prirara.http.parse.Parse;

import java.io.File;
import java.util.List;

public class Response {

    /**
     * Defaults to 200, so instances from the success factories count as OK.
     */
    public int responseCode = 200;
    @Deprecated
    public String cookie;
    public String data;
    public String error;
    public Object targetData;
    public Parse parse;

    /**
     * 业务状态码 (服务器返回错误状态码)
     */
    public String custCode = "200";

    /**
     * 会话 session id
     */
    public String sessionId;

    /**
     * 下载返回文件
     */
    public File file;

    /**
     * 请求返回 cookie
     */
    public List<String> cookies;


    public static Response createInstance(Object targetData) {
        Response response = new Response();
        response.targetData = targetData;
        return response;
    }

    public static Response createInstance(File file) {
        Response response = new Response();
        response.file = file;
        return response;
    }

    public static Response createErrorInstance(String error) {
        // Uses 90001 as the code when none is given, which isResponseOK reports as a failure.
        return createErrorInstance(90001, error);
    }

    public static Response createErrorInstance(int responseCode, String error) {
        Response response = new Response();
        response.responseCode = responseCode;
        response.error = error;
        return response;
    }

    public <T> T cast(Class<T> clazz) {
        // Throws ClassCastException when targetData is not an instance of clazz; a null targetData
        // returns null.
        return clazz.cast(targetData);
    }

    public boolean isResponseOK() {
        // Only exactly 200 passes; custCode is not consulted, and other 2xx codes fail.
        return this.responseCode == 200;
    }

    public boolean isResponseFail() {
        return this.responseCode != 200;
    }
}
