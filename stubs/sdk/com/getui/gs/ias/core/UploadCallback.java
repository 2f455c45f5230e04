// Stand-in for Getui IAS (geshu analytics) UploadCallback: the result of one batch upload.
package com.getui.gs.ias.core;

interface UploadCallback {
    void onUploadResult(boolean success);
}
