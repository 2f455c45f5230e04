/*
 * Adds a settable like count and two like-type codes to comment ids.
 */
package com.app.micaihu.bean.speak;

/**
 * 中文类名: ILaud
 */
public interface  ILaud extends ICommentBase {

    String getILaudNum();

    String getILaudType();

    String getILaudOperateType();

    void setILaudNum(String laudNum);
}
