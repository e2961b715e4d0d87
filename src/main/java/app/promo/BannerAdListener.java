/*
 * Logs each banner ad load failure and, ten seconds later, runs a DelayedRunnable on the
 * activity's ad container, keeping a reference to that activity.
 */
package app.promo;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import tasks.DelayedRunnable;

public final class BannerAdListener extends AdListener {
    public final BannerAdActivity act;

    public BannerAdListener(BannerAdActivity activity) {
        this.act = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        Log.i("PromoAds", "Ad load error: " + error.getMessage());
        // postDelayed takes milliseconds, so 10000 schedules the runnable 10 seconds after the
        // failure, and it runs on the container's UI thread.
        act.adContainer.postDelayed(new DelayedRunnable(13, this), 10000);
    }
}
