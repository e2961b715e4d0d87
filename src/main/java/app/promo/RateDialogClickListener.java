/*
 * Button handler for a closing dialog. Mode 0 dismisses it and finishes the activity. Any other
 * mode dismisses it, opens a store page, then finishes. The page is the app details page for
 * promoInfo.title when that is non-empty, otherwise a publisher search page.
 */
package app.promo;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meldatia.game.colorpuzzle.MainActivity;

public final class RateDialogClickListener
        implements android.view.View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final MainActivity activity;

    public RateDialogClickListener(MainActivity mainActivity, AlertDialog alertDialog, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                this.activity.finish();
                return;
            default:
                this.dialog.dismiss();
                MainActivity mainActivity = this.activity;
                PromoItem promoItem = mainActivity.promoInfo;
                String url = promoItem.title.isEmpty()
                        ? "https://play.google.com/store/search?q=pub:ExampleStudio"
                        : "https://play.google.com/store/apps/details?id=" + promoItem.title;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    // The intent is restricted to the Play Store app. If that app is absent,
                    // startActivity throws ActivityNotFoundException, which is swallowed, and the
                    // activity still finishes.
                    intent.setPackage("com.android.vending");
                    mainActivity.activity.startActivity(intent);
                } catch (Exception ignored) {
                }
                mainActivity.finish();
        }
    }
}
