/*
 * Runs the photo-frame editor. Tapping a slot opens the gallery, and onActivityResult decodes the
 * chosen image into one of two static bitmaps. onResume then pushes the static frame index and
 * both bitmaps into the views, so results left by the frame grid and effect screens appear
 * whenever this screen returns to the front. The text screen answers through onActivityResult with
 * extras that showText applies to the caption. Saving draws the frame area into a bitmap, writes
 * it as a JPEG, records the path in a static field for the share screen and asks the media scanner
 * to index the file.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EmoticonAdapter;
import com.FrameNameProvider;
import com.IntentKeys;
import com.melmemex.dualphoto.couplephotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The editor: two photo slots over the chosen frame, a text line and a sticker strip. The other
 * screens hand their results back through the static fields.
 */
public class SingleFrameActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both stay null until a photo is picked for that slot; onResume passes null to
     * setImageBitmap, which leaves the slot showing no image.
     */
    public static Bitmap frameOneBitmap, frameTwoBitmap;
    /**
     * Indexes FrameNameProvider.getImageNames(); FrameGridActivity writes it.
     */
    public static int backgroundIndex;
    /**
     * Set only after a JPEG has been written; the share screen builds its shared URI from this
     * path.
     */
    public static String savedFilePath;

    // Request codes 0 and 1 pick a photo for that slot.
    private static final int TEXT_REQUEST = 2;
    /**
     * Drawable ids the sticker strip shows, in this order.
     */
    private static final Integer[] stickerIds = {
            R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4};

    private RelativeLayout frameArea;
    private ImageView frameImage, photoOne, photoTwo;
    private TextView frameText;
    /**
     * The slot the effect screen works on: the one last filled.
     */
    private int currentSlot = 0;

    /**
     * All six clickable views share this activity as their listener, and onClick tells them apart
     * by view id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_frame);
        frameArea = (RelativeLayout) findViewById(R.id.frameArea);
        frameImage = (ImageView) findViewById(R.id.frameImage);
        photoOne = (ImageView) findViewById(R.id.photoOne);
        photoTwo = (ImageView) findViewById(R.id.photoTwo);
        frameText = (TextView) findViewById(R.id.frameText);
        int[] clickable = {R.id.photoOne, R.id.photoTwo, R.id.btnFrame, R.id.btnEffect, R.id.btnText, R.id.btnSave};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        RecyclerView stickerList = (RecyclerView) findViewById(R.id.stickerList);
        stickerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerList.setAdapter(new EmoticonAdapter(this, stickerIds));
    }

    @Override
    protected void onResume() {
        // backgroundIndex must be a valid index into the name list (0 to 34 for its 35 names), or
        // get throws; getIdentifier returns 0 for a name that has no drawable.
        super.onResume();
        // Shows what FrameGridActivity and EffectEmoticonsActivity left in the static fields.
        frameImage.setImageResource(getResources().getIdentifier(
                FrameNameProvider.getImageNames().get(backgroundIndex), "drawable", getPackageName()));
        photoOne.setImageBitmap(frameOneBitmap);
        photoTwo.setImageBitmap(frameTwoBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photoOne:
            case R.id.photoTwo:
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The request code doubles as the slot number, 0 for photoOne and 1 for photoTwo,
                // and onActivityResult stores it straight into currentSlot.
                startActivityForResult(pick, v.getId() == R.id.photoOne ? 0 : 1);
                break;
            case R.id.btnFrame:
                startActivity(new Intent(this, FrameGridActivity.class));
                break;
            case R.id.btnEffect:
                // Only the slot filled last is checked: if photoTwo was picked last, an empty
                // photoOne does not block the effect screen.
                if ((currentSlot == 0 ? frameOneBitmap : frameTwoBitmap) == null) {
                    Toast.makeText(this, R.string.pick_photo_first, Toast.LENGTH_SHORT).show();
                } else {
                    // Only the slot number travels in the intent; the bitmap stays in its static
                    // field.
                    startActivity(new Intent(this, EffectEmoticonsActivity.class)
                            .putExtra(IntentKeys.EXTRA_FRAME_NO, currentSlot));
                }
                break;
            case R.id.btnText:
                startActivityForResult(new Intent(this, TextActivity.class), TEXT_REQUEST);
                break;
            case R.id.btnSave:
                saveFrame();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than 2 is treated as a photo pick, and its code is 0 or 1 as
        // onClick set it.
        if (requestCode == TEXT_REQUEST) {
            // TextActivity marks a save with result code 1.
            if (resultCode == 1) {
                showText(data);
            }
        } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // try-with-resources closes the stream even when decoding fails; decodeStream returns
            // null for data it cannot decode, and that null then clears the slot.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                Bitmap picked = BitmapFactory.decodeStream(in);
                if (requestCode == 0) {
                    frameOneBitmap = picked;
                } else {
                    frameTwoBitmap = picked;
                }
                // Moves the effect button onto the slot just filled, even when decoding gave null.
                currentSlot = requestCode;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing extras fall back to defaults: the normal style, white text, and no flags except
     * anti-aliasing. A null or empty font path gives a null typeface, so setTypeface uses the
     * default family with the requested style. setPaintFlags replaces every flag, so for example
     * underLine 8 (UNDERLINE_TEXT_FLAG) becomes 9 once ANTI_ALIAS_FLAG (1) is added.
     */
    private void showText(Intent data) {
        frameText.setText(data.getStringExtra("Text"));
        String fontPath = data.getStringExtra("fontStyle");
        Typeface font = fontPath == null || fontPath.isEmpty() ? null : Typeface.createFromAsset(getAssets(), fontPath);
        frameText.setTypeface(font, data.getIntExtra("typeface", Typeface.NORMAL));
        frameText.setTextColor(data.getIntExtra("textColor", Color.WHITE));
        frameText.setPaintFlags(data.getIntExtra("underLine", 0) | Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Writes the frame area as a JPEG into the creations folder and opens the share screen.
     */
    private void saveFrame() {
        // The frame area must already be laid out, because a width or height of 0 makes
        // createBitmap throw; drawing the container renders the frame, the photos and the text
        // along with its other child views.
        Bitmap bitmap = Bitmap.createBitmap(frameArea.getWidth(), frameArea.getHeight(), Bitmap.Config.ARGB_8888);
        frameArea.draw(new Canvas(bitmap));
        File dir = new File(IntentKeys.getScanPath(this));
        // The result of mkdirs is ignored: if the folder cannot be made, opening the stream throws
        // an IOException and the save-failed toast shows.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the JPEG maximum; JPEG stores no alpha, so any transparency in the
            // frame area is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when the write succeeded, because the catch block returns first.
        savedFilePath = file.getPath();
        // The scan runs asynchronously with no callback, and the share screen opens without
        // waiting for it.
        MediaScannerConnection.scanFile(this, new String[]{savedFilePath}, new String[]{"image/jpeg"}, null);
        startActivity(new Intent(this, ShareActivity.class));
    }
}
