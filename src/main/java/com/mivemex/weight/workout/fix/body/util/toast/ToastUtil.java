/*
 * Shows toasts with a custom layout from anywhere in the app. Every public show call ends in
 * showToast, which posts to the main looper and cancels any toast still held in the static toast
 * field. It then builds a fresh toast from the application context, applies text colour, position
 * and background from the static style fields, and shows it. Because the field holds only the
 * latest toast, a new message replaces the one on screen rather than queueing behind it.
 */
package com.mivemex.weight.workout.fix.body.util.toast;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.TextViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

/**
 * Toast工具类
 *
 */

public class ToastUtil {
    private static final Handler sHandler;
    private static int unsetColor;
    private static int gravity;
    private static int xOffset;
    private static int yOffset;
    private static int backgroundTint;
    private static int backgroundResource;
    private static int textColor;
    private static boolean isShowing;
    private static Toast toast;

    static {
        // Posting every show to the main looper lets callers on any thread use this class, and
        // runs cancel and creation in order on one thread.
        sHandler = new Handler(Looper.getMainLooper());

        unsetColor = -1;
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        xOffset = 0;
        // 64 dp above the bottom, converted to pixels with rounding: at density 2 this is
        // (int)(128 + 0.5) = 128.
        yOffset = (int) (64.0F * DensityUtil.density + 0.5);
        // This value acts as the not-set marker for the tint and the text colour; showToast and
        // applyBackground skip those steps while a field still holds it.
        backgroundTint = -16777217;
        // -1 means no background resource, which lets applyBackground fall through to the tint
        // branch.
        backgroundResource = -1;
        textColor = -16777217;
        isShowing = false;
    }

    public static void showShort(final CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(final int resId) {
        showResource(resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(final CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void showResource(final int resId, final int duration) {
        // toString drops any styling the resource text carries, so only plain text is shown.
        final CharSequence text = AppApplication.getInstance().getResources().getText(resId).toString();
        showToast(text, duration);
    }

    @SuppressWarnings("ResourceType")
    private static void showToast(final CharSequence text, final int duration) {
        sHandler.post(new Runnable() {
            @Override public void run() {
                // Clears the previous toast first, so only the newest one stays visible.
                cancel();
                toast = Toast.makeText(AppApplication.getInstance(), text, duration);
                View rootView = LayoutInflater.from(AppApplication.getInstance()).inflate(R.layout.layout_toast, null);
                toast.setView(rootView);
                TextView textView = (TextView) rootView.findViewById(R.id.tv_toast);
                textView.setText(text);
                // The base text appearance is applied before the colour override, so a set
                // textColor is not replaced by it.
                TextViewCompat.setTextAppearance(textView, android.R.style.TextAppearance);
                if (textColor != -16777217) {
                    textView.setTextColor(textColor);
                }
                toast.setGravity(gravity, xOffset, yOffset);
                applyBackground(textView);
                toast.show();
            }
        });
    }

    /**
     * 适当添加一些背景色等,覆盖系统的样式
     *
     */
    private static void applyBackground(TextView textView) {
        View view = toast.getView();
        // A resource background wins over a tint. The text view is made transparent so that only
        // the toast's background shows.
        if (backgroundResource != -1) {
            view.setBackgroundResource(backgroundResource);
            textView.setBackgroundColor(Color.TRANSPARENT);
        } else if (backgroundTint != -16777217) {
            Drawable toastDrawable = view.getBackground();
            Drawable textDrawable = textView.getBackground();

            // When both drawables exist, only the outer one is tinted and the text background is
            // cleared, avoiding a doubled colour. When neither exists, the view gets a flat
            // colour.
            if (toastDrawable != null && textDrawable != null) {
                toastDrawable.setColorFilter(new PorterDuffColorFilter(backgroundTint, PorterDuff.Mode.SRC_IN));
                textView.setBackgroundColor(Color.TRANSPARENT);
            } else if (toastDrawable != null) {
                toastDrawable.setColorFilter(new PorterDuffColorFilter(backgroundTint, PorterDuff.Mode.SRC_IN));
            } else if (textDrawable != null) {
                textDrawable.setColorFilter(new PorterDuffColorFilter(backgroundTint, PorterDuff.Mode.SRC_IN));
            } else {
                view.setBackgroundColor(backgroundTint);
            }
        }
    }
}
