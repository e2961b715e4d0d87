package app.promo;

import android.content.SharedPreferences;

import app.layout.PrefsHolder;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class InterstitialRequestCallback implements OnCompleteListener {
    public final PrefsHolder prefsHolder;
    public final int lastRequestedAtCount;
    public final int numRequests;

    public InterstitialRequestCallback(PrefsHolder prefsHolder, int lastRequestedAtCount, int numRequests) {
        this.prefsHolder = prefsHolder;
        this.lastRequestedAtCount = lastRequestedAtCount;
        this.numRequests = numRequests;
    }

    @Override
    public final void onComplete(Task task) {
        PrefsHolder prefsHolder = this.prefsHolder;
        if (task.isSuccessful()) {
            SharedPreferences.Editor edit = ((SharedPreferences) prefsHolder.prefs).edit();
            edit.putInt("IARR_LAST_REQUESTED_AT_COUNT", this.lastRequestedAtCount);
            edit.commit();
            int newCount = this.numRequests + 1;
            SharedPreferences.Editor edit2 = ((SharedPreferences) prefsHolder.prefs).edit();
            edit2.putInt("IARR_NUM_REQUESTS", newCount);
            edit2.commit();
        }
    }
}
