// Stand-in for Xiaomi push (MiPush) internals: a task processor that runs its tasks one after another on one thread
// (a daemon thread when asked), at once or after a delay.
package app.base.concurrent;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    public abstract static class Task implements Runnable {
        public abstract void execute();

        @Override
        public void run() {
            execute();
        }
    }

    private final ScheduledThreadPoolExecutor executor;

    public TaskScheduler(final boolean daemon, final int maxQueued) {
        executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "TaskScheduler");
                thread.setDaemon(daemon);
                return thread;
            }
        });
    }

    public void submit(Task task) {
        executor.execute(task);
    }

    public void submitDelayed(Task task, long delay) {
        executor.schedule(task, delay, TimeUnit.MILLISECONDS);
    }
}
