/*
 * Holds fixed values used across the app: getters that return the WX and QQ app ids and the Weibo
 * app key, picture sizing limits, and a set of string keys prefixed UMENG. Every member is static,
 * so callers read them without creating an instance.
 */
package com.solvador.cdl;

public class Constant {
    public static String getWXAppId(){
        return "YOUR_WX_APP_ID";
    }
    public static String getQQAppId(){
        return "YOUR_QQ_APP_ID";
    }
    public static String getWeiboAppKey(){
        return "YOUR_WEIBO_APP_KEY";
    }
    /**
     * Declared as a double, so arithmetic that mixes it with int widths is carried out in double.
     */
    public static final double PICTURE_MAX_WIDTH = 2048d;
    /**
     * Both operands are floats, so this evaluates to 0.75f rather than to the 0 that integer
     * division would give.
     */
    public static final float PICTURE_RATIO = 3.0f / 4.0f;

    /**
     * Fixed string keys, one per name, kept final so they cannot be reassigned at runtime.
     */
    public static final String UMENG_HOME = "home";
    public static final String UMENG_ZHUANCHEBOOKING = "zhuanchebooking";
    public static final String UMENG_ZUCHEBOOKING = "zuchebooking";
    public static final String UMENG_MY = "my";
    public static final String UMENG_POCKETBOOK = "pocketBook";
    public static final String UMENG_ORDERLIST = "orderList";
    public static final String UMENG_TRANSLATION = "translation";
    public static final String UMENG_COUPON = "coupon";
    public static final String UMENG_CUSTOMERSERVICE = "customerService";
    public static final String UMENG_MICROCLASS = "MicroClass";
    public static final String UMENG_PROMISE = "promise";
    public static final String UMENG_ACTIVITY0 = "activity0";
    public static final String UMENG_ACTIVITY1 = "activity1";
    public static final String UMENG_ACTIVITY2 = "activity2";
    public static final String UMENG_ACTIVITY3 = "activity3";
    public static final String UMENG_ACTIVITY4 = "activity4";
    public static final String UMENG_BANNER = "banner";
    public static final String UMENG_INSURANCE = "insurance";
    public static final String UMENG_GPS = "GPS";
    public static final String UMENG_BOOK_BUTTON = "bookbutton";
}
