/*
 * Wraps one Google Mobile Ads rewarded ad: it starts loading when constructed, shows the ad on
 * request, and reacts to the full-screen callbacks. A successful load stores the ad in rewardedAd
 * and attaches a content callback. showAd plays that ad and sets rewardGranted when the user earns
 * the reward. On dismissal a granted reward is reported through the listener. Otherwise, and when
 * showing fails or no ad is ready (this last case only while AppUtils.handler is set), a block of
 * shared AppUtils flags is cleared, an empty message goes to a handler and loadAd is called again.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.drarirel.tonkonline.activity.Event10;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;

public class RewardedVideoAd2 {
    Activity activity;
    Context context;
    RewardAdListener callback;
    private static String LOG_TAG = ">>>VIDEO ";
    RewardedAd rewardedAd;
    /**
     * Carries the reward outcome from onUserEarnedReward to onAdDismissedFullScreenContent. It is
     * reset when the ad shows, on an unrewarded dismissal, on show failure, on load failure and on
     * the no-ad path, so a reward earned in an earlier showing cannot trigger onRewardConfirmed.
     */
    boolean rewardGranted = false;

    public RewardedVideoAd2(Activity activity, Context context, RewardAdListener callback) {
        this.activity = activity;
        this.context = context;
        this.callback = callback;
        // Loading starts here, so activity, context and callback must already be assigned; the ad
        // arrives asynchronously, and a showAd call before then takes the no-ad path.
        loadAd();
    }

    public void loadAd() {
        Logger.log(LOG_TAG + " loadAdd called " + AppUtils.isFacebookFull);
        // Once AppUtils.isRewardClaimed is true no ad is requested, so every reload call in this
        // class returns at once.
        if (AppUtils.isRewardClaimed) return;
        try {
            // Without a network connection nothing is requested and no callback fires; rewardedAd
            // keeps whatever it held before.
            if (PrefrenceManager.isNetworkConnected(context)) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // AppUtils.bannerUrl is passed as the ad unit id.
                RewardedAd.load(context, AppUtils.bannerUrl, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        super.onAdLoaded(ad);
                        Logger.log(LOG_TAG + " OnLoaded called");
                        // showAd plays an ad only once this field is non-null.
                        RewardedVideoAd2.this.rewardedAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                Logger.log(LOG_TAG + " onAdDismissedFullScreenContent " + rewardGranted);
                                // A reward earned in this showing goes to the listener, and the
                                // shared flags are left untouched in that case.
                                if (rewardGranted) {
                                    callback.onRewardConfirmed();
                                } else {
                                    AppUtils.isVideoPlaying = false;
                                    AppUtils.isGameOver = false;
                                    AppUtils.isAudioOn = false;
                                    AppUtils.isRoundOver = false;
                                    AppUtils.isPlayerTurn = false;
                                    AppUtils.isShowingCards = false;
                                    AppUtils.isSplitting = false;
                                    AppUtils.isAdEnabled = false;
                                    AppUtils.isMissionReady = false;
                                    AppUtils.isBonusReady = false;
                                    AppUtils.isWatchingVideo = false;
                                    AppUtils.isClaimable = false;
                                    AppUtils.isTutorialShown = false;
                                    rewardGranted = false;
                                    // This branch posts code 1156 to Event10.handler, while the
                                    // failure paths post to AppUtils.handler; nothing is sent if
                                    // the handler is null.
                                    Handler handler = Event10.handler;
                                    if (handler != null) {
                                        handler.sendEmptyMessage(1156);
                                    }
                                }
                                // Rewarded ads are single-use, so a fresh one is requested after
                                // every dismissal, whether or not a reward was earned.
                                loadAd();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Logger.log(LOG_TAG + " onAdFailedToShowFullScreenContent " + adError.toString());
                                AppUtils.isVideoPlaying = false;
                                AppUtils.isGameOver = false;
                                AppUtils.isAudioOn = false;
                                AppUtils.isRoundOver = false;
                                AppUtils.isPlayerTurn = false;
                                AppUtils.isShowingCards = false;
                                AppUtils.isSplitting = false;
                                AppUtils.isAdEnabled = false;
                                AppUtils.isMissionReady = false;
                                AppUtils.isBonusReady = false;
                                AppUtils.isWatchingVideo = false;
                                AppUtils.isClaimable = false;
                                AppUtils.isTutorialShown = false;
                                rewardGranted = false;

                                // Same flag reset as the unrewarded dismissal, but code 1073 goes
                                // to AppUtils.handler, the same code showAd posts when no ad is
                                // ready.
                                Handler handler = AppUtils.handler;
                                if (handler != null) {
                                    handler.sendEmptyMessage(1073);
                                }
                                loadAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                Logger.log(LOG_TAG + " onAdShowedFullScreenContent ");
                                Handler handler = AppUtils.handler;
                                if (handler != null) {
                                    handler.sendEmptyMessage(1058);
                                }
                                // Cleared as the ad appears; after this only onUserEarnedReward
                                // can set it true for the current showing.
                                rewardGranted = false;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // With the stored ad dropped, showAd takes the no-ad path; no retry is
                        // scheduled here, so the next attempt waits for another loadAd call.
                        rewardedAd = null;
                        rewardGranted = false;
                        Logger.log(LOG_TAG + " onAdFailedToLoad called " + loadAdError.toString());
                    }
                });
            }

        } catch (Exception e) {
            // An exception from building or starting the request is only printed, and the listener
            // is not told.
            e.printStackTrace();
        }
    }

    public void showAd() {
        Logger.log(LOG_TAG + " showVideoAdd called " + (rewardedAd != null));
        // An ad is shown only while the reward is unclaimed and a loaded ad is held.
        if (!AppUtils.isRewardClaimed && rewardedAd != null)
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Logger.log(LOG_TAG + " onUserEarnedReward ");
                    // Sets both the instance flag, read on dismissal, and the global
                    // AppUtils.isRewardEarned.
                    rewardGranted = true;
                    AppUtils.isRewardEarned = true;
                }
            });
        else if (AppUtils.handler != null) {
            // No-ad fallback, reached only when AppUtils.handler is set; if it is null, showAd
            // does nothing at all.
            AppUtils.isVideoPlaying = false;
            AppUtils.isGameOver = false;
            AppUtils.isAudioOn = false;
            AppUtils.isRoundOver = false;
            AppUtils.isPlayerTurn = false;
            AppUtils.isShowingCards = false;
            AppUtils.isTutorialShown = false;
            AppUtils.isAdEnabled = false;
            AppUtils.isMissionReady = false;
            AppUtils.isBonusReady = false;
            AppUtils.isWatchingVideo = false;
            AppUtils.isClaimable = false;
            AppUtils.isSplitting = false;
            rewardGranted = false;
            AppUtils.handler.sendEmptyMessage(1073);
            // If the fallback was reached because isRewardClaimed is true, this call returns at
            // once without loading.
            loadAd();
        }
    }
}
