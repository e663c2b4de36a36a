/*
 * Works the same way as the 100-height banner layout, but at the smaller 50 height type with a
 * shorter placeholder. On inflation it adds a "Loading Ad" text, creates a NativeBannerAd from the
 * fb_native_banner string resource and calls loadAd. Its listener hides the text on either
 * outcome. After a successful load it renders the ad with white background, black text and red
 * button styling and appends it as a child. A failed load leaves only the hidden placeholder, so
 * the layout shows nothing.
 */
package com.melmemex.dualphoto.couplephotoframe;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class FB50 extends LinearLayout {
    public FB50(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FB50(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        createAd();
    }

    private void createAd() {
        final TextView loadingView = new TextView(getContext());
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setText("Loading Ad");
        // The 100 is a pixel height passed straight to LayoutParams, so the placeholder's
        // on-screen size changes with screen density.
        loadingView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 100));
        addView(loadingView);

        final NativeAdViewAttributes attributes = new NativeAdViewAttributes();

        final NativeBannerAd bannerAd = new NativeBannerAd(getContext(), getResources().getString(R.string.fb_native_banner));
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Runs first on success, so the ad view added below never appears next to the
                // loading text. The view stays a child, merely with GONE visibility.
                loadingView.setVisibility(GONE);

                attributes.setBackgroundColor(Color.WHITE);
                attributes.setTitleTextColor(Color.BLACK);
                attributes.setDescriptionTextColor(Color.BLACK);
                attributes.setButtonBorderColor(Color.RED);
                attributes.setButtonTextColor(Color.RED);

                View adView = NativeBannerAdView.render(getContext(), bannerAd, NativeBannerAdView.Type.HEIGHT_50, attributes);
                addView(adView);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                loadingView.setVisibility(GONE);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });

        bannerAd.loadAd();
    }

}
