/*
 * Loads and shows Facebook ads library interstitials for a regular placement and a splash
 * placement, all through static fields shared by every instance. The constructor creates both ad
 * objects and must run before any static load or show, otherwise newAd and splashAd are null.
 * Regular ads report closes to the listener that showAd stores, and they reload themselves after
 * dismissal. Splash ads report to AppUtils.closeListener. AppUtils.isSyncing is raised while an
 * interstitial is displayed and cleared when it is dismissed.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;

public class FacebookInterstitial {
        /**
         * Each constructor call replaces both objects. After that they are not null, so readiness
         * is judged with isAdLoaded() instead of a null check.
         */
        public static InterstitialAd newAd;
        public static InterstitialAd splashAd;

        /**
         * showAd sets this, and the regular listener calls it when an ad is dismissed.
         */
        static AdCloseListener closeListener;

        private static String logTag = ">>FACEBOOK ";

        /**
         * Builds a fresh ad object for each placement but loads only the one the flag asks for.
         * The other stays unloaded until its own load method runs.
         */
        public FacebookInterstitial(Context context, boolean isSplash){
            Logger.log(logTag + " Constructor " + PrefrenceManager.getFacebookSplash());
            newAd = new InterstitialAd(context, AppUtils.facebookFullId);
            splashAd = new InterstitialAd(context, PrefrenceManager.getFacebookSplash());
            if (isSplash)
                loadSplashAd();
            else
                loadAd();
        }

        static void reloadAd(){
            loadAd();
        }


        public static void loadSplashAd(){

            // The OR lets the splash load through once AppUtils.isSplashDone is set, even with ads
            // off. showSplash checks the ad flags again before displaying.
            if((PrefrenceManager.getShowAd() && !AppUtils.isRewardClaimed) || AppUtils.isSplashDone){
                Logger.log( logTag + " Ads loadAddSplash");
                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        Logger.log( logTag + "onInterstitialDisplayed splash called.");
                        AppUtils.isSyncing = true;
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Logger.log( logTag + "onInterstitialDismissed splash called.");
                        AppUtils.closeListener.onClose();
                        AppUtils.isSyncing = false;
                    }

                    // An error clears isSyncing but notifies no listener. showSplash then sees
                    // isAdLoaded() as false and calls AppUtils.closeListener itself.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Logger.log( logTag + "onError splash called."+ adError.getErrorMessage() + " " + adError.getErrorCode());
                        AppUtils.isSyncing = false;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        Logger.log( logTag + "onAdLoaded splash called.");

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Logger.log( logTag + "onAdClicked splash called.");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Logger.log( logTag + "onLoggingImpression splash called.");
                    }
                };
                splashAd.loadAd(
                    splashAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
            } else {
                Logger.log( logTag + " return from facebook");
            }
        }

        private static void loadAd(){
            if((PrefrenceManager.getShowAd() && !AppUtils.isRewardClaimed)){

                InterstitialAdListener listener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        Logger.log( logTag + "onInterstitialDisplayed called.");
                        AppUtils.isSyncing = true;
                    }

                    // Dismissal always reloads the regular placement. The reload argument of
                    // showAd matters only when no ad was ready.
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Logger.log( logTag + "onInterstitialDismissed called.");
                        AppUtils.isSyncing = false;
                        closeListener.onClose();
                        reloadAd();
                    }

                    // Load errors are only logged, with no retry. newAd stays unloaded until
                    // showAd's fallback path or another constructor call starts a new load.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Logger.log( logTag + "onError called."+ adError.getErrorMessage() + " " + adError.getErrorCode());

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        Logger.log( logTag + "onAdLoaded called.");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Logger.log( logTag + "onAdClicked called.");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Logger.log( logTag + "onLoggingImpression called.");
                    }
                };
                newAd.loadAd(
                        newAd.buildLoadAdConfig()
                                .withAdListener(listener)
                                .build());

            }
        }

        /**
         * Unlike AdMobInterstitial.showAd there is no isSyncing check here. The only gate besides
         * the ad flags is whether newAd reports a loaded ad.
         */
        public static void showAd(boolean reload,AdCloseListener listener){
            Logger.log(logTag + reload + " " + PrefrenceManager.getShowAd());
            if(!(PrefrenceManager.getShowAd() && !AppUtils.isRewardClaimed)){listener.onClose();return;}
            closeListener = listener;
            if (newAd != null && newAd.isAdLoaded()) {
                Logger.log(logTag + "show ads 1");
                newAd.show();
            }
            else {
                Logger.log(logTag + "show ads 2");
                // Nothing is ready, so the caller is released at once, and when reload is true a
                // load starts for the next call.
                listener.onClose();
                if(reload) loadAd();
            }
        }

        /**
         * Any failed condition or an unloaded splash ad ends with
         * AppUtils.closeListener.onClose(), so the caller always continues.
         */
        public static void showSplash(){
            Logger.log( logTag +" showSplash "+ PrefrenceManager.getShowAd());
            if((PrefrenceManager.getShowAd() && !AppUtils.isRewardClaimed) && AppUtils.isSplashDone){

                if(splashAd != null && splashAd.isAdLoaded()) {
                    splashAd.show();
                    // Raised right after the show call, and raised again by
                    // onInterstitialDisplayed.
                    AppUtils.isSyncing = true;
                } else {
                    AppUtils.closeListener.onClose();
                }
            }
            else {
                AppUtils.closeListener.onClose();

            }
        }
}
