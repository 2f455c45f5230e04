/*
 * Row model for a settings list holding an int drawable id, a label and an int for the red dot.
 * Fields are public as well as exposed through getters and setters. toString prints all three,
 * e.g. MineSetList{itemDrawableId=0, itemString='null', itemRedDot=0} for a fresh object.
 */
package com.app.micaihu.bean.message;

/**
 *      <p>
 *        设置模型
 * </p>
 */

public class MineSetList {
    public int itemDrawableId;
    public String itemString;
    public int itemRedDot;

    public int getItemDrawableId() {
        return itemDrawableId;
    }

    public int getItemRedDot() {
        return itemRedDot;
    }

    public String getItemString() {
        return itemString;
    }

    public void setItemDrawableId(int itemDrawableId) {
        this.itemDrawableId = itemDrawableId;
    }

    public void setItemRedDot(int itemRedDot) {
        this.itemRedDot = itemRedDot;
    }

    public void setItemString(String itemString) {
        this.itemString = itemString;
    }

    @Override
    public String toString() {
        return "MineSetList{" +
                "itemDrawableId=" + itemDrawableId +
                ", itemString='" + itemString + '\'' +
                ", itemRedDot=" + itemRedDot +
                '}';
    }
}
