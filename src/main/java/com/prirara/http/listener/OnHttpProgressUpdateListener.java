package com.prirara.http.listener;

import com.prirara.http.model.Request;

/**
 * 自定义进度回调接口
 */
public interface OnHttpProgressUpdateListener {

    /**
     * @param request       request
     * @param uploadSize    当前大小
     * @param totalSize     总大小
     */
    boolean onProgressUpdate(Request request, long uploadSize, long totalSize );
}
