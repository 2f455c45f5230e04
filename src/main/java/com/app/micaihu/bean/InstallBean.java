/*
 * Reports whether the app with packageName is installed. The answer is cached in isInstall as "0"
 * for installed or "1" for not installed, and the cache is used only while
 * AppConstants.packageChangeCount is 0.
 */
package com.app.micaihu.bean;

import android.text.TextUtils;

import com.app.micaihu.app.AppApplication;
import com.app.micaihu.analytics.AppConstants;
import com.app.utils.common.AppInfo;

public class InstallBean {
    protected String packageName;
    protected String isInstall;
    public InstallBean(String packageName) {
        this.packageName = packageName;
    }
    public InstallBean() {

    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * 判断是否已经安装
     *
     * @return isInstall true 安装
     */
    public boolean isinstall() {
        // A nonzero change count queries the system on every call and neither reads nor updates
        // the cache.
        if (AppConstants.packageChangeCount != 0) {
            return AppInfo.isAppInstalled(AppApplication.getInstance(), packageName);
        }
        // The cache is filled on the first call only; for example, a first result of "1" makes
        // later calls return false without a fresh query while the count stays 0.
        if (TextUtils.isEmpty(isInstall)) {
            if (AppInfo.isAppInstalled(AppApplication.getInstance(), packageName)) {
                isInstall = "0";
            } else {
                isInstall = "1";
            }
        }
        return TextUtils.equals(isInstall, "0");
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


}
