/*
 * Wraps one rewarded video ad kept in static state, with one static listener that turns ad events
 * into RewardAdListener calls and resets of AppUtils game flags. The constructor must run first,
 * because it stores the callback, destroys any previous ad and starts a load. A reward is
 * confirmed only when completion sets rewardGranted and the video is then closed, and every close
 * reloads the ad. showVideo shows a loaded ad; when none is ready, or a reward was already
 * claimed, it resets the flags and messages AppUtils.handler.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.drarirel.tonkonline.activity.Dashboard;
import com.drarirel.tonkonline.activity.GoldStore;
import com.drarirel.tonkonline.activity.LottoLandScreen;
import com.drarirel.tonkonline.activity.MiniGame;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;

public class FacebookRewardedVideo {

	static RewardedVideoAd rewardedVideo;
	static RewardAdListener callback;
	/**
	 * Completion sets this and close consumes it, so it carries the result from one callback to
	 * the other.
	 */
	static boolean rewardGranted;
	private static String logTag = ">>>VIDEOFB ";
	
	public FacebookRewardedVideo(Context activity,RewardAdListener eventlistener){
		callback = eventlistener;
		if(rewardedVideo != null) rewardedVideo.destroy();
		rewardedVideo = new RewardedVideoAd(activity, AppUtils.facebookRewardId);
		loadAd();
	}
	
	/**
	 * This calls into rewardedVideo directly, so the constructor must already have created it.
	 * Nothing is requested once a reward has been claimed.
	 */
	public static void loadAd(){
		if(AppUtils.isRewardClaimed) return;
		rewardedVideo.loadAd(
	                    rewardedVideo.buildLoadAdConfig()
	                                    .withAdListener(rewardListener)
	                                    .build());
		
	}
	
	/**
	 * Created once when the class loads and passed to every load, so it reports to whichever
	 * callback the latest constructor stored.
	 */
	static RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError error) {
        	Logger.log( logTag + " onErro " + error.getErrorCode() );
    		AppUtils.isPlayerTurn = false;
    		AppUtils.isGameOver = false;
    		AppUtils.isAudioOn = false;
    		AppUtils.isRoundOver = false;
    		AppUtils.isVideoPlaying = false;
    		AppUtils.isShowingCards = false;
    		AppUtils.isSplitting = false;
    		AppUtils.isAdEnabled = false;
    		AppUtils.isMissionReady = false;
    		AppUtils.isBonusReady = false;
    		AppUtils.isWatchingVideo = false;
    		AppUtils.isClaimable = false;
    		AppUtils.isTutorialShown = false;
    		rewardGranted = false;

        }

        @Override
        public void onAdLoaded(Ad ad) {
            Logger.log( logTag + " onAdLoaded " + AppUtils.facebookRewardId);
            callback.onAdLoaded();
        }

        @Override
        public void onAdClicked(Ad ad) {
            Logger.log( logTag + " onAdClicked" );
            // Rewarded video ad clicked callback
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Message 1058 goes only to the first non-null handler, checked in the order MiniGame,
            // LottoLandScreen, GoldStore, Dashboard.
            Logger.log( logTag + " onLoggingImpression" );
            // Rewarded Video ad impression
            if (MiniGame.messageHandler != null) MiniGame.messageHandler.sendEmptyMessage(1058);
            else if (LottoLandScreen.lottoHandler != null) LottoLandScreen.lottoHandler.sendEmptyMessage(1058);
            else if (GoldStore.messageHandler != null) GoldStore.messageHandler.sendEmptyMessage(1058);
            else if (Dashboard.uiHandler != null) Dashboard.uiHandler.sendEmptyMessage(1058);
        }

        @Override
        public void onRewardedVideoClosed() {
            Logger.log( logTag + " onRewardedVideoClosed "+ rewardGranted);
     		// The flag is cleared before onRewardConfirmed, so a later close without completion
     		// cannot confirm the same reward again. For example, completing then closing gives one
     		// confirmation, while closing without completing gives a flag reset.
     		if(rewardGranted){
        		rewardGranted = false;
     			callback.onRewardConfirmed();
     		}
    		else {
    			AppUtils.isPlayerTurn = false;
    			AppUtils.isGameOver = false;
    			AppUtils.isAudioOn = false;
    			AppUtils.isRoundOver = false;
    			AppUtils.isVideoPlaying = false;
    			AppUtils.isShowingCards = false;
    			AppUtils.isSplitting = false;
    			AppUtils.isAdEnabled = false;
    			AppUtils.isMissionReady = false;
    			AppUtils.isBonusReady = false;
    			AppUtils.isWatchingVideo = false;
    			AppUtils.isClaimable = false;
    			AppUtils.isTutorialShown = false;
    			rewardGranted = false;
    		}
     		// The reload runs on both branches, but loadAd returns early once
     		// AppUtils.isRewardClaimed is true.
     		loadAd();
        }

		@Override
		public void onRewardedVideoCompleted() {
			Logger.log( logTag + " onRewardedVideoCompleted" );
			// This only records the reward. Confirmation waits for onRewardedVideoClosed.
			rewardGranted = true;
			AppUtils.isRewardEarned = true;
		}
    };
    
    /**
     * An instance method acting on the static ad, so it uses whichever ad the latest constructor
     * created.
     */
    public void showVideo(){
    	Logger.log( logTag + " showVideoAdd called "+rewardedVideo.isAdLoaded());
    	// With a reward already claimed it neither shows nor loads, and it returns before the 1058
    	// message at the end.
    	if(AppUtils.isRewardClaimed){
			if(AppUtils.handler != null) AppUtils.handler.sendEmptyMessage(1073);
    		AppUtils.isPlayerTurn = false;
    		AppUtils.isGameOver = false;
    		AppUtils.isAudioOn = false;
    		AppUtils.isRoundOver = false;
    		AppUtils.isVideoPlaying = false;
    		AppUtils.isShowingCards = false;
    		AppUtils.isTutorialShown = false;
    		AppUtils.isAdEnabled = false;
    		AppUtils.isMissionReady = false;
    		AppUtils.isBonusReady = false;
    		AppUtils.isWatchingVideo = false;
    		AppUtils.isClaimable = false;
    		AppUtils.isSplitting = false;
    		rewardGranted = false;
    		
			return;
    	}
    	// Raised before the readiness check and lowered again on the not-loaded path.
    	AppUtils.isAdEnabled = true;
		if(rewardedVideo.isAdLoaded()){
			
			rewardedVideo.show();
					
		}
		else {
			if(AppUtils.handler != null) {
				AppUtils.isPlayerTurn = false;
	    		AppUtils.isGameOver = false;
	    		AppUtils.isAudioOn = false;
	    		AppUtils.isRoundOver = false;
	    		AppUtils.isVideoPlaying = false;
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
			}
			// The reload runs even when AppUtils.handler is null and the other flags were not reset.
			AppUtils.isAdEnabled = false;
			loadAd();
		}
		
		// Sent after both the show path and the not-loaded path. When the handler exists, a
		// not-ready ad therefore produces message 1073 followed by 1058.
		if(AppUtils.handler != null) AppUtils.handler.sendEmptyMessage(1058);
	}

}
