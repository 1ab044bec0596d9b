package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drarirel.tonkonline.activity.Dashboard;
import com.drarirel.tonkonline.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest {

    static class Listener implements RewardAdListener {
        int loaded, rewarded;

        @Override
        public void onRewardConfirmed() {
            rewarded++;
        }

        @Override
        public void onAdLoaded() {
            loaded++;
        }
    }

    @After
    public void tearDown() {
        Dashboard.adManager = null;
    }

    @Test
    public void watchVideoReachesTheRewardListenerThroughDashboardsAdManager() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        AppUtils.isRewardEarned = false;
        Dashboard.adManager = new RewardedVideoAd2(screen, screen, listener);
        shadowOf(Looper.getMainLooper()).idle();

        // What every "watch video" button calls.
        AppUtils.showVideoAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.rewarded);
        assertTrue(AppUtils.isRewardEarned);
    }

    @Test
    public void facebookVideoTellsLoadedThenReward() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        FacebookRewardedVideo video = new FacebookRewardedVideo(screen, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.loaded);

        video.showVideo();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.rewarded);
    }
}
