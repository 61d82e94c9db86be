package com.quick.easyswipe.swipe;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quick.easyswipe.callback.EasySwipeFunctionCallback;
import com.quick.easyswipe.callback.FloatingViewCallback;
import com.quick.easyswipe.callback.ServerConfigCallback;
import com.quick.easyswipe.callback.SwipeViewCallback;
import com.quick.easyswipe.model.SwipeMenuItem;
import com.quick.easyswipe.swipe.common.LogConfig;
import com.quick.easyswipe.swipe.service.JobLocalService;
import com.quick.easyswipe.swipe.service.SwipeService;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops the swipe service, and shows the edge catch views and the swipe menu as
 * overlay windows. A swipe inward from a catch view opens the menu; a menu item starts its
 * activity.
 */
public class SwipeManager {
    private static final int JOB_ID = 0x5717;
    private static final SwipeManager INSTANCE = new SwipeManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> catchViews = new ArrayList<>();
    private FrameLayout swipeView;
    private boolean serviceStarted;

    private final Runnable autoClose = new Runnable() {
        @Override
        public void run() {
            hideSwipeView();
        }
    };

    public static SwipeManager getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return EasySwipeManager.getInstance().getApplication();
    }

    /**
     * Schedules JobLocalService, which starts the service; from API 26 a background app may not
     * start it directly. Without force, nothing happens while the service runs.
     */
    public void tryStartService26(boolean force) {
        if (!force && serviceStarted) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler scheduler = (JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context(), JobLocalService.class))
                    .setOverrideDeadline(0)
                    .build();
            scheduler.schedule(job);
        } else {
            startService26();
        }
    }

    public void startService26() {
        context().startService(new Intent(context(), SwipeService.class));
        serviceStarted = true;
    }

    public void stopService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ((JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(JOB_ID);
        }
        context().stopService(new Intent(context(), SwipeService.class));
        serviceStarted = false;
        hideCatchView();
        hideSwipeView();
    }

    private WindowManager windowManager() {
        return (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
    }

    @SuppressWarnings("deprecation")
    private WindowManager.LayoutParams overlayParams(int width, int height, int gravity) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }

    private int dp(int dp) {
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows a thin catch view at each screen edge while swipe is on and overlays are allowed.
     */
    public void showCatchView() {
        if (!SwipeSwitch.isEasySwipeOn() || !catchViews.isEmpty()) {
            return;
        }
        FloatingViewCallback callback = EasySwipeManager.getInstance().getFloatingViewCallback();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context())) {
            if (callback != null) {
                callback.onAddView(false);
            }
            return;
        }
        try {
            for (boolean fromLeft : new boolean[]{true, false}) {
                View catchView = createCatchView(fromLeft);
                windowManager().addView(catchView, overlayParams(dp(12), dp(160),
                        (fromLeft ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL));
                catchViews.add(catchView);
            }
            if (callback != null) {
                callback.onAddView(true);
            }
        } catch (RuntimeException e) {
            if (LogConfig.enabled) {
                Log.e("easy-swipe", "add catch view failed: " + e.getMessage());
            }
            hideCatchView();
            if (callback != null) {
                callback.onAddView(false);
            }
        }
    }

    public void hideCatchView() {
        for (View view : catchViews) {
            removeView(view);
        }
        catchViews.clear();
    }

    private void removeView(View view) {
        try {
            windowManager().removeView(view);
        } catch (RuntimeException e) {
            if (LogConfig.enabled) {
                Log.e("easy-swipe", "remove view failed: " + e.getMessage());
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private View createCatchView(final boolean fromLeft) {
        final View view = new View(context());
        view.setBackgroundColor(0x33000000);
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private boolean opened;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ServerConfigCallback config = EasySwipeManager.getInstance().getServerConfigCallback();
                boolean scale = config != null && config.enableScaleAnimation4Touch();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        opened = false;
                        if (scale) {
                            v.setScaleX(1.5f);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float distance = fromLeft ? event.getRawX() - downX : downX - event.getRawX();
                        if (!opened && distance > dp(24)) {
                            opened = true;
                            showSwipeView(fromLeft);
                        }
                        break;
                    default:
                        v.setScaleX(1f);
                        break;
                }
                return true;
            }
        });
        return view;
    }

    /**
     * Opens the menu at the side the swipe came from, with the host's menu items.
     */
    void showSwipeView(boolean fromLeft) {
        if (swipeView != null) {
            return;
        }
        EasySwipeManager manager = EasySwipeManager.getInstance();
        final ServerConfigCallback config = manager.getServerConfigCallback();
        final FrameLayout container = new FrameLayout(context());
        container.setBackgroundColor(0x66000000);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config == null || config.blankClickCancelable()) {
                    hideSwipeView();
                }
            }
        });
        LinearLayout menu = new LinearLayout(context());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(manager.getWhiteThemeBgColor());
        List<SwipeMenuItem> items = manager.getSwipeMenu();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0 && manager.isDrawSplitLine()) {
                View line = new View(context());
                line.setBackgroundColor(0x1F000000);
                menu.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            menu.addView(createItemView(items.get(i)), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
        }
        container.addView(menu, new FrameLayout.LayoutParams(dp(240), ViewGroup.LayoutParams.WRAP_CONTENT,
                (fromLeft ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL));
        try {
            windowManager().addView(container, overlayParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        } catch (RuntimeException e) {
            if (LogConfig.enabled) {
                Log.e("easy-swipe", "add swipe view failed: " + e.getMessage());
            }
            return;
        }
        swipeView = container;
        if (manager.getEasySwipeViewCallback() != null) {
            manager.getEasySwipeViewCallback().swipeViewShown(container);
        }
        if (manager.getEasySwipeFunctionCallback() != null) {
            manager.getEasySwipeFunctionCallback().onSwipeOpened(fromLeft);
        }
        if (config != null && config.delayedCloseSwipeViewTimeMillis() > 0) {
            handler.postDelayed(autoClose, config.delayedCloseSwipeViewTimeMillis());
        }
    }

    private View createItemView(final SwipeMenuItem item) {
        TextView view = new TextView(context());
        view.setText(item.getTitle());
        view.setTextColor(0xFF212121);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(dp(16), 0, dp(16), 0);
        view.setCompoundDrawablePadding(dp(12));
        if (item.getIconResId() != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(item.getIntent());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context().startActivity(intent);
                EasySwipeFunctionCallback callback = EasySwipeManager.getInstance().getEasySwipeFunctionCallback();
                if (callback != null) {
                    callback.onMenuItemClicked(item);
                }
                hideSwipeView();
            }
        });
        return view;
    }

    public void hideSwipeView() {
        handler.removeCallbacks(autoClose);
        if (swipeView == null) {
            return;
        }
        removeView(swipeView);
        swipeView = null;
        EasySwipeManager manager = EasySwipeManager.getInstance();
        SwipeViewCallback viewCallback = manager.getEasySwipeViewCallback();
        if (viewCallback != null) {
            viewCallback.swipeViewHidden();
        }
        if (manager.getEasySwipeFunctionCallback() != null) {
            manager.getEasySwipeFunctionCallback().onSwipeClosed();
        }
    }
}
