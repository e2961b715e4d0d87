/*
 * Completion callback that, only when the task succeeds, stores the given count under
 * IARR_LAST_REQUESTED_AT_COUNT and numRequests + 1 under IARR_NUM_REQUESTS. A failed task leaves
 * both values untouched.
 */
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
            // Two separate editors each commit synchronously, so the values are written one after
            // the other rather than together. For example, numRequests 2 stores 3.
            SharedPreferences.Editor lastRequestEditor = prefsHolder.prefs.edit();
            lastRequestEditor.putInt("IARR_LAST_REQUESTED_AT_COUNT", this.lastRequestedAtCount);
            lastRequestEditor.commit();
            int newCount = this.numRequests + 1;
            SharedPreferences.Editor requestsEditor = prefsHolder.prefs.edit();
            requestsEditor.putInt("IARR_NUM_REQUESTS", newCount);
            requestsEditor.commit();
        }
    }
}
