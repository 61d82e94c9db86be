/*
 * Prompts for a rating with a looping hint and routes each star tap. onCreate wires the five star
 * buttons and close to onClick and calls resetStars, which clears the four stars kept in stars and
 * queues message 0 on AnimHandler. Messages 0 to 3 light one star each, 4 moves and presses the
 * hand image, and 5 calls resetStars again. Stars 1 to 4 open RatingActivity with that choice and
 * star 5 opens the store listing. Every button path goes through closeDialog, which removes
 * pending messages before dismissing and ends the analytics session begun in show.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.rate.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.AppApplication;
import com.mivemex.weight.workout.fix.body.auxiliary.rate.activity.RatingActivity;
import com.mivemex.weight.workout.fix.body.analytics.AnalyticsHelper;
import com.mivemex.weight.workout.fix.body.analytics.events.EventNames;
import com.mivemex.weight.workout.fix.body.device.info.DensityUtil;

import java.lang.ref.SoftReference;

public class RatingDialog extends Dialog implements View.OnClickListener {
    /**
     * Runs the hint animation loop; closeDialog clears its queue so no step fires after dismissal.
     */
    private AnimHandler handler;
    private ImageView[] stars;
    /**
     * Hand translationY endpoints in pixels, from DensityUtil.dp2px of 30 and -38; the hand
     * travels from the first to the second and back.
     */
    private float handStartY;
    private float handEndY;
    private ImageView handView;

    public RatingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_rating);
        // Together with the empty onBackPressed, this leaves the buttons as the dialog's own ways
        // to close.
        setCanceledOnTouchOutside(false);
        handStartY = DensityUtil.dp2px(30.0F);
        handEndY = DensityUtil.dp2px(-38.0F);
        // Must exist before resetStars, which queues the first animation message on it.
        handler = new AnimHandler(this);
        findViewById(R.id.btn_star1).setOnClickListener(this);
        ImageView btnStar2 = findViewById(R.id.btn_star2);
        btnStar2.setOnClickListener(this);
        ImageView btnStar3 = findViewById(R.id.btn_star3);
        btnStar3.setOnClickListener(this);
        ImageView btnStar4 = findViewById(R.id.btn_star4);
        btnStar4.setOnClickListener(this);
        ImageView btnStar5 = findViewById(R.id.btn_star5);
        btnStar5.setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        TextView content = (TextView) findViewById(R.id.content_text);
        handView = (ImageView) findViewById(R.id.iv_hand);
        content.setText(getContext().getString(R.string.rate_content));
        // Holds buttons 2 to 5 only, so stars[0] is the second button, and the first star is never
        // reset or filled by the animation.
        stars = new ImageView[]{btnStar2, btnStar3, btnStar4, btnStar5};
        resetStars();
    }

    private void resetStars() {
        for (ImageView star : stars) {
            star.setImageDrawable(getContext().getResources().getDrawable(R.drawable.rating_star_null));//把所有星星重置
        }
        // Starts one cycle 500 ms later; message 5 at its end calls back here, so a single chain
        // keeps repeating until closeDialog removes it.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * selectPosition is the zero-based star index, stored under "size", the key RatingActivity
     * reads.
     */
    private void openRatingActivity(int selectPosition) {
        Intent intent = new Intent(getContext(), RatingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("size", selectPosition);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    @Override
    public void show() {
        super.show();
        // Opens the analytics session that closeDialog ends, pairing each showing with one end
        // call when a button closes it.
        AnalyticsHelper.onStartSession(getContext());
        AnalyticsHelper.logEvent(EventNames.SHOW_RATING_DIALOG);
    }

    private void closeDialog() {
        // Stop the pending star/hand animation messages
        handler.removeCallbacksAndMessages(null);
        dismiss();
        AnalyticsHelper.onEndSession(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Stars 1 to 4 pass a zero-based index to RatingActivity but a one-based rating to
            // analytics, e.g. btn_star3 sends 2 and 3.
            case R.id.btn_star1:
                openRatingActivity(0);
                AnalyticsHelper.logEventOfRating(1);
                closeDialog();
                break;
            case R.id.btn_star2:
                openRatingActivity(1);
                AnalyticsHelper.logEventOfRating(2);
                closeDialog();
                break;
            case R.id.btn_star3:
                openRatingActivity(2);
                AnalyticsHelper.logEventOfRating(3);
                closeDialog();
                break;
            case R.id.btn_star4:
                openRatingActivity(3);
                AnalyticsHelper.logEventOfRating(4);
                closeDialog();
                break;
            case R.id.btn_star5:
                AnalyticsHelper.logEventOfRating(5);
                try {
                    Uri uri = Uri.parse("market://details?id=" + AppApplication.getInstance().getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                closeDialog();
                break;
            case R.id.btn_close:
                closeDialog();
                break;
        }
    }

    /**
     * Static with a SoftReference so queued messages do not hold the dialog strongly; if it has
     * been collected, handleMessage drops the message and the loop stops.
     */
    private static class AnimHandler extends Handler {
        SoftReference<RatingDialog> dialogRef;

        AnimHandler(RatingDialog dialog) {
            dialogRef = new SoftReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RatingDialog dialog = dialogRef.get();
            if (dialog == null) return;
            // Timeline from resetStars: messages 0 to 3 arrive at 500, 1000, 1500 and 2000 ms, 4
            // at 2500 ms and 5 at 4700 ms, after which the next 0 comes at 5200 ms.
            switch (msg.what) {
                case 0: {
                    // Messages 0 to 3 each fill stars[what], fade it in from 0.3 to full alpha
                    // over 300 ms and queue the next message 500 ms later.
                    ImageView star0 = dialog.stars[0];
                    star0.setImageDrawable(dialog.getContext().getResources().getDrawable(R.drawable.rating_star_full));
                    ObjectAnimator.ofFloat(star0, "alpha", 0.3f, 1f).setDuration(300).start();
                    dialog.handler.sendEmptyMessageDelayed(1, 500);
                    break;
                }
                case 1: {
                    ImageView star1 = dialog.stars[1];
                    star1.setImageDrawable(dialog.getContext().getResources().getDrawable(R.drawable.rating_star_full));
                    ObjectAnimator.ofFloat(star1, "alpha", 0.3f, 1f).setDuration(300).start();
                    dialog.handler.sendEmptyMessageDelayed(2, 500);
                    break;
                }
                case 2: {
                    ImageView star2 = dialog.stars[2];
                    star2.setImageDrawable(dialog.getContext().getResources().getDrawable(R.drawable.rating_star_full));
                    ObjectAnimator.ofFloat(star2, "alpha", 0.3f, 1f).setDuration(300).start();
                    dialog.handler.sendEmptyMessageDelayed(3, 500);
                    break;
                }
                case 3: {
                    ImageView star3 = dialog.stars[3];
                    star3.setImageDrawable(dialog.getContext().getResources().getDrawable(R.drawable.rating_star_full));
                    ObjectAnimator.ofFloat(star3, "alpha", 0.3f, 1f).setDuration(300).start();
                    dialog.handler.sendEmptyMessageDelayed(4, 500);
                    break;
                }
                case 4: {
                    // Raises the hand from handStartY to handEndY over 600 ms, making it visible
                    // when the move starts.
                    ObjectAnimator translateY = ObjectAnimator.ofFloat(dialog.handView, "translationY", dialog.handStartY, dialog.handEndY).setDuration(600);
                    translateY.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dialog.handView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Shrinks the hand to 90% about its centre for 300 ms and, with one
                            // reversed repeat, grows it back, so the press lasts 600 ms before the
                            // 600 ms move back down.
                            ScaleAnimation scale = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scale.setDuration(300);
                            scale.setRepeatMode(Animation.REVERSE);
                            scale.setRepeatCount(1);
                            dialog.handView.startAnimation(scale);
                            scale.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    ObjectAnimator.ofFloat(dialog.handView, "translationY", dialog.handEndY, dialog.handStartY).setDuration(600).start();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    translateY.start();
                    // The 2200 ms delay exceeds the 1800 ms of rise, press and return, so the
                    // gesture finishes before message 5 clears the stars.
                    dialog.handler.sendEmptyMessageDelayed(5, 2200);
                    break;
                }
                case 5:
                    // Clears the four stars and queues message 0 again, restarting the cycle.
                    dialog.resetStars();
                    break;
            }
        }
    }
}
