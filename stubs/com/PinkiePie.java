/* Stand-in for an ad service SDK that is not rebuilt here: it lets the project's code run and never delivers an ad. */
package com;

public class PinkiePie {
    /** Stands where an ad load, an ad show or an analytics send was; does nothing. */
    public static void DianePie() {
    }

    /** Stands where a Facebook interstitial show was; does nothing. */
    public static void DianePieNull() {
    }
}
