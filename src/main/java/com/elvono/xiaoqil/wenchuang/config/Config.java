/*
 * Keeps process-wide state in mutable static fields that any class can read or reassign: token,
 * cookie and user id strings start empty, and two static lists plus a map from a string key to
 * OkHttp cookie lists live as long as the process.
 */
package com.elvono.xiaoqil.wenchuang.config;

import com.elvono.xiaoqil.wenchuang.bean.WorkBean;
import com.elvono.xiaoqil.wenchuang.ui.loadimage.modle.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;

public class Config {
    public static String FIRST_INSTALL="first";
    public static String TOKEN = "";
    public static String COOKIE = "";
    public static String USERID = "";
    public static String loginJson="";
    public static String work_content="";
    public static String work_name="";
    public static String work_thumb="";
    public static List<Image> tempList=new ArrayList<>();
    public static List<WorkBean> workBeanList=new ArrayList<>();
    //用于存储cookie
    public static HashMap<String, List<Cookie>> cookieStore2 = new HashMap<>();
}
