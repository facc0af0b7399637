/*
 * One team member's id, name, phone and leader flag, all read-only Strings.
 */
package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 团队成员；leader为"0"时是普通成员
 */
public class GroupMember {
    private String id;
    private String realname;
    private String mobile;
    private String leader;

    public String getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Compare with "0".equals(getLeader()) so a null flag does not throw.
     */
    public String getLeader() {
        return leader;
    }
}
