/*
 * When the transition animation ends, removes the pulse overlay, starts the game on the next photo
 * key and then may show an interstitial ad. The ad appears only for non-pro users with a loaded ad
 * when more than 180000 ms have passed since lastInterstitialTime, and that time is then reset to
 * now.
 */
package app.promo;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import com.meldatia.game.colorpuzzle.MainActivity;

import holder.TargetHolder;

public final class InterstitialAnimationListener implements Animation.AnimationListener {
    public final TargetHolder holder;

    public InterstitialAnimationListener(TargetHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The bitmap is released before the view leaves the board, and pulseView is nulled so
        // later code sees no overlay.
        TargetHolder owner = this.holder;
        ((MainActivity) owner.target).pulseView.setImageBitmap(null);
        ((MainActivity) owner.target).boardLayout.removeView(((MainActivity) owner.target).pulseView);

        MainActivity mainActivity = (MainActivity) owner.target;

        mainActivity.pulseView = null;
        // Hidden first: startGame's updateMenuGrid would otherwise start yet another palette
        mainActivity.nextPhotoView.setVisibility(View.GONE);
        // The current column count is kept, and no third argument is passed.
        mainActivity.startGame(MainActivity.advancePhotoKey(), mainActivity.gridCols, null);
        Log.i("AppLog", "showInterstitialAd Ad " + (mainActivity.interstitialAd == null ? "not loaded" : "loaded"));
        if (mainActivity.isPro || mainActivity.interstitialAd == null) {
            return;
        }
        // For example, if the ad was last shown 200000 ms ago, 200000 > 180000 and it shows. A
        // lastInterstitialTime of 0 passes on the first check.
        long currentTimeMillis = System.currentTimeMillis() - mainActivity.lastInterstitialTime;
        Log.i("AppLog", "msElapsed = " + currentTimeMillis);
        if (currentTimeMillis > 180000) {
            mainActivity.interstitialAd.show(mainActivity);
            mainActivity.lastInterstitialTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
