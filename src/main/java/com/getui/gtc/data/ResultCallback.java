package com.getui.gtc.data;

import android.content.Context;

import com.getui.gtc.entity.EntityCallback;
import com.getui.gtc.entity.EntityResult;
import com.getui.gtc.store.DataSaver;
import com.getui.gtc.util.FileUtils;

final class ResultCallback implements EntityCallback {
    final DataStore store;
    final Context context;

    ResultCallback(final DataStore store, final Context context) {
        this.store = store;
        this.context = context;
    }

    @Override
    public final void onResult(final int entityId, final EntityResult result) {
        FileUtils.deleteDexFiles(result.path);
        DataSaver.getInstance(this.context).save(result.data);
    }
}
