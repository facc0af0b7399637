/*
 * Holds a user, a list of mission items and a status string.
 */
package com.elvono.xiaoqil.wenchuang.bean;

import java.util.List;

public class AllMission {
    private Auth user;
    private List<MissionItem> list;

    private String status;
}
