/*
 * Generic response wrapper in which code "0" means success and data holds the payload. The getters
 * substitute defaults: "1" for an empty code and a fixed error text for an empty message.
 */
package com.app.micaihu.base.bean;

import android.text.TextUtils;

public class DataBean<T> {
    protected String code = "1";
    protected String msg;
    private T data;

    public String getCode() {
        if (TextUtils.isEmpty(code)) {
            return "1";
        } else {
            return code;
        }
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        if (TextUtils.isEmpty(msg)) {
            // The default text is written into msg, so later calls return it directly.
            msg = getErrorMsg();
        }
        return msg;
    }

    /**
     * On success this returns the generic error text rather than msg.
     */
    public String getFailureMsg() {
        if (noError()) {
            return getErrorMsg();
        } else {
            return getMsg();
        }
    }

    public boolean noError() {
        // This reads the raw field, so a null code counts as failure even though getCode would
        // report "1".
        return  "0".equals(code);
    }

    public boolean noErrorData() {
        return  "0".equals(code) && data != null;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static String getDefaultJson() {
        return "{\'error\':\'1\',\'msg\':\'数据返回空\'}";
    }
    public static String getErrorMsg() {
        return "数据错误,请稍后再试";
    }
}
