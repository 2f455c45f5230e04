/*
 * Builds and sends a type 11 record of SDK run time, then resets Config's start/end pair to now.
 * When the network is down or the upload fails, the record goes to IasCore.uploadType11 to be
 * stored as an event.
 */
package com.getui.gs.ias.core;

import com.getui.gs.ias.util.Logger;
import com.getui.gs.ias.util.NetworkUtil;

class Type11UploadTask implements Runnable {
    private final IasCore core;
    private final boolean isRestart;

    Type11UploadTask(IasCore core, boolean isRestart) {
        this.core = core;
        this.isRestart = isRestart;
    }

    @Override
    public void run() {
        try {
            long uploadTime = System.currentTimeMillis();
            String uploadStr;
            // The restart form repeats the current time in all four slots, e.g. t|t|t#t. Otherwise
            // the second slot is "0" and the last two carry the earlier start and end, e.g.
            // 9000|0|400#900.
            if (isRestart) {
                uploadStr = uploadTime + "|" + uploadTime + "|" + uploadTime + "#" + uploadTime;
            } else {
                uploadStr = uploadTime + "|" + "0" + "|" + Config.type11Start + "#" + Config.type11End;
            }
            // 更新时间为当前时间
            Config.type11Start = uploadTime;
            Config.type11End = uploadTime;
            if (NetworkUtil.isNetworkAvailable(Config.context)) {
                UploadService svc = UploadService.getInstance();
                core.type11Uploaded = svc.uploadByType(uploadStr, 11);
                if (!core.type11Uploaded)
                    core.uploadType11(uploadStr);
            } else {
                core.uploadType11(uploadStr);
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}
