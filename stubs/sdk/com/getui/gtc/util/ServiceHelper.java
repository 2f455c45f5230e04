// Stand-in for Getui GTC ServiceHelper: the answer of a bound id service. Its binder answers the id (transaction 1)
// and the data (transaction 2) as strings.
package com.getui.gtc.util;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class ServiceHelper {
    interface ConnectionCallback {
        void onResult(ResultInfo resultInfo);
    }

    static class ResultInfo {
        final String id;
        final String data;

        ResultInfo(String id, String data) {
            this.id = id;
            this.data = data;
        }
    }

    static class BinderWrapper {
        private final IBinder binder;

        BinderWrapper(IBinder binder) {
            this.binder = binder;
        }

        private String call(int code) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        String getId() throws RemoteException {
            return call(1);
        }

        String getData() throws RemoteException {
            return call(2);
        }
    }
}
