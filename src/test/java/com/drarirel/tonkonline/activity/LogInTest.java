/*
 * Robolectric tests of the LogIn screen. Two tests launch the whole app through AppRun, pick the
 * account by system properties, tap a sign-in button, wait for Dashboard and then read the data of
 * the last SP message the StandIn server received. The third test builds LogIn alone with no
 * active network and checks the alert and the button state. clearState empties AppUtils.dataPath
 * and the account properties around every test, so one test's account cannot reach the next.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.support.AppRun;
import com.drarirel.tonkonline.support.StandIn;
import com.drarirel.tonkonline.util.AppUtils;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land")
public class LogInTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Running on both sides of each test means a test starts clean even if the one before it
     * stopped midway, and leaves nothing behind.
     */
    @Before
    @After
    public void clearState() {
        AppUtils.dataPath = "";
        // These are the Facebook and Google id and name pairs the tests set. The tests then find
        // them again as fid, gid and pn in SP, so a pair left set would change another test's
        // sign-in.
        for (String key : new String[]{"tonk.fb.id", "tonk.fb.name", "tonk.google.id", "tonk.google.name"}) {
            System.clearProperty(key);
        }
    }

    /** Runs the app until it has opened an activity of this type (Dashboard may open another on top). */
    static void waitForOpened(AppRun run, Class<? extends Activity> type) throws InterruptedException {
        // Polls at most 200 times and runs the app 100 ms each time, about 20 s in all. It stops
        // early once any started activity is of the type, and the assertion below fails if none
        // is.
        for (int i = 0; i < 200 && run.started().stream().noneMatch(type::isInstance); i++) {
            run.runFor(100);
        }
        assertTrue(type.getSimpleName() + " not opened", run.started().stream().anyMatch(type::isInstance));
    }

    private JSONObject sentSp() throws Exception {
        return new JSONObject(standIn.server().last("SP")).getJSONObject("data");
    }

    @Test
    public void facebookSignInSendsSpWithTheFacebookAccount() throws Exception {
        System.setProperty("tonk.fb.id", "fb-100");
        System.setProperty("tonk.fb.name", "Fb Player");
        AppRun run = AppRun.launch();
        run.waitFor(LogIn.class, 20_000).findViewById(R.id.fb_btn).performClick();
        waitForOpened(run, Dashboard.class);

        JSONObject sp = sentSp();
        assertEquals("FB", sp.getString("ult"));
        assertEquals("fb-100", sp.getString("fid"));
        assertEquals("Fb Player", sp.getString("pn"));
    }

    @Test
    public void googleSignInSendsSpWithTheGoogleAccount() throws Exception {
        System.setProperty("tonk.google.id", "g-200");
        System.setProperty("tonk.google.name", "Google Player");
        AppRun run = AppRun.launch();
        LogIn logIn = run.waitFor(LogIn.class, 20_000);
        logIn.findViewById(R.id.google).performClick();
        // The sign-in screen of Play services is not here: answer it as it would.
        Intent signIn = shadowOf(logIn).peekNextStartedActivityForResult().intent;
        // Hands RESULT_OK back for the very intent LogIn started, so LogIn's result path runs as
        // it does after a completed sign-in.
        shadowOf(logIn).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        waitForOpened(run, Dashboard.class);

        JSONObject sp = sentSp();
        assertEquals("google", sp.getString("ult"));
        assertEquals("g-200", sp.getString("gid"));
        assertEquals("Google Player", sp.getString("pn"));
    }

    @Test
    public void noInternetShowsTheAlertInsteadOfSigningIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info the app sees no internet, which the guest tap must report
        // instead of signing in.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LogIn logIn = Robolectric.buildActivity(LogIn.class).setup().get();
        // Runs one second of posted main-looper work before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        logIn.findViewById(R.id.guest).performClick();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.no_internet_msg), ((TextView) alert.findViewById(R.id.msg)).getText().toString());
        // The button is left enabled after the alert, so the player can tap again once online.
        assertTrue(logIn.findViewById(R.id.guest).isEnabled());
    }
}
