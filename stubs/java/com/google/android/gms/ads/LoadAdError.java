// Stand-in for Google Mobile Ads (com.google.android.gms.ads.LoadAdError). The stand-in ads always
// load, so nothing makes one; it is here for the callbacks' signature.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
