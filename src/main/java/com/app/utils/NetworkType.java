package com.app.utils;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * 当前网络类型
 */
public class NetworkType {

    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /**
     * @return 1 wifi（含有线）, 2 移动网络, 0 无网络
     */
    public static int getType() {
        try {
            switch (NetworkUtils.getNetworkType()) {
                case NETWORK_WIFI:
                case NETWORK_ETHERNET:
                    return WIFI;
                case NETWORK_NO:
                    return NONE;
                default:
                    return MOBILE;
            }
        } catch (Exception e) {
            return NONE;
        }
    }

    /**
     * 网络类型名：wifi、5g、4g、3g、2g、mobile、none
     */
    public static String getName() {
        try {
            switch (NetworkUtils.getNetworkType()) {
                case NETWORK_WIFI:
                case NETWORK_ETHERNET:
                    return "wifi";
                case NETWORK_5G:
                    return "5g";
                case NETWORK_4G:
                    return "4g";
                case NETWORK_3G:
                    return "3g";
                case NETWORK_2G:
                    return "2g";
                case NETWORK_NO:
                    return "none";
                default:
                    return "mobile";
            }
        } catch (Exception e) {
            return "none";
        }
    }
}
