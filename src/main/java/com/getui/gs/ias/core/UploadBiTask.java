/*
 * Uploads one BI JSON batch through UploadService and reports the outcome to IasCore.callback,
 * passing false when the upload throws.
 */
package com.getui.gs.ias.core;

import com.getui.gs.ias.util.Logger;

import org.json.JSONObject;

class UploadBiTask implements Runnable {
    private final IasCore core;
    private final JSONObject data;

    UploadBiTask(IasCore core, JSONObject data) {
        this.core = core;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            UploadService svc = UploadService.getInstance();
            boolean success = svc.uploadBi(data);
            // core.callback is read when the task runs, so it is whatever uploadBiBatch last set
            // through setCallback.
            core.callback.onUploadResult(success);
        } catch (Exception e) {
            Logger.error(e);
            core.callback.onUploadResult(false);
        }
    }
}
