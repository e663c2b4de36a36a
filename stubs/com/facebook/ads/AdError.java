// Stand-in for the Audience Network ad SDK, which is an ad service and is not rebuilt here.
package com.facebook.ads;

public class AdError {
}
