// Stand-in for the slide.recycler.helper library, which no registry serves here: hears a
// SlideViewHolder's slide start and end; mode is 30000 when sliding open and 20000 when closing.
package slide.recycler.helper;

import android.animation.Animator;

public interface SlideAnimationListener {
    void onAnimationStart(Animator animator, int mode);

    void onAnimationEnd(Animator animator, int mode);
}
