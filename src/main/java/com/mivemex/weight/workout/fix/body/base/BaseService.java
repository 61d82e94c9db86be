/*
 * Started-only service base that logs its creation and destruction under the concrete subclass's
 * name.
 */
package com.mivemex.weight.workout.fix.body.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mivemex.weight.workout.fix.body.log.LogUtils;

public class BaseService extends Service{

    private String logTag = "Fat Burning Workout";
    protected final String className = getClass().getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void $Log(String msg){
        LogUtils.d(logTag,msg);
    }

    @Override
    public void onCreate() {
        $Log(className+"--->onCreate()");
    }

    @Override
    public void onDestroy() {
        $Log(className+"--->onDestroy()");
    }
}
