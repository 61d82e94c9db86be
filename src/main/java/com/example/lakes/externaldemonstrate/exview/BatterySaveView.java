/*
 * Plays a timed battery-saving popup, typed M_BS. A pulsing lightning icon and a spinning line run
 * while a CountDownTimer cycles trailing dots for six seconds. A task scheduled with the same 6000
 * delay then fades the line out and swaps the lightning icon for a done icon with a minutes
 * message. onCreate sets the root margins, builds views and listeners, stamps TIM_LTSSUHP and
 * TIM_LTABS with the current time and increments BDP_NUMBER. The closed flag, set by the close
 * button, stops the scheduled result step after dismissal, and the disable menu toggles BS_S.
 */
package com.example.lakes.externaldemonstrate.exview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lakes.externaldemonstrate.R;
import com.example.lakes.externaldemonstrate.task.UiTaskRunner;
import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.util.DensityUtil;
import com.example.lakes.externaldemonstrate.util.Prefs;

import java.util.Random;

public class BatterySaveView extends BasePopupView implements View.OnClickListener {

    private Context context;
    private RelativeLayout saveMoreLayout;
    private ImageView lightningIcon, lineIcon;
    private View saveLayout;
    private TextView electricityText, omitText;
    /**
     * Counts timer ticks to choose the dot pattern; it is never reset, so only its value modulo 3
     * matters.
     */
    private int tickCount = 0;
    private AlphaAnimation lightningAnim;
    private Animation rotateAnim;
    /**
     * Holds the rotation. fadeOutLine later adds an alpha fade to this same set and restarts it,
     * so the line keeps turning while it fades.
     */
    private AnimationSet as;
    /**
     * Kept in a field so the close handler can cancel the ticks.
     */
    private CountDownTimer dotsTimer;
    /**
     * Set only by the close button. The scheduled result task reads it and skips its work once the
     * popup has been closed.
     */
    private boolean closed = false;

