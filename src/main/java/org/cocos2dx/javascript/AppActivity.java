/*
 * Creates the ad provider once the activity exists and passes the script side's static show and
 * check calls on to it. Ad results come back through emitEvent, which turns an event name and its
 * data into a cc.game.emit line for the engine's bridge. Every static method uses the field that
 * onCreate sets, so a call made before onCreate throws NullPointerException.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.javascript.ad.AdLovinMax;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {

    private static AdLovinMax ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = new AdLovinMax();
        ad.init(this);
    }

    // Hands one event to the game's script side on the GL thread.
    public void emitEvent(final String event, final String data) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // For the event AD_Reward_Error with data Not completed. this evaluates
                // cc.game.emit('AD_Reward_Error', 'Not completed.'), and empty data gives ''.
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('" + event + "', '" + data + "')");
            }
        });
    }

    // Called from the script side through the engine's reflection bridge.
    public static void showVideo() {
        ad.showVideo();
    }

    public static void showInter() {
        ad.showInter();
    }

    public static boolean canShowInter() {
        return ad.canShowInter();
    }

    public static void showAdDebug() {
        ad.showAdDebug();
    }
}
