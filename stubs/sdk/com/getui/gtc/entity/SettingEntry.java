// Stand-in for Getui GTC SettingEntry: one setting of the SDK, its value, and its current and target versions.
package com.getui.gtc.entity;

public class SettingEntry {
    public int id;
    public String value;
    public String currentVersion;
    public String targetVersion;
    public String status;
}
