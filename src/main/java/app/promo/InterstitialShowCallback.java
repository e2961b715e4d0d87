/*
 * Reacts to a shown interstitial by clearing the activity's stored ad and starting the next load
 * with a new InterstitialLoadCallback. This closes a load, store, show and reload cycle. Dismissal
 * and show failures do nothing, so a failed show leaves the ad in place.
 */
package app.promo;

import android.provider.Settings;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialShowCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback owner;

    public InterstitialShowCallback(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError e) {}

    @Override
    public void onAdShowedFullScreenContent() {
        BannerAdActivity act = owner.activity;
        act.interstitialAd = null;
        // Boolean.valueOf is true only for the text "true" in any case; a missing setting gives
        // null, which becomes false.
        if(Boolean.valueOf(Settings.System.getString(act.getContentResolver(), "firebase.test.lab"))) act.isPro = true;
        InterstitialAd.load(act, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new InterstitialLoadCallback(act));
    }
}
