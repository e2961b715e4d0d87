/*
 * Keeps the activity's interstitialAd field current: a loaded ad is stored and given an
 * InterstitialShowCallback, and a failed load clears the field to null.
 */
package app.promo;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final BannerAdActivity activity;

    public InterstitialLoadCallback(BannerAdActivity act) {
        this.activity = act;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError e) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object ad) {
        activity.interstitialAd = (InterstitialAd) ad;
        // The show callback reaches the activity through this loader, so showing the ad can start
        // the next load.
        activity.interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(this));
    }
}
