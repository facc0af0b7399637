/*
 * Identifies one call: the target URL, a caller-chosen code and tag, and its parameters.
 */
package com.prirara.http.model;

public class Request {

    /**
     * Code assigned when none is given; createInstance sets only the code and leaves the other
     * fields null.
     */
    public static final int REQUEST_CODE_DEFAULT = -8802712;

    public String requestUrl;

    public int requestCode = REQUEST_CODE_DEFAULT;

    public Object tag;

    public HttpParams httpParams;

    public static Request createInstance() {
        return createInstance(REQUEST_CODE_DEFAULT);
    }

    public static Request createInstance(int requestCode) {
        Request request = new Request();
        request.requestCode = requestCode;
        return request;
    }
}
