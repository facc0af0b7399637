/*
 * Holds app-wide constants: the shared-preferences name, message codes, HTTP timeouts and cache
 * limits, cache directory paths, order states and order button codes, login types, readable
 * permission descriptions, and action keys that tag change notifications. Static nested classes
 * group related values, so callers write names such as C.HTTP.CONNECT_TIMEOUT. Only PATH does work
 * when its class is loaded, and that work needs App.getInstance() to already return the running
 * application.
 */
package com.elvono.xiaoqil.wenchuang.app;

import android.os.Environment;

import java.io.File;

public class C {

    public static final String SHARED_PREFERENCE_NAME = "k_android";
    /**
     * MSG_FROM_CLIENT (0) and MSG_FROM_SERVER (1) tell apart the two directions of a message, so
     * they must stay different values.
     */
    public static final int MSG_FROM_CLIENT = 0;

    /**
     * http网络错误
     */
    public static final int ERROR_CODE_HTTP = -1;

    //=======缓存策略=============
    public static class HTTP {
        /**
         * The three timeouts are equal at 20. Their unit is fixed by whatever HTTP client reads
         * them.
         */
        public static final int CONNECT_TIMEOUT = 20;
        public static final int READ_TIMEOUT = 20;
        public static final int WRITE_TIMEOUT = 20;
        /**
         * 缓存时间
         */
        public static final int CACHE_MAX_TIME = 60 * 60 * 24 * 28;// 默认缓存4周
        /**
         * 100 * 1024 * 1024 = 104,857,600 bytes. Because the type is int, sizes above about 2047
         * MB would overflow.
         */
        public static final int CACHE_SIZE = 100 * 1024 * 1024;// 默认缓存大小 100M
    }

    /**
     * Not final, so code can reassign it at run time, and every later reader sees the new value.
     */
    public static String ImageHost = "http://shop.example/";

    //=======缓存路径=============
    public static class PATH {
        /**
         * Evaluated the first time PATH is touched, giving "<app cache dir>/data". If App has no
         * instance yet, class initialization fails.
         */
        public static final String PATH_DATA = App.getInstance().getCacheDir().getAbsolutePath() + File.separator + "data";
        /**
         * Uses a literal "/" while PATH_DATA uses File.separator. On Android both are "/".
         */
        public static final String PATH_CACHE = PATH_DATA + "/NetCache";
        /**
         * Only builds "<external storage root>/codeest/zsf" as a string. No directory is created
         * here.
         */
        public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "codeest"
                + File.separator + "zsf";
    }

    public static class C_SERVER {
    }

    /**
     * 各个状态的订单类型
     */
    public static class ORDER_STATUS {
        /**
         * Each value equals its own name. CANCEL (cancelling) and CANCELLED (cancelled) are
         * separate states.
         */
        public static final String WAITPAY = "WAITPAY"; //待支付
        public static final String WAITSEND = "WAITSEND"; //待发货
        public static final String WAITRECEIVE = "WAITRECEIVE"; //待收货
        public static final String WAITCOMMENT = "WAITCOMMENT"; //待评价
        public static final String FINISHED = "FINISHED"; //已经结束
        public static final String CANCEL = "CANCEL"; //取消中
        public static final String CANCELLED = "CANCELLED"; //已经取消
    }

    /**
     * 各个操作的code
     */
    public static class ORDER_BTN_CODE {
        /**
         * NONE (-1) means no action. The real buttons run from 1 to 6 with no gaps, and 0 is not
         * used.
         */
        public static final int NONE = -1;
        public static final int SHIPPING_BTN = 1; //提醒发货
        public static final int CANCEL_BTN = 2; //取消订单
        public static final int DELETE_BTN = 3; //删除订单
        public static final int PAY_BTN = 4; //付款
        public static final int RECEIVE_BTN = 5; //确认收货
        public static final int COMMENT_BTN = 6; //去评价
    }

    /**
     * 登录类型
     */
    public static class LOGIN_OAUTH {
        public static final String QQ = "qq";
        public static final String WX = "wx";
        public static final String PHONE = "";
    }



    public static class PERMISSION {
        //permissions
        public static final String ACCESS_COARSE_LOCATION = "允许获取粗略位置信息";
        public static final String ACCESS_FINE_LOCATION = "允许获取精确位置信息";
        public static final String ACCESS_NETWORK_STATE = "允许获取网络信息状态";
        public static final String ACCESS_WIFI_STATE = "允许获取当前WiFi接入的状态以及WLAN热点的信息";
        public static final String CHANGE_WIFI_STATE = "允许改变WiFi状态";
        public static final String GET_ACCOUNTS = "允许访问账户列表";

        public static final String CAMERA = "允许访问摄像头进行拍照";
        public static final String RECORD_AUDIO = "允许手机录制声音";
        public static final String MODIFY_AUDIO_SETTINGS = "允许修改手机声音设置";
        public static final String FLASHLIGHT = "允许访问闪光灯";
        public static final String VIBRATE = "允许手机振动";

        public static final String READ_CONTACTS = "允许访问联系人通讯录信息";
        public static final String WRITE_CONTACTS = "允许写入修改联系人信息";

        public static final String READ_EXTERNAL_STORAGE = "允许读取外部设备存储空间";
        public static final String WRITE_EXTERNAL_STORAGE = "允许写入外部设备存储空间";
        public static final String MOUNT_UNMOUNT_FILESYSTEMS = "允许挂载、反挂载外部文件系统";

        public static final String READ_PHONE_STATE = "允许访问手机状态信息";

        public static final String WAKE_LOCK = "允许息屏后后台进程仍然运行";

    }

    public static final int MSG_FROM_SERVER = 1;
    /**
     * Each action string must be unique, or receivers could not tell two notifications apart.
     */
    public static final String ACTION_SHOW_APP_UPDATE = "action_show_app_update";//显示app更新的通知对话框

    public static final String ACTION_DESTROY_DOWNLOAD_SERVICE = "action_destroy_download_service";//销毁下载service
    public static final String ACTION_ADDRESS_CHANGE = "action_address_change";//收获地址列表变化通知
    public static final String ACTION_ORDER_CHANGE = "action_order_change";//订单状态变化通知
    public static final String ACTION_CART_CHANGE = "action_cart_change";//购物车变化通知
    public static final String ACTION_USERINFO_CHANGE = "action_user_info_change";//用户基本信息变化通知

    public static final String ACTION_SHOW_STILLPAY_DIALOG = "action_show_stillpay_dialog";//支付过程中断
    public static final String ACTION_PAY_SUCCESS = "action_pay_success";//支付通知回调
    public static final String ACTION_ADVERTISEMENT_CHANGE_LOOK = "action_advertisement_change_look";//广告有更新
    public static final String ACTION_ADVERTISEMENT_CHANGE_ANSWER = "action_advertisement_change_answer";//广告发送完成

    /**
     * Login and logout use separate actions, so a receiver can react to each one differently.
     */
    public static final String ACTION_LOGIN = "action_login";//登录成功
    public static final String ACTION_LOGOUT = "action_logout";//退出登录

}
