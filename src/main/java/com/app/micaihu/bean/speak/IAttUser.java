package com.app.micaihu.bean.speak;

/**
  * 中文类名: IAttUser
  * 概要说明: 关注用户的接口
  */
public interface IAttUser extends IBaseUserInteractive {

    /**
     * 关注状态
     */
    String getIAttType();

    /**
     * 关注状态
     */
    void setIAttType(String status);
}
