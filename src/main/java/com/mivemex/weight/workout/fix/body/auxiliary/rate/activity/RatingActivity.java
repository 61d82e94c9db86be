/*
 * Collects written feedback after a star choice made elsewhere. initParams reads the zero-based
 * star index under "size" into selectedRating. initView then builds the header, wires the five
 * stars, send and back to onClick, and shows that many filled stars with the matching evaluation
 * text. Star taps refill the stars and replace the text. Send finishes only when the trimmed
 * feedback is non-empty and shows a toast otherwise, and back finishes directly.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.rate.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.util.toast.ToastUtil;

public class RatingActivity extends BaseActivity {
    private FontIconView backIcon;
    private TextView titleText;
    private LinearLayout headerLayout;
    private EditText feedbackInput;
    private ImageView[] stars;
    /**
     * Zero-based star index from the launching bundle; star taps redraw the stars but never update
     * this field.
     */
    private int selectedRating;
    private TextView evaluationText;

    @Override
    public void initParams(Bundle params) {
        setSteepStatusBar(true);
        // Bundle.getInt returns 0 when the key is absent, so a missing extra shows one filled star
        // and the strongly-dislike text.
        selectedRating = params.getInt("size");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_rating;
    }

    @Override
    public void initView(View view) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        findViewById(R.id.tv_header_title).setVisibility(View.GONE);
        headerLayout = findViewById(R.id.ll_header_content);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.color_0D2B47));
        feedbackInput = findViewById(R.id.et_content);
        titleText = (TextView) findViewById(R.id.tv_header_title_left);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.rate_title));
        backIcon = (FontIconView) findViewById(R.id.iv_header_left);
        backIcon.setText(R.string.font_icon13);
        // The activity itself listens for back, the stars and send, and onClick tells them apart
        // by view id.
        backIcon.setOnClickListener(this);
        ImageView btnStar1 = findViewById(R.id.btn_star1);
        ImageView btnStar2 = findViewById(R.id.btn_star2);
        ImageView btnStar3 = findViewById(R.id.btn_star3);
        ImageView btnStar4 = findViewById(R.id.btn_star4);
        ImageView btnStar5 = findViewById(R.id.btn_star5);
        btnStar1.setOnClickListener(this);
        btnStar2.setOnClickListener(this);
        btnStar3.setOnClickListener(this);
        btnStar4.setOnClickListener(this);
        btnStar5.setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        // Array order defines the index used by updateStars, so btn_star1 is index 0 and btn_star5
        // is index 4.
        stars = new ImageView[]{btnStar1, btnStar2, btnStar3, btnStar4, btnStar5};
        updateStars(selectedRating);
        // evaluationText must be found before showEvaluationText writes to it; updateStars above
        // only needs stars.
        evaluationText = (TextView) findViewById(R.id.tv_evaluation);
        showEvaluationText(selectedRating);
    }

    @Override
    public void onClick(View v) {
        // Each star maps to its zero-based index and the same text showEvaluationText picks for
        // it, e.g. btn_star3 fills indexes 0 to 2 and shows the neither text.
        switch (v.getId()) {
            case R.id.btn_star1: {
                updateStars(0);
                evaluationText.setText(R.string.rate_evaluation_strongly_dislike);
                break;
            }
            case R.id.btn_star2: {
                updateStars(1);
                evaluationText.setText(R.string.rate_evaluation_dislike);
                break;
            }
            case R.id.btn_star3: {
                updateStars(2);
                evaluationText.setText(R.string.rate_evaluation_neither);
                break;
            }
            case R.id.btn_star4: {
                updateStars(3);
                evaluationText.setText(R.string.rate_evaluation_like);
                break;
            }
            case R.id.btn_star5: {
                updateStars(4);
                evaluationText.setText(R.string.rate_evaluation_strongly_like);
                break;
            }
            case R.id.btn_send: {
                String feedback = feedbackInput.getText().toString().trim();
                // Trimming makes whitespace-only input count as empty, so it gets the toast and
                // the screen stays open.
                if (TextUtils.isEmpty(feedback))
                    ToastUtil.showShort(getString(R.string.rate_empty_feedback));
                else
                    finish();
                break;
            }
            case R.id.iv_header_left:
                finish();
                break;
        }

    }

    /**
     * Fills every star at or below index and empties the rest: index 2 gives full, full, full,
     * empty, empty; a negative index empties all, and 4 or more fills all.
     */
    private void updateStars(int index) {
        for (int i = 0; i < stars.length; i++) {
            if (i <= index)
                stars[i].setImageDrawable(getResources().getDrawable(R.drawable.rating_star_full));
            else
                stars[i].setImageDrawable(getResources().getDrawable(R.drawable.rating_star_null));
        }
    }

    private void showEvaluationText(int rating) {
        // Values outside 0 to 4 match no case, leaving whatever text the layout already holds.
        switch (rating) {
            case 0:
                evaluationText.setText(R.string.rate_evaluation_strongly_dislike);
                break;
            case 1:
                evaluationText.setText(R.string.rate_evaluation_dislike);
                break;
            case 2:
                evaluationText.setText(R.string.rate_evaluation_neither);
                break;
            case 3:
                evaluationText.setText(R.string.rate_evaluation_like);
                break;
            case 4:
                evaluationText.setText(R.string.rate_evaluation_strongly_like);
                break;
        }
    }
}
