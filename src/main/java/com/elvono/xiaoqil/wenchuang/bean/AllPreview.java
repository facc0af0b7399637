/*
 * Pairs one user record with a list of preview items; setList keeps the caller's list itself, so
 * later edits to that list show through getList.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import java.util.List;

public class AllPreview {
    private AllPreviewUser user;
    private List<AllPreviewItem> list;
    public AllPreviewUser getUser() {
        return user;
    }

    public void setUser(AllPreviewUser user) {
        this.user = user;
    }

    public List<AllPreviewItem> getList() {
        return list;
    }

    public void setList(List<AllPreviewItem> list) {
        this.list = list;
    }

}
