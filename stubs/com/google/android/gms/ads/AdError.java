package com.google.android.gms.ads;

/** Stand-in for an ad error: a message only. */
public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
