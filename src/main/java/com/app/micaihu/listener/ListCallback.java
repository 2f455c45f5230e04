/*
 * Callbacks that each receive an ArrayList<Object> of data for start, success, failure and
 * view-change events.
 */
package com.app.micaihu.listener;

import java.util.ArrayList;

public interface ListCallback {
    void handleSuccess(ArrayList<Object> datas);

    void handleStart(ArrayList<Object> datas);

    void handleFail(ArrayList<Object> datas);

    void changeView(ArrayList<Object> datas);
}
