package com.elvono.xiaoqil.wenchuang.bean;

/**
 * 首页分类
 */
public class Cates {
}
