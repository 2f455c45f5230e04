package com.getui.gtc;

import com.getui.gtc.data.Keys;
import com.getui.gtc.entity.Ie;
import com.getui.gtc.util.TextUtil;

class GtcManager$SdkInfo {
    private GtcManager$SdkInfo() {
    }

    private String getSdkAppId() {
        return TextUtil.decode(Keys.sdkAppId);
    }

    private String getSdkVersion() {
        return "";
    }

    private int getSdkId() {
        return 1;
    }

    private Ie getIe(int sdkId) {

        return null;
    }
}
