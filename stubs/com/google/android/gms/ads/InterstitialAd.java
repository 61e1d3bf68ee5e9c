// Stand-in for the Google Mobile Ads SDK, which is not served. There is no ad network: a load is
// filled on the next turn of the main loop, and a shown ad is blank and closes on the next turn.
// The ad unit id is kept as given.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener shown = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown.onAdClosed();
            }
        });
    }
}
