// Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk): result of the sign-in on the auth page
// (1000 = token got, result is a JSON object with "token"; 1011 = the user went back).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
