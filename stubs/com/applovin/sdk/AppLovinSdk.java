// Stand-in for the AppLovin MAX SDK: initializes on the main looper, and its mediation debugger
// writes to the Android log what it stands for.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {

    private static final AppLovinSdk instance = new AppLovinSdk();
    private static boolean initialized;
    private String mediationProvider;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "Mediation debugger: provider " + mediationProvider + ", initialized " + initialized);
    }
}
