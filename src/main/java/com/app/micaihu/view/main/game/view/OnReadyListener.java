/*
 * Declares a one-method callback, onReady, taking no arguments and returning nothing.
 */
package com.app.micaihu.view.main.game.view;

public interface OnReadyListener {
    public void onReady();
}
