/*
 * Loads and shows Google Mobile Ads interstitials from static state shared by every instance: two
 * regular ad slots, oldAd and newAd, and a splash slot, splashAd. The constructor must run first,
 * because it stores the Activity and Context that every later load and show reads, and it then
 * starts either the splash load or the regular load. Regular loading starts with the old unit. A
 * failed load there falls back to the new unit, and closing either regular ad reloads the old unit
 * when reloadOnClose allows. AppUtils.isSyncing marks a full-screen ad as on screen, so showAd
 * does not show a second one over it.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;

public class AdMobInterstitial {
    /**
     * Each slot holds a loaded ad until that ad is shown. onAdShowedFullScreenContent then sets
     * the slot back to null, so a non-null value means an ad that is loaded and not yet shown.
     */
    public static InterstitialAd oldAd;
    public static InterstitialAd newAd;
    public static InterstitialAd splashAd;

    /**
     * Only the constructor sets these, and every load and show reads them, so a static call made
     * before any instance exists has no Context or Activity to use.
     */
    static Activity activity;
    static Context context;
    /**
     * showAd sets this, and the regular ads' dismiss and fail-to-show callbacks read it. The
     * splash ad reports to AppUtils.closeListener instead.
     */
    static AdCloseListener closeListener;
    /**
     * Copied from showAd's argument, this decides whether closing a regular ad reloads the old
     * unit. It stays true until showAd first sets it.
     */
    static boolean reloadOnClose = true;

    /**
     * Overwrites the shared static Activity and Context, so the most recent instance decides where
     * all later ads load and show.
     */
    public AdMobInterstitial(Activity activity,Context dashboard,boolean isSplash){
        this.context = dashboard;
        this. activity = activity;
        if(isSplash) loadSplashAd();
        else loadOldAd();
    }
    static void reloadOldAd(){
        loadOldAd();
    }

    static void reloadNewAd(){
        loadNewAd();
    }
    private static void loadOldAd(){
        // Nothing loads while ads are turned off in preferences or a reward has been claimed, and
        // the slot keeps whatever it already held.
        if((PrefrenceManager.getShowAd() && !AppUtils.isRewardClaimed)){
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, AppUtils.admobFullId,
                        adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {

                                oldAd = interstitialAd;

                                // The callback is attached at load time but reads closeListener
                                // and reloadOnClose only when it fires, so it sees the values
                                // showAd stored just before the ad was shown.
                                oldAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Logger.log( ">>>ADS  Old-Ads-onAdDismissedFullScreenContent");
                                        AppUtils.isSyncing = false;
                                        closeListener.onClose();
                                        if(reloadOnClose) reloadOldAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Logger.log( ">>>ADS  Old-Ads-onAdFailedToShowFullScreenContent");
                                        AppUtils.isSyncing = false;
                                        closeListener.onClose();
                                        if(reloadOnClose) reloadOldAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Logger.log( ">>>ADS  Old-Ads-onAdShowedFullScreenContent");
                                        // Clearing the slot once the ad is on screen stops showAd
                                        // from showing the same ad a second time. Setting
                                        // isSyncing to true blocks other interstitials until this
                                        // one is dismissed.
                                        oldAd = null;
                                        AppUtils.isSyncing = true;
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                oldAd = null;
                                reloadNewAd();
                            }
                        });
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public static void loadSplashAd(){
        // Unlike the regular loads, the OR lets the splash load run whenever AppUtils.isSplashDone
        // is true, even with ads off. showSplash still checks the ad flags before it shows
        // anything.
        if((PrefrenceManager.getShowAd() && !AppUtils.isRewardClaimed) || AppUtils.isSplashDone){
            Logger.log( ">>>ADS loadAddSplash ");
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context,  PrefrenceManager.getGoogleSplash(),
                        adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                splashAd = interstitialAd;

                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Logger.log( ">>>ADS  SPLASH-onAdDismissedFullScreenContent");
                                        // Splash closes report to AppUtils.closeListener and never
                                        // reload, so each loadSplashAd call yields at most one
                                        // splash display.
                                        AppUtils.closeListener.onClose();
                                        AppUtils.isSyncing = false;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Logger.log( ">>>ADS  SPLASH-onAdFailedToShowFullScreenContent");
                                        AppUtils.closeListener.onClose();
                                        AppUtils.isSyncing = false;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Logger.log( ">>>ADS  SPLASH-onAdShowedFullScreenContent");
                                        splashAd = null;
                                        AppUtils.isSyncing = true;
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // There is no fallback or retry here. A failed splash load leaves
                                // splashAd null, and showSplash then just notifies the close
                                // listener.
                                splashAd = null;
                                Logger.log( ">>>ADS  Splash-onAdFailedToLoad " + loadAdError.toString());

                            }
                        });
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    private static void loadNewAd(){
        if((PrefrenceManager.getShowAd() && !AppUtils.isRewardClaimed)){
            Logger.log( ">>>ADS loadAdd New ");
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, AppUtils.admobFullNewId,
                        adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                newAd = interstitialAd;
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Logger.log( ">>>ADS  New-Ads-onAdDismissedFullScreenContent");
                                        AppUtils.isSyncing = false;
                                        closeListener.onClose();
                                        // Closing a new-unit ad reloads the old unit, not this
                                        // one, so the new unit is requested again only after an
                                        // old-unit load fails.
                                        if(reloadOnClose) reloadOldAd();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Logger.log( ">>>ADS  New-Ads-onAdFailedToShowFullScreenContent");
                                        AppUtils.isSyncing = false;
                                        closeListener.onClose();
                                        if(reloadOnClose) reloadOldAd();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Logger.log( ">>>ADS  New-Ads-onAdShowedFullScreenContent");
                                        newAd = null;
                                        AppUtils.isSyncing = true;
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                newAd = null;
                            }
                        });
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * The listener and reload flag are stored before the show because the ad's callbacks read them
     * on close. The old slot is tried before the new one, and neither is shown while
     * AppUtils.isSyncing says another full-screen ad is up.
     */
    public static void showAd(boolean reloadOnClosed,AdCloseListener listener){
        Logger.log(">>>ADD " + reloadOnClosed + " " + PrefrenceManager.getShowAd() + " ISADSOPEN "+ AppUtils.isSyncing);
        // With ads off or a reward claimed, the caller is notified at once, and the stored
        // listener and reload flag stay unchanged.
        if(!(PrefrenceManager.getShowAd() && !AppUtils.isRewardClaimed)){ listener.onClose();return;}
        closeListener = listener;
        reloadOnClose = reloadOnClosed;
        if (oldAd != null && !AppUtils.isSyncing) {
            Logger.log(">>>ADS show ads 1");
            oldAd.show(activity);
        } else if (newAd != null && !AppUtils.isSyncing) {
            Logger.log(">>>ADS show ads new");
            newAd.show(activity);
        }
        else {
            // No ready ad, so the caller continues at once, and with reloadOnClosed true the old
            // unit is requested for next time. For example, with both slots null the listener
            // fires and a load starts.
            Logger.log(">>>ADS show ads 2");
            listener.onClose();
            if(reloadOnClosed) reloadOldAd();
        }
    }

    /**
     * The splash shows only when ads are on, no reward is claimed and AppUtils.isSplashDone is
     * set. Every other path calls AppUtils.closeListener at once, so the caller does not wait on
     * an ad.
     */
    public static void showSplash(){

        Logger.log( ">>>ADS  showSplash "+ PrefrenceManager.getShowAd());
        if((PrefrenceManager.getShowAd() && !AppUtils.isRewardClaimed) && AppUtils.isSplashDone){
            if(splashAd != null){
                splashAd.show(activity);
                // Setting this here, as well as in onAdShowedFullScreenContent, raises the flag
                // right after the show request instead of waiting for the callback.
                AppUtils.isSyncing = true;
            } else {
                AppUtils.closeListener.onClose();
            }
        } else {
            AppUtils.closeListener.onClose();
        }
    }

}
