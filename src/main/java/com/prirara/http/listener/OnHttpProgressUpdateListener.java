package com.prirara.http.listener;

import com.prirara.http.model.Request;

/**
 * 自定义进度回调接口
 */
public interface OnHttpProgressUpdateListener {

    /**
     * @param httpTask      request
     * @param uploadSize    当前大小
     * @param totalSize     总大小
     */
    boolean onProgressUpdate(Request httpTask, long uploadSize, long totalSize );
}
