/*
 * Hides one of the two collect frames when a logo animation ends, and keeps a loop going. On the
 * second-frame branch, it hides the single frame and, if the static UI handler exists and flipping
 * is not stopped, posts a runnable that restarts the translate animation after 1.5 s. Otherwise,
 * it hides the double frame and starts the scale animation on the video icon. Both animations are
 * held here so the posted runnable can reach them.
 */
package com.drarirel.tonkonline.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Shared end listener for the dashboard logo animations. The branch is chosen by
 * dashboard.showingSecondFrame at the moment an animation ends.
 */
class DashboardAnimationListener implements AnimationListener
{
    final Dashboard dashboard;
    /**
     * Kept so the delayed runnable can restart this animation on the magic image.
     */
    final TranslateAnimation translateAnimation;
    final ScaleAnimation scaleAnimation;

    DashboardAnimationListener(Dashboard dashboard, TranslateAnimation translateAnimation, ScaleAnimation scaleAnimation)
    {
        this.dashboard = dashboard;
        this.translateAnimation = translateAnimation;
        this.scaleAnimation = scaleAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (dashboard.showingSecondFrame)
        {
            dashboard.magicCollectFrame.setVisibility(View.GONE);
            Handler uiHandler = Dashboard.uiHandler;
            // The handler is a static field that can be null; flipStopped ends the loop by
            // skipping the restart.
            if (uiHandler != null && !dashboard.flipStopped)
            {
                // 1500 ms pause before the translate animation runs again.
                uiHandler.postDelayed(new DashboardStartAnimationRunnable(this), 1500L);
            }
        }
        else
        {
            dashboard.doubleMagicCollectFrame.setVisibility(View.GONE);
            dashboard.videoIcon.setVisibility(View.VISIBLE);
            // The icon is made visible before the scale animation starts.
            dashboard.videoIcon.startAnimation(scaleAnimation);
        }
    }
}
