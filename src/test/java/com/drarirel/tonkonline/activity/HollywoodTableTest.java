/*
 * Opens HollywoodTable from an SHG message with two bets and three places, then checks what the
 * screen builds, what it sends and how it reacts to replies. Replies are handed straight to the
 * static gameHandler, not sent over a connection. Tests that send connect only after the screen is
 * open, and they disconnect in finally even when an assertion fails. The coupon test sets the
 * shared Dashboard.hollywoodCouponId and puts it back to 0.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.PrefrenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HollywoodTableTest {

    static final String SHG = "{\"en\":\"SHG\",\"data\":{\"bets\":[100,500],\"types\":[\"HOLLY\",\"WOOD\",\"STAR\"]}}";

    private HollywoodTable open() {
        // Gold is set before the activity is built, so the screen starts from a known 10000; the
        // TA reply test then sees it replaced by 10400.
        PrefrenceManager.setGold(10000);
        HollywoodTable table = Robolectric.buildActivity(HollywoodTable.class, ScreensBSupport.withData(HollywoodTable.class, SHG)).setup().get();
        ScreensBSupport.idle();
        return table;
    }

    private static TextView place(HollywoodTable table, int index) {
        // Children of type_linear follow the SHG types array, so index 0 is HOLLY, 1 is WOOD and 2
        // is STAR.
        return (TextView) ((LinearLayout) table.findViewById(R.id.type_linear)).getChildAt(index);
    }

    @Test
    public void shgBuildsTheTable() {
        HollywoodTable table = open();
        assertEquals(3, ((LinearLayout) table.findViewById(R.id.type_linear)).getChildCount());
        assertEquals("WOOD", place(table, 1).getText().toString());
        assertEquals("BET : 100", ((TextView) table.findViewById(R.id.bet_txt)).getText().toString());
    }

    @Test
    public void betOnAPlaceSendsTa() throws Exception {
        HollywoodTable table = open();
        StandInServer server = ScreensBSupport.connect();
        try {
            // One click on the bet text moves from the first bet, 100, to the second, 500, which
            // is the bet the TA message must carry.
            ScreensBSupport.click(table.findViewById(R.id.bet_txt));
            ScreensBSupport.click(place(table, 2));
            JSONObject ta = ScreensBSupport.sent(server, "TA");
            assertEquals("STAR", ta.getString("type"));
            assertEquals(500, ta.getLong("bet"));
            assertEquals(1, ta.getInt("action"));
        } finally {
            ScreensBSupport.disconnect(server);
        }
    }

    @Test
    public void taReplyShowsTheResultAndGold() {
        HollywoodTable table = open();
        ScreensBSupport.deliver(HollywoodTable.gameHandler, 1141,
                "{\"en\":\"TA\",\"data\":{\"type\":\"WOOD\",\"win\":true,\"gold\":10400,\"goldAdded\":400}}");
        // The result text is built from the reply's type and goldAdded, WOOD and 400, and the
        // reply's gold of 10400 is stored as the player's gold.
        assertEquals("WOOD! You won 400", ((TextView) table.findViewById(R.id.result_txt)).getText().toString());
        assertEquals(10400, PrefrenceManager.getGold());
    }

    @Test
    public void taErrorUnlocksTheTable() {
        HollywoodTable table = open();
        ScreensBSupport.click(place(table, 0));
        assertFalse(place(table, 0).isEnabled());
        // Clicking a place disabled it; the message under what 1142 with no body must enable it
        // again.
        ScreensBSupport.deliver(HollywoodTable.gameHandler, 1142, null);
        assertTrue(place(table, 0).isEnabled());
    }

    @Test
    public void couponRestartShowsTheCouponTime() {
        HollywoodTable table = open();
        // The field is static and shared across tests, so it is reset to 0 at the end; with 90
        // set, the text must begin at one minute.
        Dashboard.hollywoodCouponId = 90;
        HollywoodTable.gameHandler.sendEmptyMessage(1168);
        ScreensBSupport.idle();
        TextView coupon = table.findViewById(R.id.coupon_txt);
        assertEquals(View.VISIBLE, coupon.getVisibility());
        assertTrue(coupon.getText().toString().startsWith("Coupon : 00:01:"));
        Dashboard.hollywoodCouponId = 0;
    }
}
