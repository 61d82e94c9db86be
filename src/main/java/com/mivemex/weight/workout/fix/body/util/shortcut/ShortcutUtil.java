package com.mivemex.weight.workout.fix.body.util.shortcut;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

/**
 * Pins a home-screen shortcut that starts the given intent.
 */
public class ShortcutUtil {
    public static void installShortcut(Context context, Intent intent, int iconRes, String label, String id) {
        if (intent.getAction() == null) {
            intent.setAction(Intent.ACTION_VIEW);
        }
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, id)
                .setIntent(intent)
                .setShortLabel(label)
                .setIcon(IconCompat.createWithResource(context, iconRes))
                .build();
        ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}
