// Stand-in for Facebook Audience Network (com.facebook.ads.RewardedVideoAd): every load succeeds,
// and a shown video reports its reward and closes at once (impression, completed, closed); it
// must be loaded again before the next show. Callbacks come on the main looper, as the real
// library delivers them.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean adLoaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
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
        RewardedVideoAdListener shownListener = listener;
        if (shownListener != null) {
            mainHandler.post(() -> shownListener.onLoggingImpression(this));
            mainHandler.post(shownListener::onRewardedVideoCompleted);
            mainHandler.post(shownListener::onRewardedVideoClosed);
        }
        return true;
    }

    public void destroy() {
        adLoaded = false;
        listener = null;
    }

    public static final class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        private RewardedVideoAdLoadConfigBuilder() {
        }

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }

    public static final class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener listener;

        private RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
