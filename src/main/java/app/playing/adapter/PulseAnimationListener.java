/*
 * Listens to the glow-image pulse started by QuestAdapter.startPulse: it shows the glow when that
 * pulse begins, and when the pulse ends it posts a RestartPulseTask so the whole sequence restarts
 * two seconds later.
 */
package app.playing.adapter;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

class PulseAnimationListener implements Animation.AnimationListener {
    final QuestAdapter adapter;
    final ImageView glowImage;
    final TextView claimButton;

    PulseAnimationListener(QuestAdapter adapter, ImageView glowImage, TextView claimButton) {
        this.adapter = adapter;
        this.glowImage = glowImage;
        this.claimButton = claimButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        glowImage.setVisibility(View.VISIBLE);
    }

    /**
     * Each finished glow pulse posts exactly one restart, so one loop continues per started
     * sequence, and the new Handler posts to the thread running the animation callbacks.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Wait a bit before next pulse sequence
        new Handler().postDelayed(new RestartPulseTask(this), 2000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
