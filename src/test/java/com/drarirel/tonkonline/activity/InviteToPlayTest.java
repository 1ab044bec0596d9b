/*
 * Opens InviteToPlay from an ITPL page of two players, then checks inviting a row, asking for the
 * next page, searching by unique id and showing an empty page. Each test opens the screen first
 * and only then connects. Only messages sent by later clicks reach the server, which the After
 * hook disconnects.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InviteToPlayTest {

    static final String ITPL = "{\"en\":\"ITPL\",\"data\":{\"type\":1,\"pagenumber\":1,\"bv\":500,\"list\":["
            + "{\"_id\":\"u1\",\"pn\":\"Ann\",\"pp\":\"\",\"gold\":1000},{\"_id\":\"u2\",\"pn\":\"Bob\",\"pp\":\"\",\"gold\":2000}]}}";

    private StandInServer server;
    private InviteToPlay screen;

    @After
    public void tearDown() {
        // Only a test that got as far as connecting has a server to close.
        if (server != null) ScreensASupport.disconnect(server);
    }

    private void open(String message) throws Exception {
        screen = Robolectric.buildActivity(InviteToPlay.class, ScreensASupport.withData(InviteToPlay.class, message)).setup().get();
        server = ScreensASupport.connect();
    }

    /**
     * Rows are read with getChildAt, which returns them only once the list has been laid out, so
     * each read goes through ScreensASupport.layout first.
     */
    private RecyclerView list() {
        return ScreensASupport.layout(screen.findViewById(R.id.invite_recycler));
    }

    @Test
    public void invitingARowSendsItpForTheTable() throws Exception {
        // The table name is set before open because the ITP message takes its tbid from
        // AppUtils.tableName.
        AppUtils.tableName = "table9";
        open(ITPL);
        assertEquals("Bob", ((TextView) list().getChildAt(1).findViewById(R.id.player_name)).getText().toString());
        list().getChildAt(1).findViewById(R.id.invite).performClick();
        // The uid comes from the clicked second row and bv 500 from the page; type is sent as the
        // string "1" although the page carried the number 1.
        assertEquals("{\"en\":\"ITP\",\"data\":{\"uid\":\"u2\",\"type\":\"1\",\"bv\":500,\"tbid\":\"table9\",\"ip\":0}}",
                ScreensASupport.sent(server, "ITP"));
        assertFalse(list().getChildAt(1).findViewById(R.id.invite).isEnabled());
    }

    @Test
    public void nextPageAsksForItAndCloses() throws Exception {
        open(ITPL);
        screen.findViewById(R.id.next).performClick();
        // The request keeps the page type and asks for pagenumber 1 plus one, and the current
        // screen finishes.
        assertEquals("{\"en\":\"ITPL\",\"data\":{\"type\":1,\"pagenumber\":2}}", ScreensASupport.sent(server, "ITPL"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchByUniqueIdShowsTheFoundPlayer() throws Exception {
        open(ITPL);
        ((EditText) screen.findViewById(R.id.search_input)).setText("4711");
        screen.findViewById(R.id.search).performClick();
        assertEquals("{\"en\":\"FFBU\",\"data\":{\"unid\":\"4711\"}}", ScreensASupport.sent(server, "FFBU"));
        // The FFBU reply, handed straight to the handler under code 1024, replaces the two listed
        // players with the one found.
        ScreensASupport.deliver(InviteToPlay.handler, 1024, "{\"en\":\"FFBU\",\"data\":{\"_id\":\"u9\",\"pn\":\"Cid\",\"pp\":\"\",\"gold\":5,"
                + "\"OppUserBlock\":false,\"IBlockOppUser\":false,\"SendFreindRequest\":false,\"MyFreind\":false}}");
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("Cid", ((TextView) list().getChildAt(0).findViewById(R.id.player_name)).getText().toString());
    }

    @Test
    public void emptyPageShowsTheEmptyText() throws Exception {
        open("{\"en\":\"ITPL\",\"data\":{\"type\":1,\"pagenumber\":1,\"bv\":500,\"list\":[]}}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_txt).getVisibility());
    }
}
