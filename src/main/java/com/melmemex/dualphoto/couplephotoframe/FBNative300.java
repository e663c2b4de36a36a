/*
 * Requests a full native ad from the fb_native string resource when this LinearLayout is inflated.
 * Once the ad loads, it renders it in the SDK's 400 height template, styled with a white
 * background, black text and a red button, and adds it as a child. Unlike the banner layouts, it
 * shows no placeholder, and an error callback leaves the layout empty.
 */
package com.melmemex.dualphoto.couplephotoframe;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

public class FBNative300 extends LinearLayout {

	public FBNative300 (Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FBNative300(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		loadNativeAd();
	}

	private void loadNativeAd() {

		final NativeAdViewAttributes attrs = new NativeAdViewAttributes();

		final NativeAd nativeAd = new NativeAd(getContext(),
				getResources().getString(R.string.fb_native));

		nativeAd.setAdListener(new NativeAdListener() {

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onAdLoaded(Ad ad) {
				attrs.setBackgroundColor(Color.WHITE);
				attrs.setTitleTextColor(Color.BLACK);
				attrs.setDescriptionTextColor(Color.BLACK);
				attrs.setButtonBorderColor(Color.RED);
				attrs.setButtonTextColor(Color.RED);

				// The style is applied only now, just before render consumes it. The final view is
				// the only child this layout ever receives.
				final View adView = NativeAdView.render(getContext(), nativeAd,
						NativeAdView.Type.HEIGHT_400, attrs);

				addView(adView);
			}

			@Override
			public void onError(Ad ad, AdError error) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onMediaDownloaded(Ad ad) {

			}
		});

		nativeAd.loadAd();
	}

}
