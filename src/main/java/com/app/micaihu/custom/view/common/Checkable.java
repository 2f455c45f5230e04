package com.app.micaihu.custom.view.common;

/**
 * Contract for views whose checked state can be set and read.
 */
public interface Checkable {
    /**
     * Change the checked state of the view
     *
     * @param checked The new checked state
     */
    void setChecked(boolean checked);

    /**
     * @return The current checked state of the view
     */
    boolean isChecked();
}
