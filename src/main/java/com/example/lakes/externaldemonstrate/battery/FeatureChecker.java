package com.example.lakes.externaldemonstrate.battery;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;

/**
 * Whether the clean prompt after an app install or removal may show.
 */
public class FeatureChecker {
    private static final FeatureChecker INSTANCE = new FeatureChecker();

    public static FeatureChecker getInstance() {
        return INSTANCE;
    }

    public boolean isAutoCleanAvailable() {
        return PopupManager.getInstance().isMagicFeatureCanShow(ExternalMagicManager.MagicType.M_AC);
    }
}
