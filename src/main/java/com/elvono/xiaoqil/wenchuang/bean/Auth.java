package com.elvono.xiaoqil.wenchuang.bean;

/**
 * AllMission的用户
 */
public class Auth {
}
