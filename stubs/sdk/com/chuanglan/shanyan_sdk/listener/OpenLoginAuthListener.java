// Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk): result of opening the auth page (1000 = shown).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
