/*
 * Checks that the Maintenance screen shows AppUtils.elapsedMs as hh:mm:ss, and that its static
 * callbackHandler is set while the screen is open and cleared on finish. tearDown puts elapsedMs
 * back to 0 for other tests.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {

    @After
    public void tearDown() {
        AppUtils.elapsedMs = 0;
    }

    @Test
    public void showsTheRemainingTimeWhileItsHandlerHoldsOffReconnects() {
        // The config's RemoveAfterTimer, in seconds.
        AppUtils.elapsedMs = 2 * 3600 + 5 * 60 + 9;
        ActivityController<Maintenance> controller = Robolectric.buildActivity(Maintenance.class).setup();
        ScreensASupport.idle();
        assertEquals("02:05:09", ((TextView) controller.get().findViewById(R.id.timer_txt)).getText().toString());
        assertNotNull(Maintenance.callbackHandler);
        // Finishing must clear the static handler, or it would outlive the screen.
        controller.get().finish();
        assertNull(Maintenance.callbackHandler);
    }
}
