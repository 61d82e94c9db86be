package com.quick.easyswipe.swipe.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quick.easyswipe.swipe.SwipeManager;

/**
 * Keeps the process alive while swipe is on; the catch and menu views go when it stops.
 */
public class SwipeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        SwipeManager.getInstance().hideCatchView();
        SwipeManager.getInstance().hideSwipeView();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
