/*
 * Interface for objects whose selected state can be set and read.
 */
package com.app.micaihu.custom.view.common;

public interface Selectable {

    void setSelected(boolean selected);

    boolean isSelected();
}
