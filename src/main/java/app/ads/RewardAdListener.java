package app.ads;

/**
 * onRewardConfirmed is called after a rewarded ad closes with the reward earned; onAdLoaded when
 * a video has loaded and can be shown.
 */
public interface RewardAdListener {
    void onRewardConfirmed();
    void onAdLoaded();
}
