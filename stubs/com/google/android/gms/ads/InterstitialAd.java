// Stand-in for the Google Mobile Ads SDK's InterstitialAd: loading always succeeds on the next turn
// of the main looper, and show() displays nothing and reports the ad closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    /**
     * The context is ignored here, and setAdUnitId drops its id, so no ad unit is ever chosen; the
     * Google Mobile Ads SDK uses both to request an ad.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        handler.post(() -> listener.onAdClosed());
    }
}
