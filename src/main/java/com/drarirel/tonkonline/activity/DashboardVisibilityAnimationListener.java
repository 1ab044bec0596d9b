/*
 * When the animation starts, it schedules a swap of the mission timer and tag visibility 2 s
 * later. When the animation ends, it passes the inverted visible flag to
 * dashboard.retryAfterDelay.
 */
package com.drarirel.tonkonline.activity;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class DashboardVisibilityAnimationListener implements AnimationListener
{
    final Dashboard dashboard;
    /**
     * Chooses which of missionTimer and missionTag the delayed runnable shows.
     */
    final boolean visible;

    DashboardVisibilityAnimationListener(Dashboard dashboard, boolean visible)
    {
        this.dashboard = dashboard;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        Handler uiHandler = Dashboard.uiHandler;
        // Without a handler, no swap is scheduled, but onAnimationEnd still runs.
        if (uiHandler != null)
        {
            uiHandler.postDelayed(new DashboardVisibilityToggleRunnable(this), 2000L);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Inverting the flag means the next call gets the opposite view choice.
        dashboard.retryAfterDelay(!visible);
    }
}
