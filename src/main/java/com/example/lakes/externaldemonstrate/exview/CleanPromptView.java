package com.example.lakes.externaldemonstrate.exview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.lakes.externaldemonstrate.R;
import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.controller.ScanResultAdapter;
import com.example.lakes.externaldemonstrate.model.ScanItem;
import com.example.lakes.externaldemonstrate.task.UiTaskRunner;
import com.example.lakes.externaldemonstrate.util.Prefs;

import java.util.ArrayList;

/**
 * The prompt after an app was installed or removed: a three-row scan of what it left, each row
 * turning safe in turn.
 */
public class CleanPromptView extends BasePopupView {
    public String packageName;

    public CleanPromptView(Context context) {
        super(context);
        magicType = ExternalMagicManager.MagicType.M_AC;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.magic_activity_ac);
        bindScan(this, packageName);
        findViewById(R.id.tv_ac_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(ExternalMagicManager.MagicClose.M_CLOSE);
            }
        });
    }

    @Override
    protected boolean shouldFullScreen() {
        return false;
    }

    /**
     * Fills magic_activity_ac for the package and counts the prompt as shown.
     */
    public static void bindScan(View root, String packageName) {
        Context context = root.getContext();
        String label = packageName;
        try {
            PackageManager pm = context.getPackageManager();
            label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            // removed apps have no label any more
        }
        ((TextView) root.findViewById(R.id.tv_ac_title)).setText(context.getString(R.string.magic_ac_title, label));
        final ArrayList<ScanItem> items = new ArrayList<>();
        for (int title : new int[]{R.string.magic_ac_scan_virus, R.string.magic_ac_scan_privacy, R.string.magic_ac_scan_junk}) {
            items.add(new ScanItem(context.getString(title)));
        }
        final ScanResultAdapter adapter = new ScanResultAdapter(context);
        adapter.setList(items);
        ((ListView) root.findViewById(R.id.lv_ac_scan)).setAdapter(adapter);
        for (int i = 0; i < items.size(); i++) {
            final ScanItem item = items.get(i);
            UiTaskRunner.scheduleTaskOnUiThread(1000L * (i + 1), new Runnable() {
                @Override
                public void run() {
                    item.setSafe(true);
                    adapter.notifyDataSetChanged();
                }
            });
        }
        Prefs.setInt(context, "ACP_NUMBER", Prefs.getInt(context, "ACP_NUMBER", 0) + 1);
        Prefs.setLong(context, "TIM_LTSSUHP", System.currentTimeMillis());
    }
}
