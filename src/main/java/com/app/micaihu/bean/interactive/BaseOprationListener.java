/*
 * Single-method callback; callers invoke onOprationEnd when an operation has ended.
 */
package com.app.micaihu.bean.interactive;

public interface BaseOprationListener {
    void onOprationEnd();
}
