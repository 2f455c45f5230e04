/*
 * Extends IBaseUserInteractive with a boolean blacklist getter, a type getter and a String-taking
 * blacklist setter.
 */
package com.app.micaihu.bean.interactive;

import com.app.micaihu.bean.speak.IBaseUserInteractive;

public interface IDefriend extends IBaseUserInteractive {

    //是否在黑名单
    public boolean getIInBlacklist();

    public String getIDefriendType();

    void setInBlacklist(String isInBlacklist);
}
