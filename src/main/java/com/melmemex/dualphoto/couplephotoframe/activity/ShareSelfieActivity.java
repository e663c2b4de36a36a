/*
 * Shows the images listed by ImageGridAdapter in a swipeable pager and lets the user delete the
 * image on screen or share it by mail, Facebook, WhatsApp or Instagram. onCreate copies the paths
 * into a local list, sets the layout, binds the buttons, reads the intent extras and wires the
 * pager, in that order, since setupPager needs both the bound views and the copied list.
 * currentPosition is a one-based index of the page on screen; the page listener keeps it current,
 * and every share and delete handler reads the list at currentPosition - 1. Deleting removes the
 * file and its entry, then rebuilds the pager and moves it to a neighbouring page.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ImageGridAdapter;
import com.IntentKeys;
import com.melmemex.dualphoto.couplephotoframe.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class ShareSelfieActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the path of the last image deleted through the dialog, so the media scan that follows
     * the deletion knows which file to rescan.
     */
    String scanPath = "";
    private ImageView deleteButton;
    private ImageView mailButton;
    private ImageView facebookButton;
    private ImageView whatsappButton;
    private ImageView instagramButton;
    private int viewType;
    private ArrayList<String> imagePaths;
    private ViewPager pager;
    /**
     * One-based, so page 0 is position 1. setupPager sets it from the "id" extra plus one.
     */
    private int currentPosition = 1;
    /**
     * Static, so it is shared across instances through the class; deleteFile sets it when a plain
     * file is removed.
     */
    public static boolean imageDeleted;

    /**
     * Each page is an inflated photo layout tagged with its image path. The view itself is the
     * page key, which is why isViewFromObject compares by identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            ImageView mImageView;

            LayoutInflater inflater = LayoutInflater.from(ShareSelfieActivity.this);
            View view = inflater.inflate(R.layout.photo, null);
            // The tag lets a page view be matched back to its image path.
            view.setTag(imagePaths.get(position));
            ((ViewPager) collection).addView(view);

            mImageView = (ImageView) view.findViewById(R.id.photo);
            Picasso.with(ShareSelfieActivity.this)
                    .load("file://" + imagePaths.get(position)).into(mImageView);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    /**
     * Builds a new list from the adapter's static one, so removing entries here leaves
     * ImageGridAdapter.imagePaths unchanged.
     */
    private void loadImagePaths() {
        imagePaths = new ArrayList<String>();

        for (int i = 0; i < ImageGridAdapter.imagePaths.size(); i++) {
            imagePaths.add(ImageGridAdapter.imagePaths.get(i));
        }
    }

    /**
     * A package counts as installed when the package manager returns info for its name;
     * NameNotFoundException means it is absent.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImagePaths();
        setContentView(R.layout.image_detail);
        bindViews();
        readIntentExtras();
        setupPager();
    }

    private void bindViews() {
        deleteButton = (ImageView) findViewById(R.id.delButton);
        mailButton = (ImageView) findViewById(R.id.mailButton);
        facebookButton = (ImageView) findViewById(R.id.ivfb);
        whatsappButton = (ImageView) findViewById(R.id.ivwhatsapp);
        instagramButton = (ImageView) findViewById(R.id.ivinstagram);
        pager = (ViewPager) findViewById(R.id.pager);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            viewType = extras.getInt("type");
        }
    }

    private void setupPager() {
        deleteButton.setOnClickListener(this);
        mailButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        // The "id" extra is a zero-based page index. For example, id 2 gives currentPosition 3,
        // and the pager opens on item 2.
        currentPosition = getIntent().getExtras().getInt("id") + 1;

        // Keeps two pages on each side of the current one built, so the images Picasso has loaded
        // for nearby pages stay in place while swiping.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentPosition - 1);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based page index back into the one-based currentPosition.
                currentPosition = position + 1;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delButton:
                showDeleteDialog();
                break;
            case R.id.mailButton:
                shareToMail();
                break;
            case R.id.ivfb:
                shareToApp(IntentKeys.facebookPackage, getResources().getString(R.string.facebook));
                break;
            case R.id.ivwhatsapp:
                shareToApp(IntentKeys.whatsappPackage, getResources().getString(R.string.whats_app));
                break;
            case R.id.ivinstagram:
                shareToApp(IntentKeys.instagramPackage, getResources().getString(R.string.instagram));
                break;
        }
    }

    /**
     * Sends the current image as an attached stream through a chooser. Any exception, for example
     * an index outside the list, is shown as a toast instead of ending the activity.
     */
    private void shareToMail() {
        try {
            String imgPath = imagePaths
                    .get(currentPosition - 1);
            Uri uri = Uri.fromFile(new File(imgPath));

            SpannableStringBuilder spannable = new SpannableStringBuilder();
            String text = "Create dual photo Frame Available now..Play Link";
            spannable.append(text);
            int start = spannable.length();
            spannable.append("");
            spannable.setSpan(new URLSpan(""), start,
                    spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sample mail");
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            emailIntent.putExtra(Intent.EXTRA_TEXT, spannable);
            emailIntent.setType("text/html");
            emailIntent.setType("image/JPEG");
            startActivity(
                    Intent.createChooser(
                            emailIntent,
                            "Send mail client :"));
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ShareSelfieActivity.this);
        builder.setTitle(getResources().getString(R.string.delete));
        builder.setMessage(getResources().getString(R.string.delete_img_msg));
        builder.setPositiveButton(getResources().getString(R.string.yes),
                new DeleteConfirmListener());
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new CancelListener());
        builder.create().show();
    }

    /**
     * Deletes the current file and its list entry, then rebuilds the pager and picks a page.
     * Example with paths [a, b, c] and currentPosition 2: b is removed, currentPosition becomes 1
     * and the pager shows a. Deleting the first page gives 0. That finishes the activity when the
     * list is empty; otherwise it is raised back to 1, which shows the new first image.
     */
    class DeleteConfirmListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            scanPath = imagePaths.get(currentPosition - 1);
            new File(scanPath).delete();
            imagePaths
                    .remove(currentPosition - 1);
            // Setting the adapter again makes the pager rebuild every page from the shortened
            // list, since the adapter reports no change for pages that already exist.
            pager.setAdapter(pagerAdapter);
            currentPosition--;
            if (currentPosition == 0
                    && imagePaths.size() < 1) {
                finish();
            }
            if (currentPosition == 0) {
                currentPosition = 1;
            }
            pager.setCurrentItem(currentPosition - 1);
            dialog.dismiss();
            // Asks the media scanner to rescan the deleted file as image/jpeg, so it leaves the index.
            MediaScannerConnection.scanFile(ShareSelfieActivity.this,
                    new String[]{scanPath},
                    new String[]{"image/jpeg"}, null);
            dialog.dismiss();
            Toast.makeText(ShareSelfieActivity.this,
                    "Your image is deleted", Toast.LENGTH_SHORT).show();
        }
    }

    class CancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Returns true whenever ConnectivityManager reports an active network and false when it
     * reports none.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null);
    }

    /**
     * Runs only while a network is reported. When the target package is installed, the share
     * intent is limited to that package, so the chooser offers only that app. Otherwise the
     * package's store page is opened: the market: scheme is tried first, and the web URL is used
     * when no app handles it.
     */
    public void shareToApp(String packageName, String packageTitle) {
        if (isInternetAvailable()) {
            Toast.makeText(this, "Install " + packageTitle, Toast.LENGTH_SHORT).show();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/jpeg");
            sharingIntent.putExtra(
                    Intent.EXTRA_STREAM,
                    Uri.fromFile(new File(imagePaths
                            .get(currentPosition - 1))));

            if (isPackageInstalled(packageName, this)) {
                sharingIntent.setPackage(packageName);
                startActivity(Intent.createChooser(sharingIntent, "Share Image"));
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        } else {
            Toast.makeText(this, "Internet not avilable " + packageTitle, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean deleteFile(String file) {
        if (file.startsWith("content://")) {
            ContentResolver mContentResolver = getContentResolver();
            Uri uri = Uri.parse(file);
            mContentResolver.delete(uri, null, null);
        } else {
            File mImageFile = new File(file);
            if (mImageFile.exists() && mImageFile.delete()) {
                imageDeleted = true;
                MediaScannerConnection.scanFile(ShareSelfieActivity.this, new String[]{
                        mImageFile.getPath()},
                        new String[]{"image/jpeg"}, null);
            }
        }
        return false;
    }

    /**
     * After the default back handling finishes this screen, View_Activity is started explicitly,
     * so back leads to that screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(ShareSelfieActivity.this,
                View_Activity.class));
        finish();
    }
}
