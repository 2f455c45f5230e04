/*
 * Handles a one-shot binding: when the service connects, its binder is read into a ResultInfo,
 * handed to the callback, and then the connection is unbound.
 */
package com.getui.gtc.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionHandler implements ServiceConnection {
    final ServiceHelper.ConnectionCallback callback;
    final Context context;

    ServiceConnectionHandler(ServiceHelper.ConnectionCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ServiceHelper.ResultInfo resultInfo = null;
        try {
            ServiceHelper.BinderWrapper binderWrapper = new ServiceHelper.BinderWrapper(service);
            resultInfo = new ServiceHelper.ResultInfo(binderWrapper.getId(), binderWrapper.getData());
        } catch (Exception e) {
            e.toString();
        }
        // If reading the binder failed, the callback is skipped, but the service is still unbound.
        if (resultInfo != null) {
            try {
                callback.onResult(resultInfo);
            } catch (Exception e) {
                e.toString();
            }
        }
        try {
            // Unbinding here limits the connection to this single exchange, and because exceptions
            // from the callback are swallowed first, this step is always reached.
            context.unbindService(this);
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
