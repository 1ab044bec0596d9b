/*
 * Tests the profile screen for the player's own profile (an MP message) and for an opponent's (an
 * OUP message). open builds the screen with the message as intent data, then connects a socket
 * through ScreensASupport. Clicks after that reach the server, and sent returns the exact JSON
 * text it received. Server replies are played by delivering messages to the static
 * ProfileScreen.messageHandler. tearDown disconnects only when a server was started.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {

    /**
     * The player's own profile: the name is shown and the opponent actions are hidden.
     */
    static final String MP = "{\"en\":\"MP\",\"data\":{\"_id\":\"me1\",\"pn\":\"Me Player\",\"pp\":\"me.png\",\"gold\":25000}}";
    /**
     * An opponent with every relation flag false, so add and block are offered.
     * friendIsRemovedWithRf flips MyFreind by replacing text.
     */
    static final String OUP = "{\"en\":\"OUP\",\"data\":{\"_id\":\"opp7\",\"pn\":\"Opp Player\",\"pp\":\"opp.png\",\"gold\":900,"
            + "\"MyFreind\":false,\"SendFreindRequest\":false,\"IBlockOppUser\":false,\"OppUserBlock\":false}}";
    /**
     * Two free avatars and one gold avatar, which gives two categories.
     */
    static final String AD = "{\"en\":\"AD\",\"data\":{\"Free\":[{\"_id\":\"a1\",\"price\":0,\"isavatar\":0,\"img\":\"free1.png\"},"
            + "{\"_id\":\"a2\",\"price\":0,\"isavatar\":0,\"img\":\"free2.png\"}],\"Gold\":[{\"_id\":\"a3\",\"price\":500,\"isavatar\":1,\"img\":\"gold1.png\"}]}}";

    private StandInServer server;

    @After
    public void tearDown() {
        if (server != null) ScreensASupport.disconnect(server);
    }

    private ProfileScreen open(String message) throws Exception {
        // The socket is connected after the screen is built, and every event checked is sent by a
        // later click.
        ProfileScreen screen = Robolectric.buildActivity(ProfileScreen.class, ScreensASupport.withData(ProfileScreen.class, message)).setup().get();
        server = ScreensASupport.connect();
        return screen;
    }

    @Test
    public void ownProfileShowsThePlayerAndAsksForAvatars() throws Exception {
        ProfileScreen screen = open(MP);
        assertEquals("Me Player", ((TextView) screen.findViewById(R.id.player_name)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.opp_actions).getVisibility());
        screen.findViewById(R.id.change_avatar).performClick();
        // The avatar request goes out with an empty data object.
        assertEquals("{\"en\":\"AD\",\"data\":{}}", ScreensASupport.sent(server, "AD"));
    }

    @Test
    public void avatarListShowsCategoriesAndAFreeAvatarIsSetWithUup() throws Exception {
        PrefrenceManager.setFbImage("");
        // Avatar categories below the player's theme level (set by Dashboard from SP) are open.
        AppUtils.fontScale = 2;
        AppUtils.bannerUrls.clear();
        ProfileScreen screen = open(MP);
        // Delivering AD fills the Free and Gold categories. Free lists its two avatars, and
        // tapping the second sends UUP with that avatar's image.
        ScreensASupport.deliver(ProfileScreen.messageHandler, 1042, AD);
        RecyclerView categories = ScreensASupport.layout(screen.findViewById(R.id.category_recycler));
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals("Free", ((TextView) categories.getChildAt(0).findViewById(R.id.item)).getText().toString());
        RecyclerView avatars = ScreensASupport.layout(screen.findViewById(R.id.avatar_recycler));
        assertEquals(2, avatars.getAdapter().getItemCount());
        avatars.getChildAt(1).findViewById(R.id.profile_pic).performClick();
        assertEquals("{\"en\":\"UUP\",\"data\":{\"pp\":\"free2.png\"}}", ScreensASupport.sent(server, "UUP"));
    }

    @Test
    public void opponentActionsSendTheirEvents() throws Exception {
        ProfileScreen screen = open(OUP);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.opp_actions).getVisibility());
        screen.findViewById(R.id.add_friend).performClick();
        // For SFR only the receiver id is checked.
        assertTrue(ScreensASupport.sent(server, "SFR").contains("\"r\":\"opp7\""));
        screen.findViewById(R.id.block).performClick();
        assertEquals("{\"en\":\"BU\",\"data\":{\"oppid\":\"opp7\"}}", ScreensASupport.sent(server, "BU"));
        ((EditText) screen.findViewById(R.id.chat_input)).setText("hello");
        screen.findViewById(R.id.send).performClick();
        assertEquals("{\"en\":\"PC\",\"data\":{\"body\":\"hello\",\"r\":\"opp7\"}}", ScreensASupport.sent(server, "PC"));
    }

    @Test
    public void blockReplyTurnsTheButtonIntoUnblock() throws Exception {
        ProfileScreen screen = open(OUP);
        // A BU reply relabels the block button as unblock, and the same button then sends UBU
        // instead of BU.
        ScreensASupport.deliver(ProfileScreen.messageHandler, 1026, "{\"en\":\"BU\",\"data\":{}}");
        TextView block = screen.findViewById(R.id.block);
        assertEquals(screen.getString(R.string.profile_unblock), block.getText().toString());
        block.performClick();
        assertEquals("{\"en\":\"UBU\",\"data\":{\"oppid\":\"opp7\"}}", ScreensASupport.sent(server, "UBU"));
    }

    @Test
    public void friendIsRemovedWithRf() throws Exception {
        // With MyFreind true the remove button is offered, and the RF reply brings add_friend
        // back.
        ProfileScreen screen = open(OUP.replace("\"MyFreind\":false", "\"MyFreind\":true"));
        screen.findViewById(R.id.remove_friend).performClick();
        assertEquals("{\"en\":\"RF\",\"data\":{\"oppid\":\"opp7\"}}", ScreensASupport.sent(server, "RF"));
        ScreensASupport.deliver(ProfileScreen.messageHandler, 1022, "{\"en\":\"RF\",\"data\":{}}");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_friend).getVisibility());
    }

    @Test
    public void personalChatFromTheOpponentIsShown() throws Exception {
        ProfileScreen screen = open(OUP);
        ScreensASupport.deliver(ProfileScreen.messageHandler, 1030, "{\"en\":\"PC\",\"data\":{\"s\":\"opp7\",\"pn\":\"Opp Player\",\"body\":\"hi\",\"pp\":\"\"}}");
        // The second message comes from another sender and must not be added, so the log holds
        // only the opponent's line with its name prefix.
        ScreensASupport.deliver(ProfileScreen.messageHandler, 1030, "{\"en\":\"PC\",\"data\":{\"s\":\"other\",\"pn\":\"Other\",\"body\":\"no\",\"pp\":\"\"}}");
        assertEquals("Opp Player: hi", ((TextView) screen.findViewById(R.id.chat_log)).getText().toString());
    }
}
