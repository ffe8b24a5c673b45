// Stand-in for the Cocos engine's Java-to-script bridge: no script engine runs here, so the
// script line goes to the Android log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
