// Stand-in for the iFlytek speech SDK (not served by any registry): why a session failed (error
// code and description).
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** The speech service can't be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 20001;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
