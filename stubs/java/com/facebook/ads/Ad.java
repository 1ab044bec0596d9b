// Stand-in for Facebook Audience Network (com.facebook.ads.Ad), which no registry serves here.
package com.facebook.ads;

public interface Ad {
}
