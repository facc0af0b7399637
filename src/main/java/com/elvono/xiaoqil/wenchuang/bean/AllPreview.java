package com.elvono.xiaoqil.wenchuang.bean;

import java.util.List;

/**
 * Groups one user with that user's preview items. Both fields stay null until set.
 */
public class AllPreview {
    private AllPrviewUser user;
    private List<AllPrviewItem> list;
    public AllPrviewUser getUser() {
        return user;
    }

    public void setUser(AllPrviewUser user) {
        this.user = user;
    }

    public List<AllPrviewItem> getList() {
        return list;
    }

    public void setList(List<AllPrviewItem> list) {
        this.list = list;
    }

}
