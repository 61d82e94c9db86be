/*
 * Full-screen page shown over the lock screen while charging, with a clock, date, battery level, a
 * random tip over a random background, and an ad in adContainer. A Timer thread checks the time
 * every second and sends message 0 to ScreenHandler to redraw the clock on the main thread;
 * message 1 clears the ad. Battery and close-dialog broadcasts drive the level display and the
 * home-key exit. EventBus events drive ad reloading and the visibility of the charging widgets. An
 * upward swipe from the bottom fifth closes the page, and a drag-view click refreshes it.
 * onDestroy stops all these sources and may launch DismissKeyguardActivity.
 */
package com.mivemex.weight.workout.fix.body.app.screen.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.PinkiePie;
import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.app.anim.AnimationEndAdapter;
import com.mivemex.weight.workout.fix.body.app.ad.AdBase;
import com.mivemex.weight.workout.fix.body.app.ad.AdWaterfallLoader;
import com.mivemex.weight.workout.fix.body.app.screen.events.AdStateEvent;
import com.mivemex.weight.workout.fix.body.app.screen.events.ChargingVisibilityEvent;
import com.mivemex.weight.workout.fix.body.app.widget.ChargingView;
import com.mivemex.weight.workout.fix.body.app.widget.DKDragView;
import com.mivemex.weight.workout.fix.body.app.widget.DisableSmartLockDialog;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.data.WorkoutData;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargingScreenActivity extends BaseActivity
        implements DKDragView.DragScrollListener,
        DKDragView.DragClickListener {

    private ImageView backgroundImage;
    private ImageView moreButton;

    private TextView timeText;
    private TextView dateText;

    private ChargingView chargingView;
    private View lineView;

    private ImageView chargingIcon;
    private TextView chargingText;
    private TextView numberText;

    private TextView contentText;
    private FrameLayout adContainer;

    private View rootView;
    /**
     * Phone height from DensityUtil, used as the scale for the swipe rules: a gesture must start
     * below 80% of it, and an upward drag past 30% of it closes the page.
     */
    private int screenHeight;

    private ScreenHandler handler;
    /**
     * Last displayed hour and minute. They are written by the Timer thread and read by updateTime
     * on the main thread after message 0 is handled.
     */
    private int hour;
    private int minute;
    /**
     * Keys into the WorkoutData maps for the current background and tip. onDragClick steps them
     * forward and wraps them to 0 at the map size.
     */
    private int imageIndex;
    private int contentIndex;

    /**
     * Bottom edge of lineView after its first layout. onScrollUp animates the stretched line back
     * to this value.
     */
    private int bottomY;
    /**
     * Y of the ACTION_DOWN that started the gesture, and the current finger distance from it,
     * which is negative while the finger is above the start point.
     */
    private float touchDownY;
    private float dragOffset;
    /**
     * Set on release to record whether the running slide animation should finish the activity when
     * it ends.
     */
    boolean dismissRequested = false;

    private PopupWindow menuPopup;

    private AdWaterfallLoader adLoader;
    /**
     * True once an AdView has been placed in adContainer. releaseAd resets it, so a type-0
     * AdStateEvent reloads only when nothing is showing.
     */
    private boolean adShown = false;

    private Timer clockTimer;

    @Override
    public int bindLayout() {
        return R.layout.activity_charging;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        setSteepStatusBar(true);
        // Lets the window draw behind the status bar and appear over the lock screen.
        setupWindowFlags();
        adShown = false;
    }

    @Override
    public void initView(View view) {
        rootView = findViewById(R.id.rootView);
        backgroundImage = findViewById(R.id.iv_background);
        timeText = findViewById(R.id.tv_time);
        dateText = findViewById(R.id.tv_date);
        chargingView = findViewById(R.id.v_power);
        lineView = findViewById(R.id.v_line);
        chargingIcon = findViewById(R.id.iv_charging);
        chargingText = findViewById(R.id.tv_charging);
        numberText = findViewById(R.id.tv_number);
        contentText = findViewById(R.id.tv_content);
        adContainer = findViewById(R.id.ad_layout);
        moreButton = findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);

        DKDragView dragView = findViewById(R.id.v_drag);
        dragView.setListener(this);
        dragView.setOnDragViewClickListener(this);

        screenHeight = DensityUtil.getPhoneHeight(this);
        // Only gestures that start in the bottom fifth of the screen are claimed; see
        // SlideTouchListener.
        rootView.setOnTouchListener(new SlideTouchListener());

        // Created before startClockTimer because the timer's first tick runs at once on another
        // thread and sends to handler.
        handler = new ScreenHandler(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Unregistered in onDestroy. ACTION_BATTERY_CHANGED is a sticky broadcast, so the current
        // level is delivered right after registering and the percentage shows without waiting for
        // a change.
        registerReceiver(batteryReceiver, filter);

        // Posted so that the immersive flags are applied after the current layout pass, once the
        // decor view is attached.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                hideSystemUiBarFromView(getWindow().getDecorView());
            }
        });

        // getBottom returns 0 before layout, so the value is read in a runnable that runs after
        // the line is laid out.
        lineView.post(new Runnable() {
            @Override
            public void run() {
                // Save line bottom
                bottomY = lineView.getBottom();
            }
        });

        setRandomContent();
        startClockTimer();
        loadAd();

        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * nextInt(49) gives tip keys 0 to 48, and nextInt(4) gives background keys 0 to 3; the modulo
     * leaves both unchanged. A key missing from its map falls back to 0, so key 0 must exist in
     * both maps, or get returns null.
     */
    private void setRandomContent() {
        // set text
        Random random = new Random();
        contentIndex = random.nextInt(49) % 50;
        if (!WorkoutData.callTips.containsKey(contentIndex)) {
            contentIndex = 0;
        }
        contentText.setText(WorkoutData.callTips.get(contentIndex));

        // set background
        imageIndex = random.nextInt(4) % 5;
        if (!WorkoutData.chargingBackgrounds.containsKey(imageIndex)) {
            imageIndex = 0;
        }
        backgroundImage.setImageResource(WorkoutData.chargingBackgrounds.get(imageIndex));
    }

    @Override
    protected void onResume() {
        super.onResume();

        hideSystemUiBarFromView(getWindow().getDecorView());
        AnalyticsHelper.logEvent(EventNames.SHOW_CHARGING_PAGE);
    }

    /**
     * Ticks every 1000 ms, starting immediately, on the Timer's own thread. It sends message 0
     * only when the hour or minute differs from the last shown value, so the text is redrawn about
     * once a minute. View updates are left to ScreenHandler because this thread must not touch
     * views.
     */
    private void startClockTimer() {
        Timer timer = new Timer();
        clockTimer = timer;
        timer.schedule(new TimerTask() {
            public void run() {
                Calendar calendar = Calendar.getInstance();
                int hourNew = calendar.get(Calendar.HOUR_OF_DAY);
                int minuteNew = calendar.get(Calendar.MINUTE);
                if (hour == hourNew && minute == minuteNew) {
                    return;
                }

                hour = hourNew;
                minute = minuteNew;
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    /**
     * Zero-pads the time to HH:mm; for example, hour 7 and minute 5 give 07:05. The date is built
     * as weekday name, a comma, month name and day of month. Calendar numbers weekdays 1 to 7
     * starting at Sunday and months 0 to 11, so the name maps must use those keys.
     */
    private void updateTime() {
        String hourString = hour < 10 ? "0" + hour : hour + "";
        String minuteString = minute < 10 ? "0" + minute : minute + "";
        timeText.setText(hourString + ":" + minuteString);

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);

        int weekday = calendar.get(Calendar.DAY_OF_WEEK);

        String chargingDate = WorkoutData.weekdayNames.get(weekday) + "," + WorkoutData.monthNames.get(month) + " " + calendar.get(Calendar.DAY_OF_MONTH);
        dateText.setText(chargingDate);
    }

    /**
     * Destroys the current loader but leaves the old ad view visible until the new loader's
     * onAdLoaded replaces it.
     */
    private void reloadAd() {
        releaseAd(false);
        loadAd();
    }

    /**
     * With clearContainer true, as sent by message 1, the container is also emptied and hidden.
     * adShown is reset in both cases.
     */
    private void releaseAd(boolean clearContainer) {
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }

        if (adContainer != null && clearContainer) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
        adShown = false;
    }

    /**
     * Creates a waterfall loader for placement "CS" that requests medium-rectangle banners. A
     * loaded result is shown only if it is an AdView, and it replaces whatever the container held.
     */
    private void loadAd() {
        adLoader = new AdWaterfallLoader("CS", new AdBase() {
            @Override
            public AdSize getAdmobBannerSize() {
                return AdSize.MEDIUM_RECTANGLE;
            }

            @Override
            public void onAdLoaded(Object object, String adName) {
                if (object instanceof AdView && adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView((AdView) object);
                    adContainer.setVisibility(View.VISIBLE);
                    adShown = true;
                }
            }

            @Override
            public void onAdClick(String adName) {
                super.onAdClick(adName);
            }

            @Override
            public void onAdClose(String adName) {
                super.onAdClose(adName);
            }

            @Override
            public void onNoshow() {}
        });
        AdWaterfallLoader loader = adLoader;
        AppApplication.getInstance().getApplicationContext();
        PinkiePie.DianePie();
    }

    /**
     * On Lollipop and later, the content lays out under a transparent status bar; on KitKat, a
     * translucent status bar is used instead. On every version, the window shows over the lock
     * screen and asks the system to dismiss a non-secure keyguard.
     */
    private void setupWindowFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /**
     * showBar is true when IMMERSIVE_STICKY is missing from the current flags, meaning the
     * immersive flags were never applied or have been cleared since. Only then are the
     * low-profile, layout, hide-navigation, fullscreen and sticky flags set together. Exceptions
     * are ignored.
     */
    public void hideSystemUiBarFromView(View view) {
        try {
            int flags = view.getSystemUiVisibility();
            boolean showBar = (flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != flags;
            if (showBar) {
                flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                if (Build.VERSION.SDK_INT >= 14) {
                    flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }
                if (Build.VERSION.SDK_INT >= 16) {
                    flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                }
                if (Build.VERSION.SDK_INT >= 18) {
                    flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
                view.setSystemUiVisibility(flags);
            }
        } catch (Exception e) {}
    }

    /**
     * Builds a new popup on each call, anchored below moreButton and shifted 100 px left. The
     * transparent background together with setOutsideTouchable lets a tap outside close it. Its
     * tv_disable item routes back to onClick.
     */
    private void showMenu() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_charging, null);
        menuPopup = new PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupView.findViewById(R.id.tv_disable).setOnClickListener(this);

        menuPopup.setContentView(popupView);
        menuPopup.setBackgroundDrawable(new ColorDrawable(0));
        menuPopup.setOutsideTouchable(true);
        menuPopup.setClippingEnabled(true);
        menuPopup.showAsDropDown(moreButton, -100, 0);
    }

    /**
     * Left empty so the back key cannot close the page. Closing goes through the swipe, the home
     * key or the disable dialog.
     */
    @Override
    public void onBackPressed() {}

    /**
     * Stops every source that could still reach the views after destruction: the receiver, the
     * timer, pending handler messages, the ad loader and EventBus. It then calls
     * DismissKeyguardActivity.startItself, which returns early unless the device is locked with a
     * lock set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(batteryReceiver);
        if (clockTimer != null) {
            clockTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);

        if (adLoader != null) {
            adLoader.destroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        DismissKeyguardActivity.startItself(this);
    }

    // Drag click
    @Override
    public void onDragClick() {
        // Steps the tip and background to their next keys and wraps each to 0 at its map size. For
        // example, with 4 backgrounds, index 3 becomes 0.
        contentIndex += 1;
        if (contentIndex >= WorkoutData.callTips.size()) {
            contentIndex = 0;
        }
        contentText.setText(WorkoutData.callTips.get(contentIndex));

        imageIndex += 1;
        if (imageIndex >= WorkoutData.chargingBackgrounds.size()) {
            imageIndex = 0;
        }

        // Update image
        if (backgroundImage.getDrawable() != null) {
            // Cross-fades from the current drawable to the new one over 700 ms. When there is no
            // current drawable, the new one is set directly.
            TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                    backgroundImage.getDrawable(),
                    getResources().getDrawable(WorkoutData.chargingBackgrounds.get(imageIndex))
            });
            backgroundImage.setImageDrawable(td);
            td.startTransition(700);
        } else {
            backgroundImage.setImageDrawable(
                    getResources().getDrawable(WorkoutData.chargingBackgrounds.get(imageIndex)));
        }

        // Fetches a fresh ad to go with the new content.
        reloadAd();

        // Log analytics
        AnalyticsHelper.logEvent(EventNames.CHARGING_PAGE_PULL_REFRESH);
    }

    // Drag scroll
    @Override
    public void onScrollMove(int height) {
        // Stretches lineView downward by height pixels through a direct layout call. Layout params
        // are not changed, so onScrollUp must animate the bottom back.
        lineView.layout(lineView.getLeft(), lineView.getTop(), lineView.getRight(), lineView.getBottom() + height);
    }

    // Drag scroll
    @Override
    public void onScrollUp() {
        // Animates the bottom edge from its stretched value back to bottomY over 150 ms.
        ValueAnimator animator = ValueAnimator.ofInt(lineView.getBottom(), bottomY);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) ((Integer) animator.getAnimatedValue());
                lineView.layout(lineView.getLeft(), lineView.getTop(), lineView.getRight(), value);
            }
        });
        animator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                showMenu();
                break;
            case R.id.tv_disable: {
                if (menuPopup != null) {
                    menuPopup.dismiss();
                }
                // Choosing disable stores key_is_close_charging_battery as true and finishes the
                // page. Cancelling re-hides the system bars 50 ms later, after the dialog has
                // gone.
                DisableSmartLockDialog dialog = new DisableSmartLockDialog(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setListener(new DisableSmartLockDialog.DisableListener() {
                    @Override
                    public void onDisable() {
                        PreferenceHelper.setBoolean("key_is_close_charging_battery", true);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideSystemUiBarFromView(getWindow().getDecorView());
                            }
                        }, 50);
                    }
                });
                dialog.show();
                break;
            }
        }
    }

    // EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdStateEvent event) {
        // Type 0 cancels a pending ad clear and reloads only if no ad is showing. Any other type
        // schedules message 1, which clears and hides the ad after 10 seconds unless a type-0
        // event arrives first.
        if (event.getType() == 0) {
            if (!adShown) {
                reloadAd();
            }
            handler.removeMessages(1);
        } else {
            handler.sendEmptyMessageDelayed(1, 10 * 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChargingVisibilityEvent event) {
        // Type 0 shows the charging icon, label, percentage and level view. Any other type makes
        // them INVISIBLE, so they keep their space in the layout.
        if (event.getType() == 0) {
            chargingIcon.setVisibility(View.VISIBLE);
            chargingText.setVisibility(View.VISIBLE);
            numberText.setVisibility(View.VISIBLE);
            chargingView.setVisibility(View.VISIBLE);
        } else {
            chargingIcon.setVisibility(View.INVISIBLE);
            chargingText.setVisibility(View.INVISIBLE);
            numberText.setVisibility(View.INVISIBLE);
            chargingView.setVisibility(View.INVISIBLE);
        }
    }

    // Broadcasts
    BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The percentage uses integer math as level*100/scale. For example, level 45 of scale
            // 50 gives 90, position 0.9 and the text 90%. The view and text change only when the
            // position differs from the one shown.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int max = intent.getIntExtra("scale", 0);
                int rate = intent.getIntExtra("level", 100) * 100 / max;

                float position = rate / 100.0f;
                if (chargingView.getPosition() != position) {
                    chargingView.setPosition(position);
                    numberText.setText(String.valueOf(rate) + "%");
                }
            } else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // On ACTION_CLOSE_SYSTEM_DIALOGS with reason homekey, the page logs close code 1
                // and finishes. Other reasons are ignored.
                String reason = intent.getStringExtra("reason");
                if(android.text.TextUtils.equals(reason, "homekey")) {
                    // Log analytics
                    AnalyticsHelper.logCloseCharging(1);
                    finish();
                }
            }
        }
    };

    // Touch
    class SlideTouchListener implements View.OnTouchListener {

        @SuppressLint("ObjectAnimatorBinding")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false on a down event above 80% of screenHeight gives up the gesture, so
            // only drags that start in the bottom fifth reach MOVE and UP.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownY = event.getY();
                    if (touchDownY < screenHeight * 0.8) {
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only upward movement scrolls the content; the scroll value is the positive
                    // distance moved.
                    dragOffset = event.getY() - touchDownY;
                    if (dragOffset <= 0) {
                        rootView.scrollTo(0, (int) -dragOffset);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A drag past 30% of screenHeight, such as more than 600 px on a 2000 px
                    // screen, slides the content fully off in 300 ms and then finishes with close
                    // code 0. A shorter drag springs back to 0 in 200 ms. The update listener is
                    // what scrolls rootView.
                    if (dragOffset < 0) {
                        ObjectAnimator animator;
                        if (dragOffset < -screenHeight * 0.3) {
                            animator = ObjectAnimator.ofInt(this, "number", (int) -dragOffset, screenHeight);
                            animator.setDuration(300);
                            dismissRequested = true;
                        } else {
                            animator = ObjectAnimator.ofInt(this, "number", (int) -dragOffset, 0);
                            animator.setDuration(200);
                            dismissRequested = false;
                        }
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            public void onAnimationUpdate(ValueAnimator animation) {
                                rootView.scrollTo(0, ((Integer) animation.getAnimatedValue()).intValue());
                            }
                        });
                        animator.addListener(new AnimationEndAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (dismissRequested) {
                                    // Log analytics
                                    AnalyticsHelper.logCloseCharging(0);
                                    finish();
                                }
                            }
                        });
                        animator.start();
                        break;
                    } else {
                        // A release with no upward drag simply resets the scroll.
                        rootView.scrollTo(0, 0);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Runs on the main thread's looper because it is created in initView. It holds the activity
     * through a SoftReference and drops messages once the activity is gone or finishing.
     */
    static class ScreenHandler extends Handler {

        SoftReference<ChargingScreenActivity> activityRef;

        ScreenHandler(ChargingScreenActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }

            switch (msg.what) {
                case 0: {
                    activityRef.get().updateTime();
                    break;
                }
                case 1: {
                    activityRef.get().releaseAd(true);
                    break;
                }
            }
        }
    }
}
