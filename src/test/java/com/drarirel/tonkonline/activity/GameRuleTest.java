/*
 * Tests the GameRule help screen on an 800x450 dp landscape configuration. A short drag plus a
 * fast fling on its RecyclerView pager must move from the helpone page to helptwo, and the close
 * button must finish the activity. Pages are identified by the drawable resource the centred
 * page's image was made from.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land")
public class GameRuleTest {

    private static int pageInView(RecyclerView pager) {
        // Takes the child under the pager's centre point, so a page left partly scrolled in from
        // the side is not counted.
        View page = pager.findChildViewUnder(pager.getWidth() / 2f, pager.getHeight() / 2f);
        ImageView image = page.findViewById(R.id.help_screen);
        // getCreatedFromResId gives the drawable resource id, which compares directly with
        // R.drawable constants.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aSwipeTurnsOnePageOfTheRules() {
        GameRule rules = Robolectric.buildActivity(GameRule.class).setup().get();
        RecyclerView pager = rules.findViewById(R.id.help_viewpager);
        // Lets the pager lay out its first page before the centre lookup, which would otherwise
        // find no child.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.helpone, pageInView(pager));

        // A swipe: the finger drags the page a little, then lets go with speed.
        pager.scrollBy(200, 0);
        pager.fling(8000, 0);
        // Two seconds of main-looper time let the fling and any snap settle before the page is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.helptwo, pageInView(pager));
    }

    @Test
    public void closeFinishesTheScreen() {
        GameRule rules = Robolectric.buildActivity(GameRule.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        rules.findViewById(R.id.close).performClick();
        assertTrue(rules.isFinishing());
    }
}
