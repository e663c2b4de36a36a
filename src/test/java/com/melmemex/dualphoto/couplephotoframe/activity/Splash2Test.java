/*
 * Covers Splash2, the start screen. With both storage permissions granted, the start and album
 * buttons run a loading step and then open the editor and the saved-creations screen. Without
 * them, a click asks for permission and a denial opens nothing. The rate button is followed from
 * the store link to its web fallback, and the static interstitial ad is checked before and after
 * its load runs on the main looper. Each test builds its own Splash2, granting permissions on the
 * application first where needed.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.melmemex.dualphoto.couplephotoframe.FB100;
import com.melmemex.dualphoto.couplephotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Splash2Test {

    /**
     * Robolectric grants nothing by default, so false leaves both storage permissions missing.
     */
    private Splash2 start(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(Splash2.class).setup().get();
    }

    private Intent clickAndWait(Splash2 activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // The loading task's background step, then its 600 ms delay on the main looper.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            // Each pass sleeps for the background step and then advances the looper 600 ms. peek
            // leaves the intent queued so that the get below returns it, and after 200 passes the
            // result is null.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startAndAlbumOpenTheirScreensOnceGranted() throws Exception {
        Splash2 activity = start(true);
        // The ad container is inflated as the FB100 view.
        assertTrue(activity.findViewById(R.id.ad_container) instanceof FB100);
        Intent editor = clickAndWait(activity, R.id.start);
        assertEquals(SingleFrameActivity.class.getName(), editor.getComponent().getClassName());
        // The start intent was already taken off the queue, so the next intent seen is the
        // album's.
        Intent album = clickAndWait(activity, R.id.album);
        assertEquals(MyCreationActivity.class.getName(), album.getComponent().getClassName());
    }

    @Test
    public void missingPermissionRequestsAndDenialStaysHere() throws Exception {
        Splash2 activity = start(false);
        activity.findViewById(R.id.start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 100 is the request code that is fed back below.
        assertEquals(100, request.requestCode);
        // The system's permission dialog is the only screen started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Leaves time for any background step and delayed post before checking that nothing was
        // started.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheStoreAndFallsBackToTheWeb() {
        Splash2 activity = start(true);
        activity.findViewById(R.id.rate).performClick();
        // Robolectric by default starts any intent, so the store link is started as it is.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());

        // From here, starting an intent that nothing resolves throws; only the web URL has a
        // browser, so Splash2 falls back to it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(
                "http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, info);
        activity.findViewById(R.id.rate).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void interstitialIsReadyOnlyOnceLoaded() {
        // Cleared because the ad is static and shared across tests.
        Splash2.interstitialAd = null;
        assertFalse(Splash2.isInterstitialReady());
        Splash2.loadInterstitialAd(RuntimeEnvironment.getApplication());
        // Loading only queues work on the main looper, and the ad is ready after idling.
        assertFalse(Splash2.isInterstitialReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Splash2.isInterstitialReady());
        assertNotNull(Splash2.interstitialAd);
    }
}
