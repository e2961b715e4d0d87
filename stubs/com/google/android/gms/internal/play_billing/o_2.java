package com.google.android.gms.internal.play_billing;

import android.util.Log;

// Stand-in for the billing library's logger: d debug, e warning.
public final class o_2 {
    private o_2() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.w(tag, msg);
    }
}
