/*
 * One day's sign-in record. It holds a date string and a flag that reads as signed only when it
 * equals "1".
 */
package com.app.micaihu.bean.infor;

import android.text.TextUtils;

public class SignLasting {
    private String date;
    private String isSign;

    public String getDate() {
        return date;
    }

    /**
     * @return 是否签到
     */
    public boolean getIsSign() {
        return TextUtils.equals(isSign,"1");
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }
}
