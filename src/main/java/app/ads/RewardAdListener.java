package app.ads;

/**
 * onRewardConfirmed is called after a rewarded ad closes with the reward earned.
 */
public interface RewardAdListener {
    void onRewardConfirmed();
    void onAdUnavailable();
}
