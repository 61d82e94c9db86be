package com.mivemex.weight.workout.fix.body.app.widget;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts up from a base time on the elapsedRealtime clock and shows it as MM:SS (H:MM:SS from an
 * hour on), inside the format's %s when a format is set. While running it ticks once a second and
 * hands itself to the tick listener.
 */
public class MyChronometer extends TextView {

    public interface OnChronometerTickListener {
        void onChronometerTick(MyChronometer chronometer);
    }

    private long base;
    private String format;
    private boolean running;
    private OnChronometerTickListener onChronometerTickListener;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                updateText(SystemClock.elapsedRealtime());
                dispatchChronometerTick();
                postDelayed(this, 1000);
            }
        }
    };

    public MyChronometer(Context context) {
        this(context, null);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        base = SystemClock.elapsedRealtime();
        updateText(base);
    }

    public void setBase(long base) {
        this.base = base;
        dispatchChronometerTick();
        updateText(SystemClock.elapsedRealtime());
    }

    public long getBase() {
        return base;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        onChronometerTickListener = listener;
    }

    public void start() {
        if (!running) {
            running = true;
            tickRunnable.run();
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(tickRunnable);
    }

    private void updateText(long now) {
        String text = DateUtils.formatElapsedTime((now - base) / 1000);
        if (format != null) {
            text = String.format(format, text);
        }
        setText(text);
    }

    private void dispatchChronometerTick() {
        if (onChronometerTickListener != null) {
            onChronometerTickListener.onChronometerTick(this);
        }
    }
}
