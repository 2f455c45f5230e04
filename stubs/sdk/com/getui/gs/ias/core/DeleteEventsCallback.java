// Stand-in for Getui IAS (geshu analytics) DeleteEventsCallback: after a batch is uploaded, its events leave the
// database and the next batch may start.
package com.getui.gs.ias.core;

import com.getui.gs.ias.database.dao.EventDao;

import java.util.ArrayList;
import java.util.List;

class DeleteEventsCallback implements UploadCallback {
    private final IasCore core;

    DeleteEventsCallback(IasCore core) {
        this.core = core;
    }

    @Override
    public void onUploadResult(boolean success) {
        if (success && !core.eventIds.isEmpty()) {
            List<Integer> ids = new ArrayList<Integer>(core.eventIds);
            core.eventIds.clear();
            EventDao.getInstance().deleteByIds(ids);
        }
        IasCore.uploading = false;
    }
}
