/*
 * Sends a type 8 connection-duration record built from IasCore's startTime and sessionId plus this
 * task's begin/end pair. It falls back to IasCore.uploadType8 when offline or when the upload is
 * rejected.
 */
package com.getui.gs.ias.core;

import com.getui.gs.ias.util.NetworkUtil;

class Type8UploadTask implements Runnable {
    private final IasCore core;
    private final long startTime;
    private final long endTime;

    Type8UploadTask(IasCore core, long startTime, long endTime) {
        this.core = core;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        if (NetworkUtil.isNetworkAvailable(Config.context)) {
            // core.startTime is the IasCore field set in uploadType8Task, while the begin#end part
            // comes from this task's own fields.
            core.type8Uploaded = UploadService.getInstance().uploadByType(core.startTime + "|" + core.sessionId + "|" + startTime + "#" + endTime, 8);
            if (!core.type8Uploaded) {
                core.uploadType8(startTime + "#" + endTime);
            }
        } else {
            core.uploadType8(startTime + "#" + endTime);
        }
    }
}
