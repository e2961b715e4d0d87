/*
 * Keeps the screen awake while the user interacts and lets it sleep after a stretch of inactivity.
 * Clicks, resumes and every user interaction turn keep-screen-on back on and stamp
 * lastInteractionTime, which run polls. keepScreenOnView must be assigned before any of these run.
 */
package app.promo;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

public abstract class KeepScreenOnActivity extends Activity implements Runnable {

    public View keepScreenOnView;
    public long lastInteractionTime;

    public void onClick(View view) {
        keepScreenOnView.setKeepScreenOn(true);
        // Uptime rather than wall-clock time is used, so changing the system clock does not shift
        // the timeout.
        lastInteractionTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onResume() {
        keepScreenOnView.setKeepScreenOn(true);
        lastInteractionTime = SystemClock.uptimeMillis();
        super.onResume();
    }

    @Override
    public final void onUserInteraction() {
        keepScreenOnView.setKeepScreenOn(true);
        lastInteractionTime = SystemClock.uptimeMillis();
        super.onUserInteraction();
    }

    // Lets the screen turn off after three minutes without interaction; checks every ten seconds.
    @Override
    public final void run() {
        if (SystemClock.uptimeMillis() - lastInteractionTime > 180000) {
            keepScreenOnView.setKeepScreenOn(false);
        }
        // run reposts itself unconditionally, so one initial post keeps the check going while the
        // view's queue runs.
        keepScreenOnView.postDelayed(this, 10000);
    }
}
