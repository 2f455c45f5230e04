package com.app.micaihu.utils;

/**
 * 分享
 */
public class ShareHelper2 {

    /**
     * 分享参数的来源：启动配置下发分享配置时为 "appid"，
     * 此时使用存下的 PrefKeys.shareAppId、sharePackage、shareWay
     */
    public static String paramsType = "";
}
