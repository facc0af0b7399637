/*
 * Keeps the app's settings and user-session values in one private SharedPreferences file, each
 * under its own fixed key. Every accessor reaches the store through getAppSp, which uses
 * App.getInstance(). Setters write with apply(). Getters return a default when the key is missing:
 * "" for strings, false for flags, 0 for realFlag and "yes" for first. clear() wipes every key but
 * then restores the guide flag.
 */
package com.elvono.xiaoqil.wenchuang.util;

import android.app.Application;
import android.content.SharedPreferences;

import com.elvono.xiaoqil.wenchuang.app.App;
import com.elvono.xiaoqil.wenchuang.app.C;

public class SharedPreferenceUtils
{
	//获取sp
	private static SharedPreferences getAppSp()
	{
		// MODE_PRIVATE makes the file readable only by this app. The same file name from C is used
		// on every call, so all accessors see the same data.
		return App.getInstance().getSharedPreferences(C.SHARED_PREFERENCE_NAME, Application.MODE_PRIVATE);
	}

	//MAC
	public static String getMac()
	{
		// A key that was never stored returns "".
		return getAppSp().getString("macAddr", "");
	}

	public static void setMac(String str)
	{
		// apply() updates the in-memory copy at once and writes to disk in the background, with no
		// success or failure reported. A getter called right after sees the new value.
		getAppSp().edit().putString("macAddr", str).apply();
	}

	//City
	public static String getGlobalCity()
	{
		return getAppSp().getString("global_city", "");
	}

	public static void setGlobalCity(String str)
	{
		getAppSp().edit().putString("global_city", str).apply();
	}

	/**
	 * 引导页
	 */
	//是否已经显示过引导页
	public static void setGuideFlag(boolean flag)
	{
		getAppSp().edit().putBoolean("guideFlag", flag).apply();
	}

	public static boolean getGuideFlag()
	{
		// Defaults to false, so a fresh install reports that the guide has not been shown.
		return getAppSp().getBoolean("guideFlag", false);
	}

	/**
	 * 弹窗设置
	 */
	public static void setTanChuang(boolean flag)
	{
		getAppSp().edit().putBoolean("tanchuang", flag).apply();
	}

	public static boolean getTanChuang()
	{
		return getAppSp().getBoolean("tanchuang", false);
	}

	/**
	 * 屏蔽设置
	 */
	public static void setPingBi(boolean flag)
	{
		getAppSp().edit().putBoolean("pingbi", flag).apply();
	}

	public static boolean getPingBi()
	{
		return getAppSp().getBoolean("pingbi", false);
	}

	/**
	 * 评论设置
	 */
	public static void setPingLun(boolean flag)
	{
		getAppSp().edit().putBoolean("pinglun", flag).apply();
	}

	public static boolean getPingLun()
	{
		return getAppSp().getBoolean("pinglun", false);
	}

	/**
	 * 点赞设置
	 */
	public static void setDianZan(boolean flag)
	{
		getAppSp().edit().putBoolean("dianzan", flag).apply();
	}

	public static boolean getDianZan()
	{
		return getAppSp().getBoolean("dianzan", false);
	}

	/**
	 * 艾特设置
	 */
	public static void setAiTe(boolean flag)
	{
		getAppSp().edit().putBoolean("aiTe", flag).apply();
	}

	public static boolean getAiTe()
	{
		return getAppSp().getBoolean("aiTe", false);
	}

	/**
	 * 登录后记录token
	 */
	public static String getToken()
	{
		return getAppSp().getString("token", "");
	}

	public static void setToken(String str)
	{
		getAppSp().edit().putString("token", str).apply();
	}

	/**
	 * 消息相关
	 */
	public static String getRing()
	{
		return getAppSp().getString("ring", "");
	}

	public static void setRing(String str)
	{
		getAppSp().edit().putString("ring", str).apply();
	}

