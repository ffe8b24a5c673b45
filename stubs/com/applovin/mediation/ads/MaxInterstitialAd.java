// Stand-in for the AppLovin MAX SDK.
package com.applovin.mediation.ads;

import android.app.Activity;

public class MaxInterstitialAd extends MaxFullscreenAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }
}
