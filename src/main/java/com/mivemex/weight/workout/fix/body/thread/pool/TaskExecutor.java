package com.mivemex.weight.workout.fix.body.thread.pool;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Background work of the app. run() uses one serial worker: tasks run in the order they were
 * given (seeding, then the course cache), never at the same time.
 */
public class TaskExecutor {
    private static final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
    private static final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(2);
    private static final Map<Runnable, ScheduledFuture<?>> scheduledTasks = new ConcurrentHashMap<>();
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void run(Runnable task) {
        serialExecutor.execute(task);
    }

    public static void schedule(long delayMillis, Runnable task) {
        scheduledTasks.put(task, scheduledExecutor.schedule(task, delayMillis, TimeUnit.MILLISECONDS));
    }

    /** Runs the task every period ms; a run that takes longer than the period delays the next. */
    public static void scheduleTaskAtFixedRateIncludingTaskRunningTime(long delayMillis, long periodMillis, Runnable task) {
        scheduledTasks.put(task, scheduledExecutor.scheduleAtFixedRate(task, delayMillis, periodMillis, TimeUnit.MILLISECONDS));
    }

    public static void removeScheduledTask(Runnable task) {
        if (task == null) {
            return;
        }
        ScheduledFuture<?> future = scheduledTasks.remove(task);
        if (future != null) {
            future.cancel(true);
        }
        uiHandler.removeCallbacks(task);
    }

    public static void scheduleTaskOnUiThread(long delayMillis, Runnable task) {
        uiHandler.postDelayed(task, delayMillis);
    }
}
