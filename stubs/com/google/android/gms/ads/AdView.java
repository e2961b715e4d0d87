package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the banner ad view: a placeholder showing the word "Ad". No ad network: loadAd fails
 * (onAdFailedToLoad, at once) when no ad unit id is set, and otherwise shows the placeholder and
 * reports onAdLoaded (at once).
 */
public final class AdView extends FrameLayout {
    public AdSize adSize;
    public String adUnitId;
    public AdListener adListener;

    public AdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(INVISIBLE);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
        setMinimumHeight(size.getHeightInPixels(getContext()));
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (TextUtils.isEmpty(adUnitId)) {
            if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError("The ad unit ID is not set."));
            return;
        }
        setVisibility(VISIBLE);
        if (adListener != null) adListener.onAdLoaded();
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
    }
}
