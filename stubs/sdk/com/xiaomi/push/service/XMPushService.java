// Stand-in for Xiaomi push (MiPush) XMPushService: the push service, with the jobs it runs one after another on
// its own thread and its current connection to the push server (none here: nothing leaves the machine).
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.Connection;

public class XMPushService extends Service {
    private final ExecutorService jobs = Executors.newSingleThreadExecutor();
    private Connection currentConnection;

    public abstract static class Job {
        protected final int type;

        public Job(int type) {
            this.type = type;
        }

        public abstract void process();

        public abstract String getDesc();
    }

    public void executeJob(final Job job) {
        jobs.execute(new Runnable() {
            @Override
            public void run() {
                job.process();
            }
        });
    }

    public Connection getCurrentConnection() {
        return currentConnection;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
