package com.example.lakes.externaldemonstrate.util;

import android.content.Context;

public class DensityUtil {
    public static int dp2Px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
