/*
 * Shows the images in the static MyCreationActivity.imagePaths list in a pager, with buttons to go
 * back, share the image on screen, and delete it after a confirmation dialog. The list is shared
 * with MyCreationActivity, so a deletion here also removes the entry there. The pager's current
 * item is the index that both share and delete read from that list.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ImagePagerAdapter;
import com.melmemex.dualphoto.couplephotoframe.R;

import java.io.File;
import java.util.ArrayList;

public class SingleViewActivity extends AppCompatActivity {


    private ViewPager pager;
    private ImagePagerAdapter adapter;
    RelativeLayout deleteLayout, shareLayout;
    ImageView backButton;


    ArrayList<String> positions = new ArrayList<>();
    public int index = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_view);

        deleteLayout = (RelativeLayout) findViewById(R.id.deleteimg);
        shareLayout = (RelativeLayout) findViewById(R.id.shareimg);
        pager = (ViewPager) findViewById(R.id.pager);
        backButton = (ImageView) findViewById(R.id.imageBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        deleteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDeleteConfirm(pager.getCurrentItem());
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int current = pager.getCurrentItem();
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpg");
                // The current pager item indexes straight into the shared list, and the path is
                // turned into a file URI for the receiving app.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MyCreationActivity.imagePaths.get(current))));

                startActivity(Intent.createChooser(share, "Share image using.."));
            }

        });


        // The "id" extra is the zero-based index of the image to open.
        int pos = getIntent().getExtras().getInt("id");
        pager.setCurrentItem(pos);


        adapter = new ImagePagerAdapter(SingleViewActivity.this, MyCreationActivity.imagePaths);
        pager.setAdapter(adapter);
        // Repeats the selection now that the adapter supplies the pages.
        pager.setCurrentItem(pos);
        positions.add(String.valueOf(index));

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                pager.setCurrentItem(i);
            }
        });

    }

    /**
     * The index is captured when the dialog opens, so the image deleted is the one shown when the
     * delete button was tapped.
     */
    private void showDeleteConfirm(final int from) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle("Delete Image");
        builder.setMessage("Are you sure you want to delete this Image?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteImage(from);
                        adapter.notifyDataSetChanged();
                    }
                });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(true).show();
    }

    /**
     * Does nothing for a null or empty list. When the file is removed, its entry is dropped from
     * the shared list. With two or more images left, the pager is refreshed and moved on, and
     * every successful delete then closes the screen through onBackPressed. The media broadcast
     * after that block is sent whether or not the delete succeeded.
     */
    private void deleteImage(int from) {
        if (MyCreationActivity.imagePaths != null && MyCreationActivity.imagePaths.size() != 0) {
            File file = new File(MyCreationActivity.imagePaths.get(from));
            if (file.delete()) {
                MyCreationActivity.imagePaths.remove(from);
                if (MyCreationActivity.imagePaths.size() != 0 && MyCreationActivity.imagePaths.size() != 1) {

                    adapter.notifyDataSetChanged();
                    pager.setCurrentItem(from + 1);
                }
                onBackPressed();

            }

            Intent intent;

            // On KitKat and later, a scan is requested for the single file; older versions get a
            // media-mounted broadcast for the external storage root instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
            } else {
                intent = new Intent(
                        Intent.ACTION_MEDIA_MOUNTED,
                        Uri.parse("file://"
                                + Environment
                                .getExternalStorageDirectory()));
            }

            sendBroadcast(intent);
        }
    }

}
