// Stand-in for Getui GTC LoginInfo: one login record of the SDK.
package com.getui.gtc.entity;

public class LoginInfo {
    public int id;
}
