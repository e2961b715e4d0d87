// Stands in for the in-app review library's logger.
package J0;

import android.util.Log;

import java.util.Locale;

public final class a_2 {
    public final String e;

    public a_2(String tag) {
        this.e = tag;
    }

    public final void c(String fmt, Object... args) {
        if (Log.isLoggable("PlayCore", 4)) {
            Log.i("PlayCore", d(e, fmt, args));
        }
    }

    public static String d(String tag, String fmt, Object[] args) {
        String msg = args.length > 0 ? String.format(Locale.US, fmt, args) : fmt;
        return tag + " : " + msg;
    }
}
