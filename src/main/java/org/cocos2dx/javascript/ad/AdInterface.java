/*
 * Declares what an ad provider gives the activity: init, then load, show and readiness calls for
 * rewarded and interstitial ads.
 */
package org.cocos2dx.javascript.ad;

import org.cocos2dx.javascript.AppActivity;

public interface AdInterface {
    void init(AppActivity activity);
    void showVideo();
    void showInter();
    boolean canShowInter();
    void loadVideo();
    void loadInter();
}
