/*
 * Background job that uploads device info through the UploadService singleton. It logs any
 * Exception instead of propagating it.
 */
package com.getui.gs.ias.core;

import com.getui.gs.ias.util.Logger;

class DeviceInfoTask implements Runnable {
    private final IasCore core;

    DeviceInfoTask(IasCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        try {
            UploadService svc = UploadService.getInstance();
            svc.uploadDeviceInfo();
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
