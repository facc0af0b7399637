/*
 * Wraps one text message for the event bus; it is set only in the constructor and read back
 * unchanged.
 */
package com.elvono.xiaoqil.wenchuang.event;

/**
 * EventBus消息：推送服务器的一行JSON，或应用内的通知文本。
 */
public class BroadCastEvent {
    private String message;

    public BroadCastEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
