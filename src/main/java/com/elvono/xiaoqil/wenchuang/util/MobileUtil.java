/*
 * Checks for an 11-digit number starting with 1 and then 3 to 9.
 */
package com.elvono.xiaoqil.wenchuang.util;

public class MobileUtil {
    /**
     * 是否为11位大陆手机号
     */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
