/*
 * Holds phone brand identifiers as string constants. Their letter case differs by brand (for
 * example "samsung" is all lower case and "OPPO" all upper case), so any comparison must match
 * that exact case or ignore case.
 */
package com.dorvanex.treasuryyitong.utils.badgenumberlibrary;

/**
 * <p>类描述：手机品牌标识 </p>
 */

public class MobileBrand {

    public static final String HUAWEI = "Huawei";
    public static final String LENOVO = "LENOVO";
    public static final String SAMSUNG = "samsung";
    public static final String OPPO = "OPPO";
    public static final String XIAOMI = "Xiaomi";
    public static final String YULONG = "YuLong";
    public static final String LETV = "Letv";
    public static final String SONY = "Sony";
    public static final String MEIZU = "Meizu";
    public static final String ZTE = "ZTE";
    public static final String LG = "LG";
    public static final String VIVO = "vivo";
}
