package com.google.android.gms.ads;

/** Stand-in for the error an ad reports when it fails to load. */
public final class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
