/*
 * Looks up a raw resource id by file name in the app's package; getIdentifier returns 0 when no
 * such resource exists.
 */
package com.mivemex.weight.workout.fix.body.workout.util;

import android.content.Context;

import com.mivemex.weight.workout.fix.body.app.info.AppPackageUtils;

public class RawResourceUtils {
    public static int getRawFile(Context context, String fileName) {
        return context.getResources().getIdentifier(fileName, "raw", AppPackageUtils.getPackageName());
    }
}
