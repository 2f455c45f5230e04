/*
 * onLaud and onUnlaud each receive the ILaud status object that changed.
 */
package com.app.micaihu.listener;

import com.app.micaihu.bean.speak.ILaud;

public interface LaudCallback {

	void onLaud(ILaud status);

	void onUnlaud(ILaud status);
}
