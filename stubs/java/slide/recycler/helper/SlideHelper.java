// Stand-in for the slide.recycler.helper library, which no registry serves here: keeps the
// holders added to it and slides them all open when the host resumes and closed when it pauses.
package slide.recycler.helper;

import java.util.ArrayList;
import java.util.List;

import slide.recycler.helper.holder.SlideViewHolder;

public class SlideHelper {
    private final List<SlideViewHolder> holders = new ArrayList<>();

    public void add(SlideViewHolder holder) {
        if (!holders.contains(holder)) holders.add(holder);
    }

    public void onResume() {
        for (SlideViewHolder holder : holders) holder.slideOpen();
    }

    public void onPause() {
        for (SlideViewHolder holder : holders) holder.slideClose();
    }
}
