package com.example.lakes.externaldemonstrate.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class UiTaskRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Runs at once when called on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    /** Always queues it behind what the main thread already has to do. */
    public static void scheduleInQueue(Runnable task) {
        HANDLER.post(task);
    }

    public static void scheduleTaskOnUiThread(long delayMillis, Runnable task) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
