/*
 * Drives one interstitial and one rewarded ad through the AppLovin MAX SDK and sends their results
 * to the script side as NativeEvent names through AppActivity.emitEvent. init must run first: it
 * stores the activity, starts the SDK, attaches a listener to each ad and requests the first load
 * of both. Each ad keeps itself reloaded, loading again after it is hidden or fails to display. A
 * failed load is retried after a delay that doubles per attempt. showVideo and showInter show the
 * ad if it is ready, and otherwise emit an Unload event and request a load.
 */
package org.cocos2dx.javascript.ad;

import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.NativeEvent;

public class AdLovinMax  implements AdInterface{

    private MaxInterstitialAd interstitialAd;
    /**
     * Consecutive interstitial load failures, used as the backoff exponent and reset to 0 on a
     * successful load.
     */
    private int interstitialRetryAttempt;
    private MaxRewardedAd rewardedAd;
    private int rewardedRetryAttempt;
    /**
     * Set only by init, and every other method dereferences it or an ad built in init, so none of
     * them may be called before init.
     */
    private AppActivity appActivity;
    private String TAG = "mmmm_max";

    public void showAdDebug() {
        AppLovinSdk.getInstance( appActivity ).showMediationDebugger();
    }



    @Override
    public void init(AppActivity activity) {
        appActivity = activity;
        AppLovinSdk.getInstance( appActivity ).setMediationProvider( "max" );
        // The initialization callback is empty, so the ads below are created and loaded straight
        // away instead of waiting for it.
        AppLovinSdk.initializeSdk( appActivity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        } );
        interstitialAd = new MaxInterstitialAd( "YOUR_INTERSTITIAL_AD_UNIT_ID", appActivity );
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

                Log.i(TAG, "onAdLoaded: inter");
                // Reset retry attempt
                interstitialRetryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Hiding counts as success: AD_Inters_Success goes out with an empty payload
                // however the ad ended.
                appActivity.emitEvent(NativeEvent.AD_Inters_Success, "");

                // Interstitial ad is hidden. Pre-load the next ad
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                // Interstitial ad failed to load. Retry with exponential backoff (up to 64 seconds).
                interstitialRetryAttempt++;
                // The delay is 2 to the power of the attempt count, capped at 6, in seconds:
                // attempt 1 gives 2000 ms, attempt 3 gives 8000 ms, and attempt 6 or later gives
                // 64000 ms.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, interstitialRetryAttempt ) ) );

                // The no-argument Handler uses the calling thread's Looper, so the retry runs on
                // the thread that delivered this callback.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        interstitialAd.loadAd();
                    }
                }, delayMillis );
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                // Interstitial ad failed to display. Load the next ad
                interstitialAd.loadAd();
                // The reload is requested before the error is emitted, so the next ad is already
                // loading when the script hears of the failure.
                appActivity.emitEvent(NativeEvent.AD_Inters_Error, "failed");
            }
        });

        // Load the first ad
        interstitialAd.loadAd();


        rewardedAd = MaxRewardedAd.getInstance( "YOUR_REWARDED_AD_UNIT_ID" , appActivity);
        rewardedAd.setListener( new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                rewardedRetryAttempt = 0;
                Log.i(TAG, "onAdLoaded: video");
                // Rewarded ad is ready to be shown. rewardedAd.isReady() will now return 'true'
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

                // Rewarded ad failed to load. Retry with exponential backoff (up to 64 seconds).
                rewardedRetryAttempt++;
                // Same backoff as the interstitial, but with its own counter, so failures of one
                // ad never lengthen the other's delay.
                long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, rewardedRetryAttempt ) ) );

                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        rewardedAd.loadAd();
                    }
                }, delayMillis );
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {}

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdHidden(MaxAd ad) {

                // Hiding always emits AD_Reward_Error, even after onUserRewarded has sent
                // AD_Reward_Success, so the script side may get both events for one view.
                appActivity.emitEvent(NativeEvent.AD_Reward_Error, "Not completed.");
                rewardedAd.loadAd();
                // rewarded ad is hidden. Pre-load the next ad
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                // The SDK error message becomes the event payload.
                appActivity.emitEvent(NativeEvent.AD_Reward_Error, error.getMessage());
                rewardedAd.loadAd();
                // Rewarded ad failed to display. Load the next ad
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {}

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {}

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                appActivity.emitEvent(NativeEvent.AD_Reward_Success, "");
            }
        } );

        // Load the first rewarded ad
        rewardedAd.loadAd();

    }

    @Override
    public void showVideo() {
        // isReady is true only after onAdLoaded, until the ad is shown.
        if ( rewardedAd.isReady() )
        {
            rewardedAd.showAd();
        }
        else {
            // AD_Reward_Unload is sent and a fresh load is requested; the retry counter is left
            // unchanged.
            appActivity.emitEvent(NativeEvent.AD_Reward_Unload, "");
            rewardedAd.loadAd();
        }
    }

    @Override
    public void showInter() {

        Log.i(TAG, "showInter: ");
        if ( interstitialAd.isReady() )
        {
            interstitialAd.showAd();
        }

        else {
            appActivity.emitEvent(NativeEvent.AD_Inters_Unload, "");
            interstitialAd.loadAd();
        }
    }

    @Override
    public boolean canShowInter() {
        // Lets the script check readiness without causing an Unload event or a load.
        return interstitialAd.isReady();
    }

    @Override
    public void loadVideo() {

    }

    @Override
    public void loadInter() {

    }
}
