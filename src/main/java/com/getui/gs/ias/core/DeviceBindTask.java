/*
 * Runnable that hands device binding to the UploadService singleton and adds no error handling of
 * its own.
 */
package com.getui.gs.ias.core;

class DeviceBindTask implements Runnable {
    private final IasCore core;

    DeviceBindTask(IasCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        UploadService.getInstance().bindDevice();
    }
}
