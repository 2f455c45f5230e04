package com.app.micaihu.bean.speak;

/**
  * 中文类名: IBaseUserInteractive
  * 概要说明: 所有用户间的交互 都需要提供对方的userId
  */
public interface IBaseUserInteractive {

    /**
     * The other user's uid, which every interaction must provide.
     */
    String getIToUid();

    /**
     * Both implementations shown here leave this setter empty.
     */
    void setIToUid(String uid);
}
