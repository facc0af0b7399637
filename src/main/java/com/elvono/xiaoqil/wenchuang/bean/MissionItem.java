package com.elvono.xiaoqil.wenchuang.bean;

/**
 * AllMission的任务
 */
public class MissionItem {
}
