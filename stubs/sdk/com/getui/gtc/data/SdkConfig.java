// Stand-in for Getui GTC SdkConfig: the default request type of its tasks and the folder of its loaded parts.
package com.getui.gtc.data;

public class SdkConfig {
    public static final int DEFAULT_TYPE = 1;
    public static String dir;
}
