/*
 * Base activity that shows an adaptive banner ad for non-pro users and reacts to Play Billing
 * purchase results. Pro status lives in isPro and is mirrored in SharedPreferences under IS_PRO.
 * The purchase callback v sets and persists it, loadProStatus reloads it and posts follow-up work
 * to the UI thread, and loadBanner either tears the banner down or builds and loads it. The
 * lifecycle overrides pause, resume and destroy the banner, and each resume re-queries purchases.
 * Subclasses supply setViewSize, which sizes the ad container.
 */
package app.promo;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.BA;
import com.meldatia.game.colorpuzzle.R;

import java.util.List;

public abstract class BannerAdActivity extends KeepScreenOnActivity implements J0.i_2 {

    public billing.Client billingClient;
    public billing.ProductDetails billingListener;
    /**
     * isPro suppresses the banner. billingReady gates queryPurchases, which does nothing until the
     * flag is true.
     */
    public boolean isPro, billingReady;
    public AdSize adSize;
    public AdRequest adRequest;
    /**
     * Wall-clock milliseconds of the last interstitial shown.
     */
    public long lastInterstitialTime;
    public SharedPreferences prefs;
    /**
     * Used as the Context for toasts and the adaptive size lookup, so it should be assigned before
     * loadBanner or v runs.
     */
    public BannerAdActivity context;
    public LinearLayout adContainer;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // destroyBanner swallows its own failures, so a missing container does not break teardown.
        destroyBanner();
    }

    @Override
    public final void onPause() {
        // bannerAd is null when the user is pro or no banner was built yet, hence the guard here
        // and in onResume.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (bannerAd != null) {
            bannerAd.resume();
        }
        super.onResume();
        // Re-checking purchases on every resume picks up a purchase completed while the activity
        // was in the background.
        queryPurchases();
    }

    public abstract void setViewSize(View view, int width, int height);

    /**
     * The first purchase whose a() result contains premium_upgrade sets and persists IS_PRO with a
     * synchronous commit, shows a toast, reapplies status and stops the loop. A success without
     * such a purchase does nothing. A null list with code 0, or any code other than 1, ends in the
     * error toast.
     */
    @Override
    public final void v(billing.Result billingResult, List purchases) {
        // 0: purchase succeeded; 1 (cancelled by the user) shows no error
        if (billingResult.responseCode == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                if (purchase.a().contains("premium_upgrade")) {
                    isPro = true;
                    prefs.edit().putBoolean("IS_PRO", isPro).commit();
                    Toast.makeText(context, "Upgraded to Pro!", Toast.LENGTH_SHORT).show();
                    loadProStatus();
                    return;
                }
            }
        } else if (billingResult.responseCode != 1) {
            Toast.makeText(context, "Unable to complete Purchase.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the billing client for owned in-app purchases and hands the outcome to a
     * PurchaseHandler. If the client is not ready, or submitting the query task returns null, the
     * failure is logged and the handler is called directly with that result. The query itself runs
     * with a 30000 ms timeout on the client's handler.
     */
    public final void queryPurchases() {
        if (!billingReady) return;
        billing.Client client = this.billingClient;
        PurchaseHandler listener = new PurchaseHandler(this);
        if (!client.isReady()) {
            billing.Result billingResult = billing.Results.DISCONNECTED;
            client.log(billing.LogEvent.create(2, 9, billingResult));
            com.google.android.gms.internal.play_billing.c unused = com.google.android.gms.internal.play_billing.e_2.e;
            listener.onPurchasesResponse(billingResult, com.google.android.gms.internal.play_billing.h_2.h);
        } else if (TextUtils.isEmpty("inapp")) {
            com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Please provide a valid product type.");
            billing.Result billingResult = billing.Results.e;
            client.log(billing.LogEvent.create(50, 9, billingResult));
            com.google.android.gms.internal.play_billing.c unused = com.google.android.gms.internal.play_billing.e_2.e;
            listener.onPurchasesResponse(billingResult, com.google.android.gms.internal.play_billing.h_2.h);
        } else if (client.submit(new billing.QueryTask(client, listener), 30000L, new BA(client, 12, listener), client.handler()) == null) {
            billing.Result f = client.connectionResult();
            client.log(billing.LogEvent.create(25, 9, f));
            com.google.android.gms.internal.play_billing.c unused = com.google.android.gms.internal.play_billing.e_2.e;
            listener.onPurchasesResponse(f, com.google.android.gms.internal.play_billing.h_2.h);
        }
    }

    /**
     * Teardown that can repeat: any exception, such as a null container, is swallowed. The finally
     * block still nulls bannerAd and hides exitAdParent, so the next loadBanner builds a fresh
     * AdView.
     */
    public final void destroyBanner() {
        try {
            if (bannerAd != null) {
                bannerAd.destroy();
            }
            adContainer.removeAllViews();
        } catch (Exception ignored) {
        } finally {
            bannerAd = null;
            try {
                findViewById(R.id.exitAdParent).setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The AdView and the AdRequest are each built once and reused. Later calls only attach a
     * listener, show exitAdParent and load again.
     */
    public final void loadBanner() {
        // A "true" value in the firebase.test.lab system setting makes the activity behave as pro.
        // A missing setting parses as false.
        if (Boolean.valueOf(Settings.System.getString(getContentResolver(), "firebase.test.lab"))) {
            isPro = true;
        }
        if (isPro) {
            destroyBanner();
            return;
        }
        if (bannerAd == null) {
            bannerAd = new AdView(this);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // The width is converted to dp. For example, 1080 px at density 3.0 gives 360 dp.
            adSize = AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, (int) (outMetrics.widthPixels / outMetrics.density));
            bannerAd.setAdSize(adSize);
            bannerAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adContainer.removeAllViews();
            adContainer.addView(bannerAd);
            int height = adSize.getHeightInPixels(this);
            // Reserves the ad's pixel height in the container. The width argument 0 is interpreted
            // by the subclass's setViewSize.
            setViewSize(adContainer, 0, height);
        }
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
            Log.i("AppLog", "New banner ad requested");
        }
        // A new BannerAdListener replaces the previous one on every call.
        bannerAd.setAdListener(new BannerAdListener(this));
        try {
            findViewById(R.id.exitAdParent).setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
        bannerAd.loadAd(adRequest);
    }

    public final void loadProStatus() {
        // The flag is read before the runnable is posted, so that runnable sees the updated value.
        isPro = prefs.getBoolean("IS_PRO", false);
        runOnUiThread(new tasks.DelayedRunnable(27, this));
    }
}
