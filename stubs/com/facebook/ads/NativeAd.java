// Stand-in for the Audience Network ad SDK, which is an ad service and is not rebuilt here.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