    public BatterySaveView(Context context) {
        super(context);
        this.context = context;
        magicType = ExternalMagicManager.MagicType.M_BS;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.magic_activity_bs);
        // The cast needs the parent of layout_rl_root to be a RelativeLayout, otherwise a
        // ClassCastException is thrown. The 40 dp top and 16 dp side margins are converted to
        // pixels and applied by the setLayoutParams call.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.layout_rl_root).getLayoutParams();
        layoutParams.topMargin = DensityUtil.dp2Px(context, 40);
        layoutParams.leftMargin = DensityUtil.dp2Px(context, 16);
        layoutParams.rightMargin = DensityUtil.dp2Px(context, 16);
        findViewById(R.id.layout_rl_root).setLayoutParams(layoutParams);
        // initViews must come before bindListeners, which uses the saveMoreLayout field that
        // initViews assigns.
        initViews();
        bindListeners();
        Prefs.setLong(context, "TIM_LTSSUHP", System.currentTimeMillis());
        Prefs.setLong(context, "TIM_LTABS", System.currentTimeMillis());
        // Same read-increment-write pattern as the other counters: default 0, so the first show
        // stores 1.
        int count = Prefs.getInt(context, "BDP_NUMBER", 0);
        ++count;
        Prefs.setInt(context, "BDP_NUMBER", count);
    }

    @Override
    protected boolean shouldFullScreen() {
        return false;
    }

    private void initViews() {
        saveMoreLayout = findViewById(RelativeLayout.class, R.id.layout_save_more);
        lineIcon = findViewById(ImageView.class, R.id.iv_save_line);
        lightningIcon = findViewById(ImageView.class, R.id.iv_save_lightning);
        saveLayout = findViewById(R.id.layout_save);
        electricityText = findViewById(TextView.class, R.id.tv_save_electricity);
        omitText = findViewById(TextView.class, R.id.tv_save_electricity_omit);
        lightningAnim = (AlphaAnimation) AnimationUtils.loadAnimation(this.getContext(), R.anim.battery_lightning_1_05);
        lightningIcon.startAnimation(lightningAnim);

        as = new AnimationSet(true);
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnim = AnimationUtils.loadAnimation(this.getContext(), R.anim.save_rotate_anim);
        as.setInterpolator(lir);
        as.addAnimation(rotateAnim);
        lineIcon.startAnimation(as);

        findViewById(R.id.layout_save_close).setOnClickListener(this);

        // This text stays until showSaveResult replaces it with the minutes message.
        electricityText.setText(context.getResources().getString(R.string.battery_saving));
        // Cycles the trailing dots while saving is in progress
        dotsTimer = new CountDownTimer(6000, 500) {
            @Override
            public void onTick(long l) {
                tickCount++;
                // The ticks map to "." for 1, ".." for 2 and "..." for 3, then repeat. A 6000 span
                // at 500 per tick gives about a dozen ticks.
                switch (tickCount % 3) {
                    case 0:
                        omitText.setText("...");
                        break;
                    case 1:
                        omitText.setText(".");
                        break;
                    case 2:
                        omitText.setText("..");
                        break;
                }
            }

            @Override
            public void onFinish() {
                // The dots are removed once the countdown ends, so the result text that follows
                // has no trailing dots.
                omitText.setVisibility(View.GONE);
            }
        }.start();

        // This task runs separately from dotsTimer; both use 6000, so the result step appears
        // about when the dots stop.
        UiTaskRunner.scheduleTaskOnUiThread(6000, new Runnable() {
            @Override
            public void run() {
                // Without this check the animations would restart on views of a popup the user has
                // already closed.
                if (closed) {
                    return;
                }
                fadeOutLine();
                showSaveResult();
            }
        });

        int mDDT = ExternalMagicManager.getInstance().getServerConfig(magicType).mDDT;
        int mDDR = ExternalMagicManager.getInstance().getServerConfig(magicType).mDDR;
        // With the server-configured chance, the close button stays hidden for a delay
        double resultR = 100 * Math.random();
        // Same percent test as elsewhere: mDDR 30 hides the close button on about 30% of shows, 0
        // never hides it and 100 or more always hides it.
        if (resultR < mDDR) {
            findViewById(R.id.layout_save_close).setVisibility(View.GONE);
            UiTaskRunner.scheduleTaskOnUiThread(mDDT, new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.layout_save_close).setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void bindListeners() {
        saveMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(LinearLayout.class, R.id.layout_menu_save_disable).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.layout_menu_save_disable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BS_S defaults to true. The first tap sets it false, reports false and stamps
                // LCSS_TIME. The next tap restores true and reports true. The menu hides after
                // either branch.
                if (Prefs.getBoolean(context, "BS_S", true)) {
                    Prefs.setBoolean(context, "BS_S", false);
                    findViewById(TextView.class, R.id.tv_menu_quick_charging_disable).setText(context.getResources().getString(R.string.enable));
                    ExternalMagicManager.getInstance().responseOnFeatureDisabled(magicType, false);
                    Prefs.setLong(context, "LCSS_TIME", System.currentTimeMillis());
                } else {
                    findViewById(TextView.class, R.id.tv_menu_quick_charging_disable).setText(context.getResources().getString(R.string.disable));
                    ExternalMagicManager.getInstance().responseOnFeatureDisabled(magicType, true);
                    Prefs.setBoolean(context, "BS_S", true);
                }
                findViewById(R.id.layout_menu_save_disable).setVisibility(View.GONE);
            }
        });
        // A tap on the save layout closes the disable menu if it is open.
        findViewById(R.id.layout_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (findViewById(R.id.layout_menu_save_disable).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.layout_menu_save_disable).setVisibility(View.GONE);
                }
            }
        });
    }

    private void showSaveResult() {
        // The looping lightning pulse is cancelled before the one-shot 1-to-0 fade starts. Setting
        // the listener right after startAnimation still works, because the animation only begins
        // when the view next draws.
        lightningAnim.cancel();
        AlphaAnimation animation = (AlphaAnimation) AnimationUtils.loadAnimation(this.getContext(), R.anim.battery_lightning_1_0);
        lightningIcon.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            @SuppressLint({"StringFormatMatches", "StringFormatInvalid"})
            public void onAnimationEnd(Animation animation) {
                lightningIcon.setBackground(context.getResources().getDrawable(R.drawable.ico_battery_done));
                AlphaAnimation fadeInAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(BatterySaveView.this.getContext(), R.anim.battery_lightning_0_1);
                lightningIcon.startAnimation(fadeInAnimation);
                Random random = new Random();
                // nextInt(40) gives 0 to 39, so minute is 20 to 59. For example, a draw of 15 puts
                // 35 into the battery_use_time format.
                int minute = random.nextInt(40) + 20;
                electricityText.setText(String.format(context.getResources().getString(R.string.battery_use_time), minute));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void fadeOutLine() {
        AlphaAnimation animation = (AlphaAnimation) AnimationUtils.loadAnimation(this.getContext(), R.anim.battery_pro_1_0);
        // The fade joins the rotation in the shared set. When the fade ends, the line is hidden
        // and the whole set is cancelled so the rotation stops too.
        as.addAnimation(animation);
        lineIcon.startAnimation(as);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lineIcon.setVisibility(View.GONE);
                as.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_save_close) {
            // The flag is set before dismissing so a still-pending result task returns early. The
            // timer is cancelled so no tick touches the text after close.
            closed = true;
            dotsTimer.cancel();
            dismiss(ExternalMagicManager.MagicClose.M_CLOSE);
        } else if (id == R.id.layout_save) {

        }
    }
}
