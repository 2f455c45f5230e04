/*
 * HashMap of string parameters whose putEncoded stores values URL-encoded as UTF-8, keeping null
 * or empty values unchanged; if encoding throws, the stored value is an empty string.
 */
package com.app.micaihu.net;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public class EncodedParamMap extends HashMap<String, String> {


    public String putEncoded(String key,String value){
        String encodeStr = "";
        if(TextUtils.isEmpty(value)){
            return super.put(key,value);
        }
        try {
            encodeStr = URLEncoder.encode(value,"utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.put(key,encodeStr);
    }

}
