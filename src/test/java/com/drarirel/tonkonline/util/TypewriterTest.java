package com.drarirel.tonkonline.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The widget needs no app state, so the plain Application stands in for PrefrenceManager.
@Config(application = android.app.Application.class)
public class TypewriterTest {

    /** A screen hosting a tooltip, as Dashboard, Event10 and LiveTable do. */
    public static class Host extends Activity implements Typewriter.TypewriterCallback {
        int done;

        @Override
        public void onTypewriterDone() {
            done++;
        }
    }

    private Typewriter open(Host host) {
        Typewriter tooltip = new Typewriter(host);
        host.setContentView(tooltip);
        tooltip.setCharacterDelay(20L);
        return tooltip;
    }

    @Test
    public void typesTheTextThenCallsTheScreenBack() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Typewriter tooltip = open(host);

        tooltip.animateText("Hey you");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertEquals("Hey", tooltip.getText().toString());
        assertEquals(0, host.done);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Hey you", tooltip.getText().toString());
        assertEquals(1, host.done);
    }

    @Test
    public void emptyTextStopsTypingWithoutCallback() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Typewriter tooltip = open(host);

        tooltip.animateText("Welcome back");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        // What the screens' finish() does.
        tooltip.animateText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("", tooltip.getText().toString());
        assertEquals(0, host.done);
    }
}
