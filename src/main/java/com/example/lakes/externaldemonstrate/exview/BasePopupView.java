package com.example.lakes.externaldemonstrate.exview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.battery.PopupManager;
import com.example.lakes.externaldemonstrate.log.LogUtil;
import com.example.lakes.externaldemonstrate.task.UiTaskRunner;

/**
 * A popup shown as an overlay window over whatever is on screen. show() builds it through
 * onCreate and adds it; dismiss removes it. The host hears of both.
 */
public abstract class BasePopupView extends FrameLayout {
    protected ExternalMagicManager.MagicType magicType;
    private boolean showing;
    private long showTime;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract void onCreate();

    protected abstract boolean shouldFullScreen();

    protected void setContentView(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public <T extends View> T findViewById(Class<T> type, int id) {
        return type.cast(findViewById(id));
    }

    protected void bindClick(int id, OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public PopupManager.ShowResult show() {
        if (showing) {
            return PopupManager.ShowResult.ACTION_FAILED;
        }
        onCreate();
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        int height = shouldFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        try {
            windowManager().addView(this, params);
        } catch (RuntimeException e) {
            LogUtil.e("magic_action", "cannot show " + magicType + ": " + e.getMessage());
            return PopupManager.ShowResult.ACTION_FAILED;
        }
        showing = true;
        showTime = System.currentTimeMillis();
        PopupManager.getInstance().setCurrentPopup(this);
        ExternalMagicManager.getInstance().responseOnViewPopup(magicType, this, null, null);
        int dismissTime = ExternalMagicManager.getInstance().getServerConfig(magicType).mDT;
        if (dismissTime > 0 && dismissTime < Integer.MAX_VALUE) {
            UiTaskRunner.scheduleTaskOnUiThread(dismissTime, new Runnable() {
                @Override
                public void run() {
                    dismiss(ExternalMagicManager.MagicClose.M_CLOSE);
                }
            });
        }
        return PopupManager.ShowResult.ACTION_SUCCESS;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss(ExternalMagicManager.MagicClose magicClose) {
        if (!showing) {
            return;
        }
        ExternalMagicManager.getInstance().responseBeforeViewHide(showTime, magicType, magicClose);
        remove();
        ExternalMagicManager.getInstance().responseOnViewHide(magicType, magicClose);
    }

    /** Takes the window away without telling the host. */
    public void remove() {
        if (!showing) {
            return;
        }
        showing = false;
        try {
            windowManager().removeView(this);
        } catch (RuntimeException e) {
            LogUtil.e("magic_action", "cannot remove " + magicType + ": " + e.getMessage());
        }
        PopupManager.getInstance().setCurrentPopup(null);
    }
}
