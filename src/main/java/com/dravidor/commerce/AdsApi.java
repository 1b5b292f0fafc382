package com.dravidor.commerce;

/**
 * 广告库的全局开关
 */
public class AdsApi {

    /**
     * 测试模式：打开后调试用的配置（例如 sdcard 上的 buy.txt）才生效
     */
    public static boolean sIsTest = false;
}
