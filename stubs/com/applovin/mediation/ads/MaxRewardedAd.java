// Stand-in for the AppLovin MAX SDK: the rewarded ad plays to its end and rewards the user.
// One instance per ad unit and activity.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxFullscreenAd {

    private static MaxRewardedAd instance;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        if (instance == null || !instance.adUnitId.equals(adUnitId) || instance.activity != activity) {
            instance = new MaxRewardedAd(adUnitId, activity);
        }
        return instance;
    }

    @Override
    void onDisplayed(MaxAd ad) {
        MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
        rewarded.onRewardedVideoStarted(ad);
        rewarded.onRewardedVideoCompleted(ad);
        rewarded.onUserRewarded(ad, new MaxReward());
    }
}
