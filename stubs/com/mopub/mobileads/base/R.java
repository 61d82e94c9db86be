/* Stand-in for an ad service SDK that is not rebuilt here: it lets the project's code run and never delivers an ad. */
package com.mopub.mobileads.base;

/** The SDK's resource ids; text resolves to the app's own id of that name. */
public final class R {
    public static final class id {
        public static final int text = com.burnfat.loseweight.weightloss.bellyfat.R.id.text;
    }
}
