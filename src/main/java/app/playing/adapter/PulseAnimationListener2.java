/*
 * Makes the glow image visible when the animation starts and, two seconds after it ends, posts a
 * RestartAnimationTask holding this listener with its glow, text and adapter.
 */
package app.playing.adapter;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

 class PulseAnimationListener2 implements Animation.AnimationListener {
    final ImageView glow;
    final TextView text;
    final QuestAdapter2 adapter;

    PulseAnimationListener2(QuestAdapter2 adapter, ImageView glow, TextView text){
        this.adapter = adapter;
        this.glow = glow;
        this.text = text;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        glow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The Handler runs the task on the looper of the thread that reports the animation's end.
        new Handler().postDelayed(new RestartAnimationTask(this), 2000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
