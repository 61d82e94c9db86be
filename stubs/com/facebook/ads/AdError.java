/* Stand-in for an ad service SDK that is not rebuilt here: it lets the project's code run and never delivers an ad. */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
