// Stand-in for the Audience Network ad SDK, which is an ad service and is not rebuilt here.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here, unlike the SDK, which initialises Audience Network.
     */
    public static void initialize(Context context) {
    }
}
