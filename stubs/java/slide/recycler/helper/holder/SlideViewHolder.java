// Stand-in for the slide.recycler.helper library, which no registry serves here: a RecyclerView
// holder whose slide target (set on each bind) slides sideways by an offset, open or closed, in a
// short animation. Each frame calls doAnimationSet(offset, fraction) with fraction going 0 to 1
// when opening and 1 to 0 when closing; the SlideAnimationListener hears the start and end with
// mode 30000 (open) or 20000 (close). Binding a target puts it where the current state says and
// calls doAnimationSetOpen(30000) or onBindSlideClose(20000).
package slide.recycler.helper.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import slide.recycler.helper.SlideAnimationListener;

public abstract class SlideViewHolder extends RecyclerView.ViewHolder {
    private static final int STATE_CLOSE = 20000;
    private static final int STATE_OPEN = 30000;
    private static final int OFFSET_DP = 50;

    private final int offset;
    private int state = STATE_CLOSE;
    private View slideTarget;
    private SlideAnimationListener slideAnimationListener;
    private ValueAnimator animator;

    public SlideViewHolder(View itemView) {
        super(itemView);
        offset = (int) (OFFSET_DP * itemView.getResources().getDisplayMetrics().density);
    }

    public abstract void doAnimationSet(int offset, float fraction);

    public abstract void doAnimationSetOpen(int state);

    public abstract void onBindSlideClose(int state);

    public void setSlideAnimationListener(SlideAnimationListener listener) {
        this.slideAnimationListener = listener;
    }

    public void setSlideTarget(View target) {
        slideTarget = target;
        if (state == STATE_OPEN) {
            target.setTranslationX(offset);
            doAnimationSetOpen(STATE_OPEN);
        } else {
            target.setTranslationX(0);
            onBindSlideClose(STATE_CLOSE);
        }
    }

    public void slideOpen() {
        slide(STATE_OPEN, 0f, 1f, 300);
    }

    public void slideClose() {
        slide(STATE_CLOSE, 1f, 0f, 150);
    }

    private void slide(int mode, float from, float to, long duration) {
        if (state == mode) return;
        state = mode;
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            if (slideTarget != null) slideTarget.setTranslationX(offset * fraction);
            doAnimationSet(offset, fraction);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (slideAnimationListener != null) slideAnimationListener.onAnimationStart(animation, mode);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (slideAnimationListener != null) slideAnimationListener.onAnimationEnd(animation, mode);
            }
        });
        animator.start();
    }
}
