// Stand-in for Getui IAS (geshu analytics) RuntimeInfo: the host app's channel and version that each stored
// event and page record carries, and whether events are collected.
package com.getui.gs.ias.core;

public class RuntimeInfo {
    public static String channelId = "";
    public static String versionName = "";
    public static boolean eventEnabled = true;
}
