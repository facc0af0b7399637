/*
 * Callback that receives each finished request together with its response.
 */
package com.prirara.http.listener;

import com.prirara.http.model.Request;
import com.prirara.http.model.Response;

public interface OnHttpListener {

    void onResponse(Request request, Response response);

}
