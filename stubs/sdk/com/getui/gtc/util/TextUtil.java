// Stand-in for Getui GTC TextUtil: decodes the SDK's Base64-coded constants.
package com.getui.gtc.util;

import android.util.Base64;

public class TextUtil {
    public static String decode(String coded) {
        return new String(Base64.decode(coded, Base64.DEFAULT));
    }
}
