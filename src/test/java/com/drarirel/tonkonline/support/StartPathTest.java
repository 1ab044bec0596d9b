package com.drarirel.tonkonline.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.activity.Dashboard;
import com.drarirel.tonkonline.activity.LogIn;
import com.drarirel.tonkonline.util.PrefrenceManager;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land")
public class StartPathTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void splashOpensLogInAndGuestSignsInToDashboard() throws Exception {
        AppRun app = AppRun.launch();
        LogIn logIn = app.waitFor(LogIn.class, 20_000);

        logIn.findViewById(R.id.guest).performClick();
        Dashboard dashboard = app.waitFor(Dashboard.class, 20_000);

        // The latest SP message the app sent must carry "guest" as ult inside its data object.
        JSONObject sent = new JSONObject(standIn.server().last("SP")).getJSONObject("data");
        assertEquals("guest", sent.getString("ult"));
        // The first scripted SP reply supplies the expected pn and gold. Gold is compared in the
        // same compact form the app formats it in.
        JSONObject player = new JSONObject(standIn.server().replies("SP").get(0)).getJSONObject("data");
        assertTrue(AppRun.shows(dashboard, player.getString("pn")));
        assertTrue(AppRun.shows(dashboard, PrefrenceManager.formatCompactNumber(player.getLong("gold"))));
    }
}
