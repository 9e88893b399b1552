package com.startapp.android.publish;

/**
 * Stand-in for the StartApp ad SDK: an ad request's outcome, which here is always a failure.
 */
public class Ad {

    private final String errorMessage;

    public Ad(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
