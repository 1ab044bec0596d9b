package com.drarirel.tonkonline.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drarirel.tonkmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// The widget needs no app state, so the plain Application stands in for PrefrenceManager.
@Config(application = android.app.Application.class)
public class LoadingDialogTest {

    @Test
    public void reconnectLoaderShowsItsMessageAndRaisesTheFlag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // PopupDialogs' reconnect loader: message set, shown, then read back by message and flag.
        LoadingDialog loader = new LoadingDialog(activity);
        loader.setMessage(activity.getString(R.string.reconnecting_msg));
        loader.show();

        assertSame(loader, ShadowDialog.getLatestDialog());
        assertTrue(loader.isShowing());
        assertTrue(LoadingDialog.isShowing);
        assertEquals("Reconnecting...", loader.getMessage());

        loader.dismiss();
        assertFalse(loader.isShowing());
        assertFalse(LoadingDialog.isShowing);
    }
}
