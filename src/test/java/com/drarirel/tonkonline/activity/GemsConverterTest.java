/*
 * Tests the GemsConverter screen using ScreensASupport helpers. Taps send a GCTGEMS frame to a
 * connected server, and message 1145 on the static mainHandler shows the result dialog. GCTGEMS,
 * UGE and UG commands passed through PopupDialogs.handleCommand update the gems and gold labels.
 * Message 1168 shows a coupon countdown taken from Dashboard.convertorCouponId. Each test opens a
 * fresh screen after storing a gem balance in PrefrenceManager.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.PrefrenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GemsConverterTest {

    private GemsConverter open(long gems) {
        // The balance is stored before the activity is built, so the screen reads it when it
        // starts.
        PrefrenceManager.setGems(gems);
        return Robolectric.buildActivity(GemsConverter.class).setup().get();
    }

    @Test
    public void convertSendsTheChosenGems() throws Exception {
        GemsConverter converter = open(10);
        StandInServer server = ScreensASupport.connect();
        try {
            // After two taps on plus the frame carries 3 gems, paired with 1500 gold in the
            // expected frame.
            converter.findViewById(R.id.plus).performClick();
            converter.findViewById(R.id.plus).performClick();
            converter.findViewById(R.id.convert).performClick();
            assertEquals("{\"en\":\"GCTGEMS\",\"data\":{\"gems\":3,\"gold\":1500}}", ScreensASupport.sent(server, "GCTGEMS"));
        } finally {
            // Disconnects even when an assertion fails, so the next test starts without an open
            // socket.
            ScreensASupport.disconnect(server);
        }
    }

    @Test
    public void convertReplyShowsTheResult() {
        GemsConverter converter = open(10);
        ScreensASupport.deliver(GemsConverter.mainHandler, 1145, "{\"en\":\"GCTGEMS\",\"data\":{\"gems\":3,\"gold\":1500}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(converter.getString(R.string.converter_result, PrefrenceManager.formatCompactNumber(3), PrefrenceManager.formatCompactNumber(1500)),
                ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void goldThatComesAfterTheConversionIsShown() {
        PrefrenceManager.setGold(1000);
        GemsConverter converter = open(10);
        // The conversion reply, then the new gems (7), then the gold update (2500, which is 1000
        // plus the 1500 added), in the order the commands are handled.
        PopupDialogs.handleCommand("GCTGEMS", "{\"en\":\"GCTGEMS\",\"data\":{\"gems\":3,\"gold\":1500}}");
        PopupDialogs.handleCommand("UGE", "{\"en\":\"UGE\",\"data\":{\"gems\":7}}");
        PopupDialogs.handleCommand("UG", "{\"en\":\"UG\",\"data\":{\"gold\":2500,\"tp\":\"Gems Convert\",\"goldAdded\":1500}}");
        ScreensASupport.idle();
        assertEquals(PrefrenceManager.formatCompactNumber(7), ((TextView) converter.findViewById(R.id.gems_txt)).getText().toString());
        assertEquals(PrefrenceManager.formatCompactNumber(2500), ((TextView) converter.findViewById(R.id.gold_txt)).getText().toString());
    }

    @Test
    public void couponCountdownShowsOn1168() {
        GemsConverter converter = open(10);
        // 3661 seconds is 1 h 1 min 1 s, so the timer starts at "01:01:01". Only the prefix
        // "01:01:0" is checked, allowing the clock to tick once.
        Dashboard.convertorCouponId = 3661;
        try {
            GemsConverter.mainHandler.sendEmptyMessage(1168);
            ScreensASupport.idle();
            TextView coupon = converter.findViewById(R.id.coupon_timer);
            assertEquals(View.VISIBLE, coupon.getVisibility());
            assertTrue(coupon.getText().toString().startsWith("01:01:0"));
        } finally {
            // The field is static, so it is reset even when the assertions fail.
            Dashboard.convertorCouponId = 0;
        }
    }
}
