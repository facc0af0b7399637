/*
 * One balance or credit entry: remark, time and amount as read-only Strings.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 余额/积分明细；num为数字文本
 */
public class MoneyItem {
    private String remark;
    private String createtime;
    private String num;

    public String getRemark() {
        return remark;
    }

    public String getCreatetime() {
        return createtime;
    }

    /**
     * Parse before arithmetic: Integer.parseInt("15") gives 15, while "1.5", "" or null throw
     * NumberFormatException.
     */
    public String getNum() {
        return num;
    }
}
