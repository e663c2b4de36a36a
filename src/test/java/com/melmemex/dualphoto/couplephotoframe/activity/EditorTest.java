/*
 * Drives the photo editor, SingleFrameActivity, through each screen it launches: picking a photo
 * into a slot, choosing a frame, filtering a photo on the effects screen, styling text and saving.
 * The editor and its child screens share state through static fields (the two frame bitmaps, the
 * background index and the saved file path). Each test therefore clears them and builds a fresh
 * editor first. Each launch is caught as an intent from the shadow's started-activity queue, then
 * either built into the target activity or answered with receiveResult. The editor is paused and
 * resumed before any check that needs its views refreshed.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IntentKeys;
import com.melmemex.dualphoto.couplephotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The editor and the screens it opens, each round trip as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Kept so that resumeEditor can pause and resume this same editor after a child screen has
     * changed the shared statics.
     */
    private ActivityController<SingleFrameActivity> controller;
    private SingleFrameActivity editor;

    @Before
    public void openEditor() {
        // These statics outlive any one activity, so a photo or frame picked in an earlier test
        // would otherwise still be shown; 0 is the background that the frame test later moves to
        // 7.
        SingleFrameActivity.frameOneBitmap = null;
        SingleFrameActivity.frameTwoBitmap = null;
        SingleFrameActivity.backgroundIndex = 0;
        // setup() runs create, start and resume, so the editor's views exist before any click.
        controller = Robolectric.buildActivity(SingleFrameActivity.class).setup();
        editor = controller.get();
    }

    /**
     * Takes the oldest started intent off the shadow's queue, so each launch is seen once; gives
     * null when nothing was started since the last call.
     */
    private Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds the launched screen from the editor's own intent, so it reads the extras exactly as
     * the editor sent them.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A child screen hands its choice back through statics, and the editor's views are checked
     * only after this pause and resume, the same path the app takes when a child screen closes.
     */
    private void resumeEditor() {
        controller.pause().resume();
    }

    @Test
    public void pickedPhotoFillsItsSlotAndEffectOpensForIt() throws Exception {
        // With both slots empty, the effect button only shows a toast and launches nothing.
        editor.findViewById(R.id.btnEffect).performClick();
        assertEquals(editor.getString(R.string.pick_photo_first), ShadowToast.getTextOfLatestToast());
        assertNull(next(editor));

        File photo = new File(editor.getCacheDir(), "photo.png");
        // A real 30 by 20 PNG on disk, so the picked URI decodes to a bitmap whose size can be
        // checked.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", photo);
        editor.findViewById(R.id.photoTwo).performClick();
        Intent pick = next(editor);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // The gallery's answer carries only the file URI; only the second slot's static gets
        // filled, at the full 30 pixel width.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertNull(SingleFrameActivity.frameOneBitmap);
        assertEquals(30, SingleFrameActivity.frameTwoBitmap.getWidth());
        resumeEditor();
        ImageView slot = (ImageView) editor.findViewById(R.id.photoTwo);
        // assertSame shows that the slot displays the very bitmap held in the static.
        assertSame(SingleFrameActivity.frameTwoBitmap, ((BitmapDrawable) slot.getDrawable()).getBitmap());

        editor.findViewById(R.id.btnEffect).performClick();
        Intent effect = next(editor);
        assertEquals(EffectEmoticonsActivity.class.getName(), effect.getComponent().getClassName());
        // Slots count from zero, so the second photo is frame 1; the -1 default makes a missing
        // extra fail.
        assertEquals(1, effect.getIntExtra(IntentKeys.EXTRA_FRAME_NO, -1));
    }

    @Test
    public void frameChooserSetsTheBackground() {
        editor.findViewById(R.id.btnFrame).performClick();
        FrameGridActivity chooser = open(FrameGridActivity.class, next(editor));
        GridView grid = (GridView) chooser.findViewById(R.id.gridView1);
        // The chooser lists 35 frames; clicking position 7 stores 7 as the background index and
        // closes the chooser.
        assertEquals(35, grid.getAdapter().getCount());
        grid.performItemClick(null, 7, 7);
        assertEquals(7, SingleFrameActivity.backgroundIndex);
        assertTrue(chooser.isFinishing());
        resumeEditor();
        ImageView frame = (ImageView) editor.findViewById(R.id.frameImage);
        // Index 7 shows drawable s8, one ahead of the index.
        assertEquals(R.drawable.s8, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void effectSaveWritesTheFilteredPhotoBack() throws Exception {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // OpenGL ES versions keep the major number in the upper 16 bits, so 0x20000 reports
        // version 2.0 to the effects screen.
        gles2.reqGlEsVersion = 0x20000;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 100, 50));
        // A 4 by 4 photo of one colour goes into frame one, so any pixel shows the filter's
        // result; frame number 0 below points the effects screen at it.
        SingleFrameActivity.frameOneBitmap = photo;

        EffectEmoticonsActivity effects = open(EffectEmoticonsActivity.class,
                new Intent(app, EffectEmoticonsActivity.class).putExtra(IntentKeys.EXTRA_FRAME_NO, 0));
        // Save is wired once every thumbnail has been rendered in the background.
        for (int i = 0; i < 500 && !effects.findViewById(R.id.ivSaveEffect).hasOnClickListeners(); i++) {
            // Each pass gives the background rendering 10 ms, then runs what it posted to the main
            // looper; after 500 passes (about 5 s) the loop stops and the asserts below fail.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One cached thumbnail for each filter, 18 in all.
        assertEquals(18, EffectEmoticonsActivity.cachedBitmaps.size());
        Gallery gallery = (Gallery) effects.findViewById(R.id.image_blur_preview);
        // A scrolled list hands a used row back for another filter.
        View row = gallery.getAdapter().getView(0, null, gallery);
        // Binding position 1 into the reused row must replace its label, so the row now reads the
        // Amaro filter's name.
        gallery.getAdapter().getView(1, row, gallery);
        assertEquals(app.getString(R.string.filter_amaro), ((TextView) row.findViewById(R.id.gallery_text)).getText().toString());
        // Position 11 is the filter that turns the photo grey, as the expected pixel below shows.
        gallery.performItemClick(null, 11, 0);
        effects.findViewById(R.id.ivSaveEffect).performClick();

        assertTrue(effects.isFinishing());
        // Saving empties the thumbnail cache and closes the screen.
        assertTrue(EffectEmoticonsActivity.cachedBitmaps.isEmpty());
        // Luma weights applied to (200, 100, 50) give 59.8 + 58.7 + 5.7 = 124.2, which rounds to
        // 124 for each channel.
        int grey = Math.round(0.299f * 200 + 0.587f * 100 + 0.114f * 50);
        assertEquals(Color.rgb(grey, grey, grey), SingleFrameActivity.frameOneBitmap.getPixel(2, 2));
        // The filtered photo keeps its 4 pixel width.
        assertEquals(4, SingleFrameActivity.frameOneBitmap.getWidth());
    }

    @Test
    public void textScreenReturnsItsStyleToTheEditor() {
        editor.findViewById(R.id.btnText).performClick();
        Intent request = next(editor);
        TextActivity text = open(TextActivity.class, request);
        LinearLayout fonts = (LinearLayout) text.findViewById(R.id.llTextSubMenus);
        // The font submenu holds 21 entries.
        assertEquals(21, fonts.getChildCount());
        // Bold before any font is picked shows the default font, which is what a save sends.
        text.findViewById(R.id.bold_btn).performClick();
        assertSame(Typeface.DEFAULT_BOLD, ((EditText) text.findViewById(R.id.edtText)).getTypeface());
        text.findViewById(R.id.imgText).performClick();
        // imgText opens the font list; its third entry comes back as fonts/3.ttf in the result.
        fonts.getChildAt(2).performClick();
        // Italic added to the earlier bold gives BOLD_ITALIC.
        text.findViewById(R.id.italic_btn).performClick();
        text.findViewById(R.id.underline_btn).performClick();
        text.findViewById(R.id.imgColor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the colour dialog unchanged gives opaque blue, 0xFF0000FF; idling runs the
        // callbacks that the dialog posted.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) text.findViewById(R.id.edtText)).setText("  Us two  ");
        // The padded text comes back trimmed to Us two.
        text.findViewById(R.id.imgSave).performClick();

        // The text screen answers with result code 1, not RESULT_OK (-1), and the editor accepts
        // that code in receiveResult below.
        assertEquals(1, shadowOf(text).getResultCode());
        Intent result = shadowOf(text).getResultIntent();
        assertEquals("Us two", result.getStringExtra("Text"));
        assertEquals(Typeface.BOLD_ITALIC, result.getIntExtra("typeface", -1));
        assertEquals("fonts/3.ttf", result.getStringExtra("fontStyle"));
        assertEquals(0xFF0000FF, result.getIntExtra("textColor", 0));
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, result.getIntExtra("underLine", 0));

        // Feeding the same result back applies the text, style, colour and underline flag to the
        // frame's label.
        shadowOf(editor).receiveResult(request, 1, result);
        TextView shown = (TextView) editor.findViewById(R.id.frameText);
        assertEquals("Us two", shown.getText().toString());
        assertEquals(Typeface.BOLD_ITALIC, shown.getTypeface().getStyle());
        assertEquals(0xFF0000FF, shown.getCurrentTextColor());
        assertTrue((shown.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
    }

    @Test
    public void backFromTextLeavesTheEditorAsItWas() {
        editor.findViewById(R.id.btnText).performClick();
        Intent request = next(editor);
        // A cancel carries no data intent, and the label stays empty.
        shadowOf(editor).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("", ((TextView) editor.findViewById(R.id.frameText)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void saveWritesTheFrameAndSharesIt() {
        // On a 360 by 640 dp screen the save button must have a width and lie wholly inside the
        // display's pixel width.
        View save = editor.findViewById(R.id.btnSave);
        int[] at = new int[2];
        save.getLocationOnScreen(at);
        assertTrue(save.getWidth() > 0 && at[0] >= 0
                && at[0] + save.getWidth() <= editor.getResources().getDisplayMetrics().widthPixels);
        save.performClick();
        // The editor records where it saved in a static path.
        File saved = new File(SingleFrameActivity.savedFilePath);
        assertTrue(saved.exists());
        // The frame is saved as a JPEG directly in the folder that IntentKeys.getScanPath names
        // for the editor.
        assertEquals(new File(IntentKeys.getScanPath(editor)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        Intent share = next(editor);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen opens from the editor's intent and has its final-image view.
        assertNotNull(open(ShareActivity.class, share).findViewById(R.id.ivFinalImage));
    }
}
