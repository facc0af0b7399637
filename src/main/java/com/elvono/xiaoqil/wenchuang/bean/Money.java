/*
 * Holds an integer credit balance together with a list of MoneyItem entries, each set and read
 * through plain accessors.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import java.util.List;

public class Money {
    private int credit;

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public List<MoneyItem> getList() {
        return list;
    }

    public void setList(List<MoneyItem> list) {
        this.list = list;
    }

    private List<MoneyItem> list;
}
