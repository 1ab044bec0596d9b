package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /**
     * isset 1 marks t1 as current, islock 1 marks t3 as locked, and t2 has neither flag, so it is
     * merely selectable; only t3 carries a mission (mcode 3, 1 of 5 done).
     */
    static final String LOT = "{\"en\":\"LOT\",\"data\":["
            + "{\"_id\":\"t1\",\"name\":\"Classic\",\"img\":\"t1.png\",\"playingUrl\":\"t1_table.png\",\"islock\":0,\"isset\":1},"
            + "{\"_id\":\"t2\",\"name\":\"Ocean\",\"img\":\"t2.png\",\"playingUrl\":\"t2_table.png\",\"islock\":0,\"isset\":0},"
            + "{\"_id\":\"t3\",\"name\":\"Royal\",\"img\":\"t3.png\",\"playingUrl\":\"t3_table.png\",\"islock\":1,\"isset\":0,\"mission\":{\"mcode\":3,"
            + "\"details\":\"Win 5 games\",\"current_count\":1,\"total_count\":5,\"free_gold\":1000,\"free_gems\":2,\"timeover\":0}}]}";

    private StandInServer server;
    private ThemeActivity screen;

    @After
    public void tearDown() {
        // server stays null if open failed before connecting, so there is nothing to close.
        if (server != null) ScreensASupport.disconnect(server);
    }

    private RecyclerView themes() {
        // Each call lays the list out again so that its rows exist before getChildAt is used.
        return ScreensASupport.layout(screen.findViewById(R.id.theme_recycler));
    }

    private String state(int position) {
        return ((TextView) themes().getChildAt(position).findViewById(R.id.theme_state)).getText().toString();
    }

    private void open() throws Exception {
        screen = Robolectric.buildActivity(ThemeActivity.class, ScreensASupport.withData(ThemeActivity.class, LOT)).setup().get();
        server = ScreensASupport.connect();
    }

    @Test
    public void showsThemesLockedAndCurrent() throws Exception {
        open();
        // All three themes make it into the adapter, the locked one included.
        assertEquals(3, themes().getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.theme_current), state(0));
        assertEquals(screen.getString(R.string.theme_select), state(1));
        assertEquals(screen.getString(R.string.theme_locked), state(2));
    }

    @Test
    public void selectingAThemeSendsCtAndTheReplyMakesItCurrent() throws Exception {
        open();
        themes().getChildAt(1).performClick();
        assertEquals("{\"en\":\"CT\",\"data\":{\"name\":\"Ocean\",\"_id\":\"t2\"}}", ScreensASupport.sent(server, "CT"));
        // The reply is delivered by hand, as the server would send it, and moves "current" from
        // row 0 to row 1.
        ScreensASupport.deliver(ThemeActivity.uiHandler, 1116, "{\"en\":\"CT\",\"data\":{\"name\":\"Ocean\",\"_id\":\"t2\"}}");
        assertEquals(screen.getString(R.string.theme_current), state(1));
        assertEquals(screen.getString(R.string.theme_select), state(0));
        assertEquals("Ocean", PrefrenceManager.getThemeName());
        // The next start's theme check keeps the chosen theme's table image.
        File image = new File(AppUtils.getInstance().getThemePath(screen), "Ocean.png");
        assertTrue(image.createNewFile());
        // prepareTheme runs the same theme check the app does on its next start, using the stored
        // theme name.
        PrefrenceManager.prepareTheme(screen, AppUtils.getInstance(), false);
        assertTrue(image.exists());
    }

    @Test
    public void lockedThemeShowsItsMissionAndStartSendsSm() throws Exception {
        open();
        // Tapping the locked row opens the mission panel instead of sending a CT.
        themes().getChildAt(2).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mission_panel).getVisibility());
        assertEquals("Win 5 games", ((TextView) screen.findViewById(R.id.mission_details)).getText().toString());
        screen.findViewById(R.id.start_mission).performClick();
        // SM carries the locked theme's mission code, 3, from the LOT data.
        assertEquals(3, new org.json.JSONObject(ScreensASupport.sent(server, "SM")).getJSONObject("data").getInt("mcode"));
        ScreensASupport.deliver(ThemeActivity.uiHandler, 1115, "{\"en\":\"MCI\",\"data\":{\"currentmission\":{\"current_count\":2,\"total_count\":5}}}");
        // The MCI counts 2 and 5 come out as "complete 2/5".
        assertEquals("complete 2/5", ((TextView) screen.findViewById(R.id.mission_progress)).getText().toString());
    }

    @Test
    public void themeUnlockAsksForTheListAgain() throws Exception {
        open();
        ScreensASupport.deliver(ThemeActivity.uiHandler, 1120, "{\"en\":\"TU\",\"data\":{\"themecode\":2,\"themeimg\":\"t3.png\"}}");
        // The theme-unlock message makes the screen ask for the whole list again, with an empty
        // data object.
        assertEquals("{\"en\":\"LOT\",\"data\":{}}", ScreensASupport.sent(server, "LOT"));
    }
}
