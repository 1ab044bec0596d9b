// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks.PendingDynamicLinkData); the
// stand-in never has a pending link, so nothing here makes one.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
