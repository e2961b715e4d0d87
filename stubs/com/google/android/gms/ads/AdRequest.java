package com.google.android.gms.ads;

/** Stand-in for an ad request: carries nothing, since no ad network is asked. */
public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
