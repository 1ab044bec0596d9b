/*
 * Checks the Howtoplay walkthrough: the shown step text follows the howtoplay_steps array as Next
 * is pressed, and the screen finishes either after the last step or at once on Skip.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.drarirel.tonkmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HowtoplayTest {

    @Test
    public void nextWalksTheStepsAndFinishesAtTheEnd() {
        Howtoplay screen = Robolectric.buildActivity(Howtoplay.class).setup().get();
        String[] steps = screen.getResources().getStringArray(R.array.howtoplay_steps);
        TextView step = screen.findViewById(R.id.step_txt);
        assertEquals(steps[0], step.getText().toString());
        // The loop starts at 1 because step 0 is shown on open; with a one-item array the loop is
        // skipped, and the test expects the first Next to finish the screen.
        for (int i = 1; i < steps.length; i++) {
            screen.findViewById(R.id.next).performClick();
            assertEquals(steps[i], step.getText().toString());
        }
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.next).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void skipFinishesAtOnce() {
        Howtoplay screen = Robolectric.buildActivity(Howtoplay.class).setup().get();
        screen.findViewById(R.id.skip).performClick();
        assertTrue(screen.isFinishing());
    }
}
