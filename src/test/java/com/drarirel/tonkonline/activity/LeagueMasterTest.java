/*
 * Opens the LeagueMaster lobby from an LI message and checks its leader list and info tab, its
 * timer and play button, and the PLAYGAME and LLA messages it sends. It also checks how the lobby
 * reacts to GTIFL, JTFL, LLA and LE messages handed straight to the static uiHandler. The own uid
 * is set to u2, the second leaderboard entry, before each screen is built.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.PrefrenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LeagueMasterTest {

    static final String LI = "{\"en\":\"LI\",\"data\":{\"timediff\":90061,\"ltp\":120,\"lm\":2,"
            + "\"leaderboard\":[{\"_id\":\"u1\",\"pn\":\"Ann\",\"rank\":1,\"league_point\":300,\"pp\":\"https://x/a.png\",\"counters\":{\"tlp\":4}},"
            + "{\"_id\":\"u2\",\"pn\":\"Bob\",\"rank\":2,\"league_point\":120,\"pp\":\"https://x/b.png\",\"counters\":{\"tlp\":2}}],"
            + "\"info\":[\"Win to climb\",\"Top 3 get chests\",\"Multiplier grows\"],"
            + "\"game\":{\"knock\":1,\"jokermode\":2,\"bv\":500},\"free_game\":1,\"reward\":1500,\"isover\":false}}";

    private LeagueMaster open() {
        PrefrenceManager.setUid("u2");
        LeagueMaster league = Robolectric.buildActivity(LeagueMaster.class, ScreensBSupport.withData(LeagueMaster.class, LI)).setup().get();
        ScreensBSupport.idle();
        return league;
    }

    private static String text(LeagueMaster league, int id) {
        return ((TextView) league.findViewById(id)).getText().toString();
    }

    @Test
    public void liShowsTheLobby() {
        LeagueMaster league = open();
        RecyclerView list = ScreensBSupport.layout(league.findViewById(R.id.leader_recycler));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Bob", ((TextView) list.getChildAt(1).findViewById(R.id.player_name)).getText().toString());
        // Read as seconds, timediff 90061 is 86400 + 3600 + 60 + 1, that is one day, one hour, one
        // minute and one second; the last seconds digit is left out of the check.
        assertTrue(text(league, R.id.timer).startsWith("Ends in 1d 01:01:0"));
        // A free_game of 1 labels the button PLAY FREE.
        assertEquals("PLAY FREE", text(league, R.id.play_btn));
        ScreensBSupport.click(league.findViewById(R.id.info_tab));
        // The same list now holds the three info strings in place of the two leaderboard rows.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void playSendsALeagueGame() throws Exception {
        LeagueMaster league = open();
        StandInServer server = ScreensBSupport.connect();
        try {
            ScreensBSupport.click(league.findViewById(R.id.play_btn));
            JSONObject play = ScreensBSupport.sent(server, "PLAYGAME");
            // bv, knock and jokermode come from the LI game object; isleague and league_free_game
            // are both 1, the latter matching free_game.
            assertEquals(500, play.getLong("bv"));
            assertEquals(1, play.getInt("knock"));
            assertEquals(2, play.getInt("jokermode"));
            assertEquals(1, play.getInt("isleague"));
            assertEquals(1, play.getInt("league_free_game"));
        } finally {
            ScreensBSupport.disconnect(server);
        }
    }

    @Test
    public void opponentsFoundAreShown() {
        LeagueMaster league = open();
        // The first seat holds the own uid and the second entry is empty, so seat two shows
        // Searching... until the JTFL message fills it with the joining player's name.
        ScreensBSupport.deliver(LeagueMaster.uiHandler, 1147, "{\"en\":\"GTIFL\",\"data\":[{\"ui\":{\"uid\":\"u2\",\"pn\":\"Bob\"}},{}]}");
        assertEquals(View.VISIBLE, league.findViewById(R.id.search_linear).getVisibility());
        assertEquals("Searching...", text(league, R.id.search_name2));
        ScreensBSupport.deliver(LeagueMaster.uiHandler, 1148, "{\"en\":\"JTFL\",\"data\":{\"ui\":{\"ui\":{\"uid\":\"u9\",\"pn\":\"Zed\"}}}}");
        assertEquals("Zed", text(league, R.id.search_name2));
    }

    @Test
    public void collectSendsLlaAndItsReplyClosesTheReward() throws Exception {
        LeagueMaster league = open();
        StandInServer server = ScreensBSupport.connect();
        try {
            ScreensBSupport.click(league.findViewById(R.id.collect_btn));
            JSONObject lla = ScreensBSupport.sent(server, "LLA");
            assertFalse(lla.getBoolean("isover"));
            // isover and gold come from the LI message's isover and reward.
            assertEquals(1500, lla.getLong("gold"));
        } finally {
            ScreensBSupport.disconnect(server);
        }
        // The reply goes straight to uiHandler, so it still works after the connection is closed;
        // it must hide the reward panel.
        ScreensBSupport.deliver(LeagueMaster.uiHandler, 1146, "{\"en\":\"LLA\",\"data\":{}}");
        assertEquals(View.GONE, league.findViewById(R.id.reward_linear).getVisibility());
    }

    @Test
    public void leagueEndStopsPlay() {
        LeagueMaster league = open();
        ScreensBSupport.deliver(LeagueMaster.uiHandler, 1149, "{\"en\":\"LE\",\"data\":{}}");
        // An LE message disables play and puts "League is over." in msg.
        assertFalse(league.findViewById(R.id.play_btn).isEnabled());
        assertEquals("League is over.", text(league, R.id.msg));
    }
}
