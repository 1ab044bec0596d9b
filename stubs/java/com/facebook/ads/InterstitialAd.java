// Stand-in for Facebook Audience Network (com.facebook.ads.InterstitialAd): every load succeeds,
// and a shown ad closes at once (displayed, impression, dismissed); it must be loaded again
// before the next show. Callbacks come on the main looper, as the real library delivers them.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private boolean adLoaded;

    /**
     * Context and placement id are ignored, and no request is made.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /**
     * Every load succeeds on the next main-looper turn, so onError is never called, unlike the
     * library on a failed request.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        mainHandler.post(() -> {
            adLoaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public boolean show() {
        if (!adLoaded) return false;
        adLoaded = false;
        InterstitialAdListener shownListener = listener;
        if (shownListener != null) {
            mainHandler.post(() -> shownListener.onInterstitialDisplayed(this));
            mainHandler.post(() -> shownListener.onLoggingImpression(this));
            mainHandler.post(() -> shownListener.onInterstitialDismissed(this));
        }
        return true;
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        private InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static final class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
