/*
 * Runs when JobScheduler fires the job and asks SwipeManager to start its service, at most once
 * per 10 seconds. A static timestamp shared across instances enforces that limit. Every path
 * returns false, so the job counts as finished at once.
 */
package com.quick.easyswipe.swipe.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.util.Log;

import com.quick.easyswipe.swipe.common.LogConfig;
import com.quick.easyswipe.swipe.SwipeManager;

/**
 * Job service.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobLocalService extends JobService {

    /**
     * Zero lets the first check pass, since the current epoch time is far above 10000 ms.
     */
    private static long lastStartTime = 0;

    private static boolean shouldStartJob() {

        // 控制在10s内，只启动一次JOb服务
        long currTime = System.currentTimeMillis();
        // For example, last start 1000 and now 8000 gives 7000, which is refused; now 12000 gives
        // 11000, which is accepted and stored.
        if (currTime - lastStartTime < 10000) {
            if (LogConfig.enabled) {
                Log.d("easy-swipe", "onStartJob check:" + false);
            }
            return false;
        } else {
            lastStartTime = currTime;

            if (LogConfig.enabled) {
                Log.d("easy-swipe", "onStartJob check:" + true);
            }
            return true;
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!shouldStartJob()) {

            return false;
        }

        if (LogConfig.enabled) {
            Log.d("easy-swipe", "onStartJob...");
        }
        // 启动服务
        try {
            SwipeManager.getInstance().startService26();
            if (LogConfig.enabled) {
                Log.d("easy-swipe", "JobLocalService startService!");
            }
        } catch (Exception e) {
            if (LogConfig.enabled) {
                // A failed start is only logged; the job still reports done.
                Log.e("easy-swipe", "onStartJob e:" + e.getMessage());
            }
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (LogConfig.enabled) {
            Log.d("easy-swipe", "onStopJob...");
        }

        // Returning false asks JobScheduler not to reschedule the stopped job.
        return false;
    }
}
