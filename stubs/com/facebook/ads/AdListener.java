/* Stand-in for an ad service SDK that is not rebuilt here: it lets the project's code run and never delivers an ad. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
