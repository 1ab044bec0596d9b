// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds), which no registry serves
// here: there is nothing to start, so initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
