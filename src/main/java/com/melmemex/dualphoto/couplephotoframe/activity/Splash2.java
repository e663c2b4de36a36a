/*
 * Entry screen with start, album and rate buttons. It also initializes the Audience Network SDK
 * and loads an interstitial ad into a static field that other screens can show. On Android 6 and
 * later, start and album first check both storage permissions, asking for them when either is
 * missing and remembering the pressed button in pendingView. A PhotoLoadTask then shows a spinner
 * and, 600 ms after it finishes, opens SingleFrameActivity or MyCreationActivity depending on
 * which button started it. Rate opens this app's store page.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import android.support.v4.content.ContextCompat;
import com.melmemex.dualphoto.couplephotoframe.R;

public class Splash2 extends AppCompatActivity {
    ImageView startButton, albumButton, rateButton;
    /**
     * Static, so any activity can check or show the ad through the static methods; each
     * loadInterstitialAd call replaces it.
     */
    public static InterstitialAd interstitialAd;
    private View pendingView;//to register which one was pressed


    /**
     * Creates a new interstitial for the placement id in R.string.fb_Interstitial and starts
     * loading it. The listener callbacks are empty, so readiness is known only by polling
     * isAdLoaded.
     */
    public static void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_Interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

        });
        interstitialAd.loadAd();
    }

    /**
     * The null check comes first, so a call before any ad was created returns false instead of
     * throwing.
     */
    public static boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    /**
     * Does nothing when the ad is missing or not yet loaded, so callers need not check readiness
     * first.
     */
    public static void showInterstitialAd() {

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        startButton = (ImageView) findViewById(R.id.start);
        // The SDK is initialized before the first ad is created and loaded on the next line.
        AudienceNetworkAds.initialize(this);
        loadInterstitialAd(Splash2.this);
        rateButton = (ImageView) findViewById(R.id.rate);
        albumButton = (ImageView) findViewById(R.id.album);

        startButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                pendingView = v;
                String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // If either permission is missing, both are requested with code 100, which
                    // onRequestPermissionsResult matches.
                    if (ContextCompat.checkSelfPermission(Splash2.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Splash2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(PERMISSIONS, 100);
                    } else {
                        new PhotoLoadTask(v).execute();
                    }
                } else {
                    new PhotoLoadTask(v).execute();
                }

            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pendingView = v;
                String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(Splash2.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(Splash2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(PERMISSIONS, 100);
                    } else {
                        new PhotoLoadTask(v).execute();
                    }
                } else {
                    new PhotoLoadTask(v).execute();
                }

            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The market: scheme needs a store app. When none handles it,
                // ActivityNotFoundException leads to the store's web page instead.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplication().getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="
                                    + Splash2.this.getApplication().getPackageName())));
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result, which belongs to READ_EXTERNAL_STORAGE, is checked. If it
        // is denied, nothing happens until the user taps again.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // pendingView carries the button pressed before the permission dialog, so the task
                // opens the matching screen.
                new PhotoLoadTask(pendingView).execute();
            }

        }
    }

    /**
     * The view passed in decides which screen opens when the task ends.
     */
    class PhotoLoadTask extends AsyncTask<String, Void, String> {

        ProgressDialog progressDialog;
        View view;

        public PhotoLoadTask(View v) {
            view = v;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Splash2.this);
            progressDialog.setMessage("Loading");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The user cannot close the spinner, so it stays up until the delayed runnable
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            return loadData(strings);
        }

        private String loadData(String[] strings) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            onLoadFinished(s);
        }

        protected void onLoadFinished(String s) {
            super.onPostExecute(s);
            // The Handler is created in onPostExecute, which runs on the main thread, so the
            // runnable also runs there and can dismiss the dialog and start activities.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    Intent i = null;
                    // Any view other than the start or album button only closes the dialog and
                    // starts nothing.
                    if (view.getId() == R.id.start) {
                        i = new Intent(Splash2.this, SingleFrameActivity.class);
                    } else if (view.getId() == R.id.album) {
                        i = new Intent(Splash2.this, MyCreationActivity.class);
                    } else {
                        return;
                    }
                    startActivity(i);
                }
            }, 600);
        }
    }
}
