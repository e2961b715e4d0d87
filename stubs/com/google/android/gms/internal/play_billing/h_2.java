package com.google.android.gms.internal.play_billing;

// Stand-in for the billing library's empty-list constant.
public final class h_2 {
    public static final e_2 h = e_2.e;

    private h_2() {
    }
}
