package e;

import android.app.Activity;

/**
 * Stand-in for the AppCompat activity base that the game's activities extend: a plain
 * android.app.Activity.
 */
public abstract class g_2 extends Activity {
}
