/*
 * Runs AppActivity under Robolectric against the stub SDK and engine. Each test launches the
 * activity from the app's launch intent and switches connectivity through the shadow
 * ConnectivityManager. It advances the main looper to run the posted loads and retries, then
 * checks what the stubs logged: ad loads under "mmmm_max" and script events under the bridge's
 * tag. The stubs run GL work at once and show ads synchronously, so events are already in the log
 * when a static show call returns.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * The bridge stub logs each evaluated script line under this tag, so log(EVENTS) returns the
     * events the activity emitted.
     */
    private static final String EVENTS = "Cocos2dxJavascriptJavaBridge";
    private AppActivity activity;
    private NetworkInfo network;

    private void start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails the test if the manifest's launcher activity is not AppActivity.
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
        // Saved so that online(true) can restore the connected network Robolectric starts with;
        // online(false) sets null, which the stub's loadAd treats as no connection.
        network = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
    }

    private void online(boolean on) {
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on ? network : null);
    }

    private static void idle(long millis) {
        // idleFor runs the main-looper tasks that fall due within the duration, so idle(0) runs
        // only work that is already due, such as a load the stub has just posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What was logged under the tag since the last read. */
    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        // Clears the logs of every tag, not just this one, so a later read of any tag starts from
        // this point.
        ShadowLog.reset();
        return lines;
    }

    private static void assertLoadsAfterSeconds(String format, long seconds) {
        ShadowLog.reset();
        // Pins the load to the exact second: for 2 s, nothing has loaded at 1999 ms and the load
        // is there at 2000 ms. The retry must have been scheduled just before this call.
        idle(seconds * 1000 - 1);
        assertFalse(log("mmmm_max").contains("onAdLoaded: " + format));
        idle(1);
        assertTrue(log("mmmm_max").contains("onAdLoaded: " + format));
    }

    @Test
    public void launchLoadsBothAds() {
        start();
        // Both loads have run by the time setup() returns, with no idle call.
        assertEquals(List.of("onAdLoaded: inter", "onAdLoaded: video"), log("mmmm_max"));
    }

    @Test
    public void rewardedVideo() {
        start();
        AppActivity.showVideo();
        // The first show uses the video loaded at launch and emits exactly these two events, in
        // this order.
        assertEquals(List.of("cc.game.emit('AD_Reward_Success', '')", "cc.game.emit('AD_Reward_Error', 'Not completed.')"), log(EVENTS));
        idle(0);
        online(false);
        // The video reloaded by the idle(0) above still shows while offline. The show clears
        // ready, and no idle follows, so the next call finds nothing loaded.
        AppActivity.showVideo();
        assertEquals(2, log(EVENTS).size());
        AppActivity.showVideo();
        assertEquals(List.of("cc.game.emit('AD_Reward_Unload', '')"), log(EVENTS));
        online(true);
        // The reload posted while offline runs only now, back online, so it succeeds. The finished
        // activity then makes the stub report a display failure with its own message.
        idle(0);
        activity.finish();
        AppActivity.showVideo();
        assertEquals(List.of("cc.game.emit('AD_Reward_Error', 'Activity is finishing')"), log(EVENTS));
    }

    @Test
    public void interstitial() {
        start();
        assertTrue(AppActivity.canShowInter());
        AppActivity.showInter();
        // Showing clears ready in the stub, and readiness returns only after idle(0) runs the
        // reload.
        assertFalse(AppActivity.canShowInter());
        assertEquals(List.of("cc.game.emit('AD_Inters_Success', '')"), log(EVENTS));
        idle(0);
        assertTrue(AppActivity.canShowInter());
        online(false);
        AppActivity.showInter();
        // This reload runs offline and fails, so the next show emits AD_Inters_Unload.
        idle(0);
        AppActivity.showInter();
        assertEquals(List.of("cc.game.emit('AD_Inters_Success', '')", "cc.game.emit('AD_Inters_Unload', '')"), log(EVENTS));
        online(true);
        idle(0);
        activity.finish();
        AppActivity.showInter();
        // In the interstitial case a finished activity yields the fixed message 'failed', whereas
        // the rewarded case passes the SDK's own message.
        assertEquals(List.of("cc.game.emit('AD_Inters_Error', 'failed')"), log(EVENTS));
    }

    @Test
    public void failedLoadsRetryAfterDoublingDelaysCappedAt64SecondsPerFormat() {
        start();
        online(false);
        // The inter loaded at launch shows, and its reload fails at 0 s. Retries then follow after
        // 2, 4, 8, 16, 32 and 64 s, giving failures at 0, 2, 6, 14, 30, 62 and 126 s and a next
        // retry due at 190 s.
        AppActivity.showInter();
        idle(126_000); // seven failures: the next retry waits the capped 64 s
        // The video, still loaded from launch, shows; its reload fails at 126 s and starts its own
        // delay of 2 s.
        AppActivity.showVideo();
        idle(0);
        online(true);
        assertLoadsAfterSeconds("video", 2);
        // The video loads at 128 s and the inter at 190 s, 62 s later, which shows that the two
        // formats keep separate delays.
        assertLoadsAfterSeconds("inter", 62);
        online(false);
        AppActivity.showInter();
        // This failure follows a successful load, so the delay is back to 2 s.
        idle(0);
        online(true);
        assertLoadsAfterSeconds("inter", 2);
    }

    @Test
    public void adDebugShowsMediationProvider() {
        start();
        AppActivity.showAdDebug();
        // The stub debugger logs whichever provider was set, so this checks that "max" was passed
        // to setMediationProvider.
        assertTrue(log("AppLovinSdk").get(0).contains("provider max"));
    }
}
