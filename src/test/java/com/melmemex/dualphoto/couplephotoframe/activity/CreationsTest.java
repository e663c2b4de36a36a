/*
 * Robolectric tests that drive the share, My creations and single view screens, and the three ad
 * containers, through real clicks. The results are read back through shadows as started intents,
 * toasts, dialogs and broadcasts. Each test writes files into Pictures/PhotoFrame, the folder that
 * IntentKeys.getScanPath names, and the listing test separates images from other files by size and
 * name. The screens take their state from static fields on SingleFrameActivity and
 * MyCreationActivity, so each test sets those fields before building its activity.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melmemex.dualphoto.couplephotoframe.FB100;
import com.melmemex.dualphoto.couplephotoframe.FB50;
import com.melmemex.dualphoto.couplephotoframe.FBNative300;
import com.melmemex.dualphoto.couplephotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share screen, My creations, the single view and the ad containers on them.
 */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private File folder;

    @Before
    public void makeFolder() {
        // This is the folder IntentKeys.getScanPath names, so the screens see whatever the tests
        // write here.
        folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoFrame");
        folder.mkdirs();
    }

    /**
     * Writes size zero bytes; only the file's name and length matter to the screens.
     */
    private File write(String name, int size) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Runs the work posted to the main looper, such as ad loads and dialog callbacks.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent; each call consumes one.
     */
    private Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareSendsToTheChosenAppOrSaysItIsMissing() throws Exception {
        SingleFrameActivity.savedFilePath = write("frame.jpg", 2000).getPath();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertTrue(share.findViewById(R.id.ad_container) instanceof FBNative300);
        // With checkActivities on, starting an intent that nothing resolves throws, so the Hike
        // button falls back to its missing-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_Hike).performClick();
        assertEquals("Hike doesn't installed", ShadowToast.getTextOfLatestToast());

        Intent toWhatsApp = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage("com.whatsapp");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.whatsapp";
        info.activityInfo.name = "Send";
        // Registering a resolver for an image send to com.whatsapp lets that share start, and its
        // intent must carry the saved file's URI as EXTRA_STREAM.
        shadowOf(share.getPackageManager()).addResolveInfoForIntent(toWhatsApp, info);
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = next(share);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(Uri.fromFile(new File(SingleFrameActivity.savedFilePath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        // With the checks off, More and Back start their intents even though no resolver is
        // registered.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        share.findViewById(R.id.iv_Share_More).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(share).getAction());
        share.findViewById(R.id.imageBack).performClick();
        assertEquals(SingleFrameActivity.class.getName(), next(share).getComponent().getClassName());
    }

    @Test
    public void myCreationsListsLargeImagesReversedAndOpensOne() throws Exception {
        // The 100-byte image is expected to fall under the size cut and the text file to be left
        // out by type, leaving one.jpg and two.png.
        write("small.jpg", 100);
        write("notes.txt", 2000);
        write("one.jpg", 2000);
        write("two.png", 2000);
        List<String> expected = new ArrayList<>();
        for (File file : folder.listFiles()) {
            if (file.getName().equals("one.jpg") || file.getName().equals("two.png")) {
                // Inserting each match at the front builds the folder listing in reverse, which is
                // the order the screen must use.
                expected.add(0, file.toString());
            }
        }
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(expected, MyCreationActivity.imagePaths);
        assertTrue(creations.findViewById(R.id.ad_container) instanceof FB50);
        GridView grid = (GridView) creations.findViewById(R.id.gridimage);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicking position 1 must open the single view with id 1.
        grid.performItemClick(null, 1, 1);
        Intent open = next(creations);
        assertEquals(SingleViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("id", -1));
    }

    @Test
    public void myCreationsShowsTheInterstitialAfter800ms() {
        // The interstitial is loaded, and the load is allowed to finish, before the screen starts.
        Splash2.loadInterstitialAd(app);
        idle();
        Robolectric.buildActivity(MyCreationActivity.class).setup();
        // At 700 ms the ad must still be waiting; by 800 ms it has been shown, so it no longer
        // reports ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(Splash2.isInterstitialReady());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(Splash2.isInterstitialReady());
    }

    @Test
    public void singleViewDeletesAfterConfirmingAndShares() throws Exception {
        File first = write("a.jpg", 2000);
        File second = write("b.jpg", 2000);
        // The single view reads its path from this static list by index, so id 1 selects b.jpg.
        MyCreationActivity.imagePaths = new ArrayList<>(Arrays.asList(first.getPath(), second.getPath()));
        SingleViewActivity view = Robolectric.buildActivity(SingleViewActivity.class,
                new Intent(app, SingleViewActivity.class).putExtra("id", 1)).setup().get();

        view.findViewById(R.id.shareimg).performClick();
        Intent chooser = next(view);
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(second), shared.getParcelableExtra(Intent.EXTRA_STREAM));

        view.findViewById(R.id.deleteimg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(second.exists());
        view.findViewById(R.id.deleteimg).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(second.exists());
        assertEquals(Arrays.asList(first.getPath()), MyCreationActivity.imagePaths);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(second), scan.getData());
        assertTrue(view.isFinishing());
    }

    /**
     * The placeholder child must be visible at first; after the looper runs, it is hidden and the
     * ad appears as a second child.
     */
    private void assertBannerLoads(LinearLayout container) {
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        assertEquals(1, container.getChildCount());
        idle();
        assertEquals(View.GONE, container.getChildAt(0).getVisibility());
        assertEquals(2, container.getChildCount());
    }

    @Test
    public void adContainersSwapTheirPlaceholderForTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertBannerLoads(new FB50(activity, null));
        assertBannerLoads(new FB100(activity, null));
        // The native container starts with no children and gains one once loading runs.
        FBNative300 nativeAd = new FBNative300(activity, null);
        assertEquals(0, nativeAd.getChildCount());
        idle();
        assertEquals(1, nativeAd.getChildCount());
    }
}
