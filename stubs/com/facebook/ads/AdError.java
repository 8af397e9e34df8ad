// Stand-in for Facebook Audience Network's AdError.
package com.facebook.ads;

public class AdError {
    private final String message;

    /**
     * The code is dropped in this stub, whereas the Audience Network AdError keeps it for
     * getErrorCode.
     */
    public AdError(int code, String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
