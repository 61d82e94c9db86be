package com.example.lakes.externaldemonstrate.exactivity;

import android.os.Bundle;
import android.view.View;

import com.example.lakes.externaldemonstrate.R;
import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;
import com.example.lakes.externaldemonstrate.exview.CleanPromptView;

/**
 * The install/removal prompt as an activity.
 */
public class ACActivity extends PopupActivity {
    public static final String EXTRA_PACKAGE_NAME = "extra_package_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_activity_ac);
        CleanPromptView.bindScan(getWindow().getDecorView(), getIntent().getStringExtra(EXTRA_PACKAGE_NAME));
        ExternalMagicManager.getInstance().responseOnViewPopup(ExternalMagicManager.MagicType.M_AC, getWindow().getDecorView(), null, this);
        findViewById(R.id.tv_ac_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ExternalMagicManager.getInstance().responseOnViewHide(ExternalMagicManager.MagicType.M_AC, ExternalMagicManager.MagicClose.M_CLOSE);
            }
        });
    }
}
