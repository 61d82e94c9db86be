/*
 * Blank activity that asks the system to dismiss the keyguard, then closes itself when the user
 * unlocks the device or taps the screen. startItself launches it only when KeyguardUtils reports a
 * locked keyguard and a set lock. The static instance field points at the live activity from
 * onCreate until onDestroy.
 */
package com.mivemex.weight.workout.fix.body.app.screen.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.util.keyguard.KeyguardUtils;

public class DismissKeyguardActivity extends Activity{

    public static DismissKeyguardActivity instance;

    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                finish();
            }
        }
    };

    /**
     * Returns without starting anything unless both checks pass. ChargingScreenActivity calls this
     * from its onDestroy.
     */
    public static final void startItself(Context context) {
        if (!KeyguardUtils.isKeyguardLocked(context) || !KeyguardUtils.isHaveLock(context)) {
            return;
        }

        Intent intent = new Intent(context, DismissKeyguardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        setContentView(R.layout.activity_blank);

        // Fullscreen and a translucent status bar keep the page visually empty while the dismiss
        // request is made.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // This assignment adds FLAG_DISMISS_KEYGUARD and keeps the window flags, including
        // the ones added just above.
        winParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        win.setAttributes(winParams);

        // Finish once the user unlocks the device
        IntentFilter filter = new IntentFilter();
        // ACTION_USER_PRESENT arrives after the user unlocks, which is when this page is no longer
        // needed. The receiver is registered with the highest priority and unregistered in
        // onDestroy.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(screenReceiver, filter);

        // A tap anywhere on the root view also closes the page without waiting for the unlock.
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(screenReceiver);
        screenReceiver = null;

        // Cleared so the static field does not keep a destroyed activity reachable.
        instance = null;
    }
}
