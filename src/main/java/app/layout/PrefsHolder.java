package app.layout;

/**
 * Holds the preferences that the rate prompt reads and writes (a SharedPreferences).
 */
public final class PrefsHolder {
    public Object prefs;
}
