/* Stand-in for an ad service SDK that is not rebuilt here: it lets the project's code run and never delivers an ad. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
