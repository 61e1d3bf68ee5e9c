/*
 * Wraps one interstitial ad that is requested as soon as the object is built. Its show methods run
 * a follow-up step (finish an activity, start an activity class or launch an intent), either at
 * once when no ad is ready or from the ad's close callback after it is shown. Each close callback
 * requests a fresh ad, so the same ad object is reused across shows.
 */
package soni.cutesnappy.photo.editor.effects.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {
    private int MaxIntertitial = 4;
    private Context mContext;
    /**
     * Static, so clicks counted by one Ads instance carry over to every other instance; it starts
     * at 1 and is set back to 1 after a show from the Context, Class or Intent overloads.
     */
    private static int countClickIntertitial = 1;
    private InterstitialAd mInterstitialAd;

    public Ads(@NonNull Context context) {
        mContext = context;
        // The ad unit id is stored Base64-encoded and decoded here. The first load starts right
        // away, so an ad may be ready by the first show call; isLoaded stays false until that load
        // finishes.
        byte[] data = Base64.decode("Y2EtYXBwLXB1Yi05NjkyMzI3MDY5OTgxMDE1LzYxMTk3MjMwNDQ=", Base64.DEFAULT);
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(new String(data));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The counter is bumped before the check, so from 1 it reads 2, then 3, then 4 on the third
     * call, which shows the ad if it is loaded. Whenever no ad is shown, the activity is finished
     * at once rather than after close.
     */
    public void showInterstitial(final Context context) {
        countClickIntertitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && countClickIntertitial >= MaxIntertitial) {
            newmInterstitialAd(context);
            countClickIntertitial = 1;
        } else if (context instanceof Activity) {
            ((Activity) context).finish();

        }
    }

    public void showInterstitialEditor() {
        countClickIntertitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            mInterstitialAd.show();
        }
    }

    /**
     * No counter threshold applies here: any loaded ad is shown and the activity starts after it
     * closes; otherwise it starts at once from mContext.
     */
    public void showInterstitial(final Class<?> claz) {
        countClickIntertitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            newmInterstitialAd(claz);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(new Intent(mContext, claz));

        }
    }

    public void showInterstitial(final Intent intent) {
        countClickIntertitial++;
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            newmInterstitialAd(intent);
            countClickIntertitial = 1;
        } else {
            mContext.startActivity(intent);

        }
    }

    public void selfInterstitial(Intent intent) {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            selfInvokerInter();
        }
    }

    private void selfInvokerInter() {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.show();
    }

    /**
     * setAdListener replaces the listener set by any earlier show, so only this call's follow-up
     * runs on close.
     */
    private void newmInterstitialAd(final Context context) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                if (context instanceof Activity) {
                    ((Activity) context).finish();

                }
            }
        });
        mInterstitialAd.show();
    }

    private void newmInterstitialAd(final Class<?> claz) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(new Intent(mContext, claz));
            }
        });
        mInterstitialAd.show();
    }

    private void newmInterstitialAd(final Intent intent) {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mContext.startActivity(intent);
            }
        });
        mInterstitialAd.show();
    }
}
