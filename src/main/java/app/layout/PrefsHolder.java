package app.layout;

import android.content.SharedPreferences;

/**
 * Holds the preferences that the rate prompt reads and writes.
 */
public final class PrefsHolder {
    public SharedPreferences prefs;
}
