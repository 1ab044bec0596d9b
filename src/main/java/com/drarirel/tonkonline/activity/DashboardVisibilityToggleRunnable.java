/*
 * Shows exactly one of missionTimer and missionTag, picked by the listener's visible flag.
 */
package com.drarirel.tonkonline.activity;

import android.view.View;

class DashboardVisibilityToggleRunnable implements Runnable
{
    final DashboardVisibilityAnimationListener listener;

    DashboardVisibilityToggleRunnable(DashboardVisibilityAnimationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // INVISIBLE keeps layout space. With visible true, the timer hides and the tag shows; with
        // false, the reverse.
        listener.dashboard.missionTimer.setVisibility(listener.visible ? View.INVISIBLE : View.VISIBLE);
        listener.dashboard.missionTag.setVisibility(listener.visible ? View.VISIBLE : View.INVISIBLE);
    }
}
