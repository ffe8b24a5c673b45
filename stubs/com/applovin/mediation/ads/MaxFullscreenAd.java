// Stand-in for the AppLovin MAX SDK: what the interstitial and the rewarded ad do alike. A load
// succeeds only while the activity's network is connected.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

abstract class MaxFullscreenAd {

    final String adUnitId;
    final Activity activity;
    private final MaxAd ad = new MaxAd();
    MaxAdListener listener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    ready = true;
                    listener.onAdLoaded(ad);
                } else {
                    listener.onAdLoadFailed(adUnitId, new MaxError("No network connection"));
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (activity.isFinishing()) {
            listener.onAdDisplayFailed(ad, new MaxError("Activity is finishing"));
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        onDisplayed(ad);
        // Here displayed and hidden both fire before showAd returns, whereas the real MAX SDK
        // calls onAdHidden later, when the user closes the ad.
        listener.onAdHidden(ad);
    }

    /** Runs between displayed and hidden. */
    void onDisplayed(MaxAd ad) {
    }
}
