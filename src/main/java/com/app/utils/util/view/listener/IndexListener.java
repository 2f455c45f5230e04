/*
 * Callback that receives a single int index from the code that calls onIndex.
 */
package com.app.utils.util.view.listener;

public interface IndexListener {

	public void onIndex(int index);

}