	//震动
	public static String getBuRing()
	{
		return getAppSp().getString("buring", "");
	}

	public static void setBuRing(String str)
	{
		getAppSp().edit().putString("buring", str).apply();
	}

	/**
	 * 微创相关
	 */
	//会话session
	public static String getSessionId()
	{
		return getAppSp().getString("sessionId", "");
	}

	public static void setSessionId(String str)
	{
		getAppSp().edit().putString("sessionId", str).apply();
	}

	//第一次打开微创
	public static String getFirst()
	{
		// Unlike the other strings, this defaults to "yes". Callers see the first-open state until
		// setFirst stores something else.
		return getAppSp().getString("first", "yes");
	}

	public static void setFirst(String str)
	{
		getAppSp().edit().putString("first", str).apply();
	}

	//纬度
	public static String getLat()
	{
		return getAppSp().getString("lat", "");
	}

	public static void setLat(String str)
	{
		getAppSp().edit().putString("lat", str).apply();
	}

	//经度
	public static String getLon()
	{
		return getAppSp().getString("lon", "");
	}

	public static void setLon(String str)
	{
		getAppSp().edit().putString("lon", str).apply();
	}

	/**
	 * 用户个人相关
	 */
	//用户名
	public static String getUserName()
	{
		return getAppSp().getString("username", "");
	}

	public static void setUserName(String str)
	{
		getAppSp().edit().putString("username", str).apply();
	}

	//手机号
	public static String getPhone()
	{
		return getAppSp().getString("phone", "");
	}

	public static void setPhone(String str)
	{
		getAppSp().edit().putString("phone", str).apply();
	}

	//个人空间图
	public static String getImage()
	{
		return getAppSp().getString("image", "");
	}

	public static void setImage(String str)
	{
		getAppSp().edit().putString("image", str).apply();
	}

	//用户密码
	public static String getPwd()
	{
		return getAppSp().getString("pwd", "");
	}

	public static void setPwd(String str)
	{
		getAppSp().edit().putString("pwd", str).apply();
	}

	//头像
	public static String getPhotoUrl()
	{
		return getAppSp().getString("photo_url", "");
	}

	public static void setPhotoUrl(String str)
	{
		getAppSp().edit().putString("photo_url", str).apply();
	}

	//昵称
	public static String getNickName()
	{
		return getAppSp().getString("nickname", "");
	}

	public static void setNickName(String str)
	{
		getAppSp().edit().putString("nickname", str).apply();
	}

	//user_id
	public static String getUserId()
	{
		return getAppSp().getString("user_id", "");
	}

	public static void setUserId(String str)
	{
		getAppSp().edit().putString("user_id", str).apply();
	}

	//是否实名认证
	public static int getRealFlag()
	{
		// Stored as an int. Reading this key with getInt after another type was stored under it
		// throws ClassCastException.
		return getAppSp().getInt("realFlag", 0);
	}

	public static void setRealFlag(int str)
	{
		getAppSp().edit().putInt("realFlag", str).apply();
	}

	//分享链接
	public static String getShareLink()
	{
		return getAppSp().getString("share_link", "");
	}

	public static void setShareLink(String str)
	{
		getAppSp().edit().putString("share_link", str).apply();
	}

	//是否为领导号
	public static String getLeader()
	{
		return getAppSp().getString("leader", "");
	}

	public static void setLeader(String str)
	{
		getAppSp().edit().putString("leader", str).apply();
	}

	//第三方登录信息
	public static void setOauth(String str)
	{
		getAppSp().edit().putString("oauth", str).apply();
	}

	public static String getOauth()
	{
		return getAppSp().getString("oauth", "");
	}

	//清除所有
	public static void clear()
	{
		// Removes every key, including guideFlag.
		getAppSp().edit().clear().apply();
		// Runs after the clear, so the guide flag ends up true. Clearing the settings does not
		// bring the guide back.
		setGuideFlag(true);
	}
}
