package com.app.micaihu.bean.speak;

/**
  * 中文类名: ICommentBase
  * 概要说明: Question and answer and normal comment 共有的属性
  */
public interface ICommentBase extends IBaseUserInteractive {

    String getNewsId();

    String getIType();

    String getICommentId();

    /**
     * PostDetailEntity always returns "0" here for a top-level item.
     */
    String getIParentCmtId();

}
