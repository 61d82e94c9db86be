/* Stand-in for an ad service SDK that is not rebuilt here: it lets the project's code run and never delivers an ad. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
