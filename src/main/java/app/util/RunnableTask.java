/*
 * Adapts a plain Runnable into a TaskScheduler task; execute just runs it.
 */
package app.util;

import app.base.concurrent.TaskScheduler;

final class RunnableTask extends TaskScheduler.Task {
    final Runnable task;

    RunnableTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void execute() {
        this.task.run();
    }
}
