/*
 * Supplies the image pipeline with its thread pools, built once in the constructor and returned
 * unchanged by each getter. Local storage reads, local storage writes and thumbnail production
 * share one two-thread pool made with the default thread factory. Decoding and background work get
 * pools sized to the given processor count, on background-priority threads. Lightweight work runs
 * on a single background-priority thread.
 */
package com.app.micaihu.view.newsdetail;

import android.os.Process;

import com.facebook.imagepipeline.core.ExecutorSupplier;
import com.facebook.imagepipeline.core.PriorityThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class PriorityExecutorSupplier implements ExecutorSupplier {
    private static final int THREAD_COUNT = 2;
    private static final int SINGLE_THREAD_COUNT = 1;

    private final ScheduledExecutorService backgroundExecutor;
    private final Executor lightweightExecutor;
    private final Executor ioExecutor;
    private final Executor decodeExecutor;


    /**
     * runtimeAvailableProcessors sizes both the decode pool and the background pool. A value of 0
     * or less makes newFixedThreadPool throw IllegalArgumentException.
     */
    public PriorityExecutorSupplier(int runtimeAvailableProcessors) {
        PriorityThreadFactory threadFactory = new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND);

        ioExecutor = Executors.newFixedThreadPool(THREAD_COUNT);
        decodeExecutor = Executors.newFixedThreadPool(runtimeAvailableProcessors, threadFactory);
        backgroundExecutor = Executors.newScheduledThreadPool(runtimeAvailableProcessors, threadFactory);
        lightweightExecutor = Executors.newFixedThreadPool(SINGLE_THREAD_COUNT, threadFactory);


    }

    @Override
    public Executor forBackgroundTasks() {
        return backgroundExecutor;
    }

    @Override
    public Executor forDecode() {
        return decodeExecutor;
    }

    @Override
    public Executor forLightweightBackgroundTasks() {
        return lightweightExecutor;
    }

    @Override
    public Executor forLocalStorageRead() {
        return ioExecutor;
    }

    @Override
    public Executor forLocalStorageWrite() {
        return ioExecutor;
    }

    @Override
    public Executor forThumbnailProducer() {
        return ioExecutor;
    }

    /**
     * Returns the same scheduled pool as forBackgroundTasks, so delayed and immediate background
     * work compete for the same threads.
     */
    @Override
    public ScheduledExecutorService scheduledExecutorServiceForBackgroundTasks() {
        return backgroundExecutor;
    }
}
