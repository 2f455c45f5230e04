// Stand-in for Getui GTC Keys: the SDK's coded app id and the key its stored settings are ciphered with.
package com.getui.gtc.data;

public class Keys {
    public static String sdkAppId = "";
    public static String cipherKey = "gtc-settings";
}
