package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the mobile ads SDK entry point. There is no ad network here, so there is nothing to start. */
public final class MobileAds {

    public static void initialize(Context context) {
    }
}
