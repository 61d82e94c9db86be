/*
 * Shows the language names from WorkoutData in a ListView and applies the one the user taps.
 * initParams captures the name list before initView runs. initView closes the screen when that
 * list is null or empty; otherwise it sets up the header and attaches a LanguageAdapter. Tapping a
 * row switches the locale through LanguageUtils and posts EventBus events so subscribers can
 * react. It then reopens SettingsActivity with a flag marking the change and finishes itself.
 */
package com.mivemex.weight.workout.fix.body.auxiliary.language.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.burnfat.loseweight.weightloss.bellyfat.R;
import com.mivemex.weight.workout.fix.body.app.notification.event.ToggleEvent;
import com.mivemex.weight.workout.fix.body.app.widget.FontIconView;
import com.mivemex.weight.workout.fix.body.auxiliary.language.adapter.LanguageAdapter;
import com.mivemex.weight.workout.fix.body.auxiliary.language.event.ChangeLanguageEvent;
import com.mivemex.weight.workout.fix.body.base.BaseActivity;
import com.mivemex.weight.workout.fix.body.data.WorkoutData;
import com.mivemex.weight.workout.fix.body.locale.LanguageUtils;
import com.mivemex.weight.workout.fix.body.main.me.alert.activity.SettingsActivity;
import com.mivemex.weight.workout.fix.body.util.preference.PreferenceHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LanguageSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private FontIconView leftIcon;
    private LinearLayout headerLayout;
    private TextView title, leftTitle;
    private ListView listView;
    /**
     * Refers to WorkoutData.languageNames itself rather than a copy, and the same list is handed
     * to the adapter, so row positions index it directly.
     */
    private ArrayList<String> languages;
    private LanguageAdapter adapter;

    @Override
    public void initParams(Bundle parms) {
        setSteepStatusBar(true);
        languages = WorkoutData.languageNames;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_language_setting;
    }

    @Override
    public void initView(View view) {
        // With nothing to choose, the activity finishes before any view is looked up. Views and
        // the adapter stay null in that case, which is why onItemClick checks the list and the
        // adapter again.
        if (languages == null || languages.isEmpty()) {
            finish();
        } else {
            leftIcon = (FontIconView) view.findViewById(R.id.iv_header_left);
            headerLayout = (LinearLayout) view.findViewById(R.id.ll_header_content);
            headerLayout.setBackgroundColor(getResources().getColor(R.color.color_0D2B47));
            leftTitle = (TextView) view.findViewById(R.id.tv_header_title_left);
            title = (TextView) view.findViewById(R.id.tv_header_title);
            leftTitle.setVisibility(View.VISIBLE);
            leftTitle.setText(getString(R.string.language));
            title.setVisibility(View.GONE);
            leftIcon.setText(R.string.font_icon13);
            // The activity is its own click listener; onClick only reacts to the iv_header_left id
            // and ignores any other view.
            leftIcon.setOnClickListener(this);
            listView = (ListView) view.findViewById(R.id.lv_language);
            listView.setOnItemClickListener(this);
            adapter = new LanguageAdapter(this, languages);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (languages == null || languages.isEmpty()) return;
        // The position indexes the same list the adapter shows, so the tapped row's display name
        // is what gets passed to LanguageUtils.
        LanguageUtils.changeLanguage(this, languages.get(position));
        // Redraws the rows so the check mark moves: the adapter compares each name with the
        // current locale every time it binds a row.
        if (adapter != null) adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new ChangeLanguageEvent());
        // ToggleEvent(true) is posted only when the abs_shortcut_toggle preference is true, and an
        // unset preference counts as true.
        boolean flag = PreferenceHelper.getBoolean("abs_shortcut_toggle", true);
        if (flag) {
            EventBus.getDefault().post(new ToggleEvent(true));
        }
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("is_changed_language", true);
        // CLEAR_TOP closes any activities above an existing SettingsActivity in the task instead
        // of stacking a second copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
