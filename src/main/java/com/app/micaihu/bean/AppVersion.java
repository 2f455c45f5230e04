/*
 * Plain data holder for an update check: log text, version name in varsionNum, size, download URL,
 * status string and an integer versionCode, with getters and setters only.
 */
package com.app.micaihu.bean;

public class AppVersion {
    private String updateLog;
    private String varsionNum;
    private String size;
    private String url;
    private String status;
    /**
     * Holds 0 when it is never set; unlike the String fields, which stay null.
     */
    private int versionCode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSize() {
        return size;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getUrl() {
        return url;
    }

    public String getVarsionNum() {
        return varsionNum;
    }

    public int getVersionCode() {
        return versionCode;
    }
    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVarsionNum(String varsionNum) {
        this.varsionNum = varsionNum;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
