/*
 * Tests the saved-photos grid, View_Activity, and the pager it opens, ShareSelfieActivity. A fake
 * media provider registered under MediaStore's authority answers the grid's query with three
 * paths: two empty image files in a PhotoFrame folder of the cache, with a text path between them.
 * The provider also records the selection it got and the cursor it handed out. The grid loads in
 * the background and publishes its paths to the static ImageGridAdapter.imagePaths. The pager
 * starts from that static list and an id extra giving the shown position, so the pager tests fill
 * the list before building it.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import com.ImageGridAdapter;
import com.IntentKeys;
import com.melmemex.dualphoto.couplephotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * View_Activity's MediaStore grid and the ShareSelfieActivity pager it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedPhotosTest {
    /**
     * Stands in for the phone's media provider: answers every query with the DATA rows given.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * These are static because Robolectric creates the provider itself; rows is set before
         * each test registers it.
         */
        static String[] rows = {};
        static String selection;
        static Cursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Joins the selection with its first argument so that the test can match both in one
            // string, so a query must pass at least one argument.
            MediaProvider.selection = selection + args[0];
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String row : rows) {
                cursor.addRow(new Object[]{row});
            }
            // The cursor is kept so the test can check that the grid closed it.
            return MediaProvider.cursor = cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private File first, second;

    @Before
    public void makePhotos() throws Exception {
        // Empty files suffice, since the tests check only paths and whether each file still
        // exists.
        File folder = new File(app.getCacheDir(), "PhotoFrame");
        folder.mkdirs();
        first = new File(folder, "a.jpg");
        second = new File(folder, "b.png");
        first.createNewFile();
        second.createNewFile();
        // The .txt row is never created and sits between the images; the grid keeps just the two
        // image paths.
        MediaProvider.rows = new String[]{first.getPath(), folder + "/notes.txt", second.getPath()};
        // Registered under MediaStore's authority so the grid's media queries reach this fake.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call sets a fresh list, since the static outlives tests; id is the position the pager
     * opens at.
     */
    private ShareSelfieActivity openPager(int id) {
        ImageGridAdapter.imagePaths = new ArrayList<>(Arrays.asList(first.getPath(), second.getPath()));
        return Robolectric.buildActivity(ShareSelfieActivity.class,
                new Intent(app, ShareSelfieActivity.class).putExtra("id", id)).setup().get();
    }

    @Test
    public void gridShowsPhotoFrameImagesAndOpensThePager() throws Exception {
        // Set to null so the loop below can tell when the background load has published its paths;
        // it waits at most 100 passes of 10 ms.
        ImageGridAdapter.imagePaths = null;
        View_Activity grid = Robolectric.buildActivity(View_Activity.class).setup().get();
        for (int i = 0; i < 100 && ImageGridAdapter.imagePaths == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // The grid filters on paths containing PhotoFrame; this string is the selection text
        // followed by its argument.
        assertEquals(MediaStore.Files.FileColumns.DATA + " like ? %PhotoFrame%", MediaProvider.selection);
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), ImageGridAdapter.imagePaths);
        assertTrue(MediaProvider.cursor.isClosed());
        GridView view = (GridView) grid.findViewById(R.id.gvDisplayImgForActivityMain);
        // Position 1 passes its index as id and its path as ImgUrl, and the grid then closes
        // itself.
        view.performItemClick(null, 1, 0);
        Intent open = shadowOf(grid).getNextStartedActivity();
        assertEquals(ShareSelfieActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("id", -1));
        assertEquals(second.getPath(), open.getStringExtra("ImgUrl"));
        assertTrue(grid.isFinishing());

        ShareSelfieActivity pager = Robolectric.buildActivity(ShareSelfieActivity.class, open).setup().get();
        // Back from the pager starts the grid again, since the earlier grid was closed.
        pager.onBackPressed();
        assertEquals(View_Activity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAfterConfirmRemovesTheShownPhoto() {
        ShareSelfieActivity pager = openPager(1);
        pager.findViewById(R.id.delButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Delete asks first; idling runs the work queued once the confirm button is pressed.
        idle();
        assertFalse(second.exists());
        assertTrue(first.exists());
        // The deleted path, and only that path, is sent to the media scanner.
        assertEquals(Collections.singleton(second.getPath()), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals("Your image is deleted", ShadowToast.getTextOfLatestToast());
        // The grid's list is a separate copy and keeps both.
        assertEquals(2, ImageGridAdapter.imagePaths.size());
        // The pager stays open after a delete.
        assertFalse(pager.isFinishing());
    }

    @Test
    public void mailSharesTheShownPhoto() {
        ShareSelfieActivity pager = openPager(0);
        pager.findViewById(R.id.mailButton).performClick();
        // The mail button starts a chooser whose wrapped intent holds the JPEG type and the shown
        // photo's file URI; id 0 is the first path.
        Intent mail = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/JPEG", mail.getType());
        assertEquals(Uri.fromFile(first), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void appShareNeedsANetworkThenUsesTheAppOrItsStorePage() {
        ShareSelfieActivity pager = openPager(0);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network is kept for restoring; with no active network the button only shows
        // a toast.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pager.findViewById(R.id.ivfb).performClick();
        assertEquals("Internet not avilable Facebook", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pager).getNextStartedActivity());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = IntentKeys.facebookPackage;
        // With the package installed, the share goes through a chooser whose inner intent targets
        // that app.
        shadowOf(app.getPackageManager()).installPackage(facebook);
        pager.findViewById(R.id.ivfb).performClick();
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent toApp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(IntentKeys.facebookPackage, toApp.getPackage());

        // WhatsApp is not installed, so its button opens the store page for that package instead.
        pager.findViewById(R.id.ivwhatsapp).performClick();
        assertEquals("market://details?id=" + IntentKeys.whatsappPackage,
                shadowOf(pager).getNextStartedActivity().getDataString());
    }

    @Test
    public void deleteFileRemovesAPathAndMarksIt() {
        ShareSelfieActivity pager = openPager(0);
        // Cleared first so the assert proves that deleteFile sets it.
        ShareSelfieActivity.imageDeleted = false;
        pager.deleteFile(first.getPath());
        assertFalse(first.exists());
        assertTrue(ShareSelfieActivity.imageDeleted);
    }
}
