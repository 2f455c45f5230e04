/*
 * Callback interface that receives one integer offset value per change.
 */
package com.app.micaihu.custom.view.common;

public interface OffsetListener {
    void onOffsetChanged(int offset);
}
