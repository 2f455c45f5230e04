/*
 * Carries a downloadable app's name, logo, link, description, id, size and stored path, and maps
 * them onto IDownload so download code can treat it like the other game beans. It is also
 * Serializable and takes its package name from InstallBean.
 */
package com.app.micaihu.bean.game;

import android.text.TextUtils;

import com.app.micaihu.bean.InstallBean;
import com.app.utils.common.NumberUtils;

import java.io.Serializable;

public class GameDownloadEntity extends InstallBean implements IDownload,Serializable {

    private String describe;
    private String app_url;
    private String id;
    private String logo;
    private String name;
    private String path;


    private String appSize;
    private String scrole;
    private String tag;

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String getIPath() {
        // Unlike GameCenterEntity and GameContent, the path is the stored value rather than one
        // built from the package name, so it stays null until setPath is called.
        return getPath();
    }

    @Override
    public String getIAppIcon() {
        return getLogo();
    }

    @Override
    public String getIPackageName() {
        // Reads the package name held by InstallBean; this class declares no field of its own for
        // it.
        return getPackageName();
    }

    @Override
    public String getITitle() {
        return getName();
    }

    @Override
    public String getIUrl() {
        return getApp_url();
    }

    @Override
    public String getISize() {
        return getAppSize();
    }

    @Override
    public String getITag() {
        // The generated tag is cached in the field, so changing app_url after the first call does
        // not alter it.
        if(TextUtils.isEmpty(tag)){
            tag= NumberUtils.generateTag(getApp_url());
        }
        return tag;
    }

    @Override
    public String getIGameSummary() {
        return getDescribe();
    }

    @Override
    public String getIGameId() {
        return getId();
    }
}
