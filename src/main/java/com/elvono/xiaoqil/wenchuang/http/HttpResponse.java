/*
 * Gson fills all three fields by reflection, but only result is exposed through a getter.
 */
package com.elvono.xiaoqil.wenchuang.http;

/**
 * 接口返回值 { "status": 1, "message": "...", "result": ... }，各XxxResult继承它并给出result的类型。
 */
public class HttpResponse<T> {
    private int status;
    private String message;
    private T result;

    public T getResult() {
        return result;
    }
}
