// Stands in for the in-app review library's logger.
package com.google.android.play.core.review.internal;

import android.util.Log;

import java.util.Locale;

public final class PlayCoreLogger {
    public final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public final void info(String fmt, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, fmt, args));
        }
    }

    public static String format(String tag, String fmt, Object[] args) {
        String msg = args.length > 0 ? String.format(Locale.US, fmt, args) : fmt;
        return tag + " : " + msg;
    }
}
