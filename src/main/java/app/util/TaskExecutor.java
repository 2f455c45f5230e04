package app.util;

import app.base.concurrent.TaskScheduler;

/**
 * Static methods for running tasks on a shared scheduler.
 */
public class TaskExecutor {
    /**
     * Every static method submits to this single scheduler, created once when the class is loaded.
     */
    private static TaskScheduler executor = new TaskScheduler(true, 20);

    /**
     * Submits the given task to the shared scheduler.
     */
    public static void submit(TaskScheduler.Task task) {
        executor.submit(task);
    }

    /**
     * Submits the given task to the shared scheduler after the given delay.
     */
    public static void submitDelayed(TaskScheduler.Task task, long delay) {
        executor.submitDelayed(task, delay);
    }

    /**
     * Wraps the given runnable in a task and submits it to the shared scheduler.
     */
    public static void post(Runnable runnable) {
        // Each call wraps the runnable in a new task.
        executor.submit(new RunnableTask(runnable));
    }
}
