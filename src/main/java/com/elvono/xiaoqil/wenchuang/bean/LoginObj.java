/*
 * Write-only type and openid pair with setters and no getters; both stay null until their setters
 * run.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 推送登录消息 {"type":"login","openid":"..."}
 */
public class LoginObj {
    private String type;
    private String openid;

    public void setType(String type) {
        this.type = type;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
