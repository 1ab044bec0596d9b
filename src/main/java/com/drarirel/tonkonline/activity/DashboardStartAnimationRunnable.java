/*
 * Restarts the listener's translate animation on the dashboard's magic image when the UI handler
 * runs it.
 */
package com.drarirel.tonkonline.activity;

class DashboardStartAnimationRunnable implements Runnable
{
    final DashboardAnimationListener listener;

    DashboardStartAnimationRunnable(DashboardAnimationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        listener.dashboard.magicImage.startAnimation(listener.translateAnimation);
    }
}
