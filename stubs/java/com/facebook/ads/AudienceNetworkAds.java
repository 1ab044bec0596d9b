// Stand-in for Facebook Audience Network (com.facebook.ads.AudienceNetworkAds): there is nothing
// to start, so initialize does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
