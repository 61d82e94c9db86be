package com.example.lakes.externaldemonstrate.exactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.lakes.externaldemonstrate.api.ExternalMagicManager;

/**
 * Base of the popups that show as activities, when an overlay window can't be used.
 */
public class PopupActivity extends Activity {

    /**
     * Starts the popup's activity if the host agrees to it.
     */
    public static void showActivity(Context context, ExternalMagicManager.MagicType magicType, Intent intent) {
        if (ExternalMagicManager.getInstance().responseBeforeViewPopup(magicType)) {
            context.startActivity(intent);
        }
    }
}
