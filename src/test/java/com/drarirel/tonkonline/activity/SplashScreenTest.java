package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.support.AppRun;
import com.drarirel.tonkonline.support.StandIn;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.MyBroadCastRecievere;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h450dp-land")
public class SplashScreenTest {

    @Rule
    public StandIn standIn = new StandIn();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

    /**
     * Runs on both sides of each test because these fields are statics that outlive a single
     * activity.
     */
    @Before
    @After
    public void clearState() {
        AppUtils.dataPath = "";
        AppUtils.isUnderMaintenance = false;
        AppUtils.endTimeMs = 0;
        AppUtils.elapsedMs = 0;
        // The alert is static: one left showing by an earlier test would keep a new one from showing.
        SplashScreen.alertDialog = null;
    }

    @Test
    public void splashGivesWayToTheProgressBarAndItsLoadingTexts() {
        // With no active network the app cannot move past the splash, so only the timed
        // splash-to-loading switch is observed.
        shadowOf(network).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Four seconds of simulated main-looper time lets the splash's delayed work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));

        assertEquals(View.GONE, splash.findViewById(R.id.splash_frm).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.seekBar).getVisibility());
        String text = ((TextView) splash.findViewById(R.id.ready_txt)).getText().toString();
        // The loading text must be one of the screen's own loadingMessages; the assertion message
        // shows the text actually found.
        assertTrue(text, Arrays.asList(splash.loadingMessages).contains(text));
    }

    @Test
    public void configWithMaintenanceTimersOpensMaintenance() throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(StandInServer.CONFIG.toPath()), StandardCharsets.UTF_8));
        config.put("StartAfterTimer", 0).put("RemoveAfterTimer", 3600);
        File file = folder.newFile("config.json");
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        StandInServer server = StandInServer.start(StandInServer.REPLIES, file);
        try {
            SplashScreen.fallbackUrl = server.configUrl();
            // Passes once Maintenance opens within 20 s and fails otherwise.
            AppRun.launch().waitFor(Maintenance.class, 20_000);
        } finally {
            server.stop();
        }
    }

    @Test
    public void configMissingAKeyShowsTheAlertInsteadOfHanging() throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(StandInServer.CONFIG.toPath()), StandardCharsets.UTF_8));
        // With only this key gone, the test expects the same no-internet alert rather than a
        // screen that waits forever.
        config.remove("ISLIVETABLE");
        File file = folder.newFile("config.json");
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        StandInServer server = StandInServer.start(StandInServer.REPLIES, file);
        try {
            SplashScreen.fallbackUrl = server.configUrl();
            // Six seconds is given for the config to be fetched and rejected before the latest
            // dialog is inspected.
            AppRun.launch().runFor(6000);
            Dialog alert = ShadowDialog.getLatestDialog();
            assertTrue(alert.isShowing());
            assertEquals(app.getString(R.string.no_internet_msg), ((TextView) alert.findViewById(R.id.msg)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void noNetworkShowsTheAlertAndItsButtonRetries() throws Exception {
        // Keeps the online network info so that the retry below can bring the network back.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        AppRun run = AppRun.launch();
        // 4.5 s covers the splash delay and the network check that raises the alert.
        run.runFor(4500);

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.no_internet_msg), ((TextView) alert.findViewById(R.id.msg)).getText().toString());

        shadowOf(network).setActiveNetworkInfo(online);
        // The alert's yes button retries startup, which must now reach LogIn within 20 s.
        alert.findViewById(R.id.yes).performClick();
        run.waitFor(LogIn.class, 20_000);
    }

    @Test
    public void storedLoginTypeSignsInAndOpensDashboard() throws Exception {
        PrefrenceManager.setType("guest");
        // The stored "guest" type has to sign in by itself and open Dashboard, without the LogIn
        // screen.
        LogInTest.waitForOpened(AppRun.launch(), Dashboard.class);
        assertEquals("guest", new JSONObject(standIn.server().last("SP")).getJSONObject("data").getString("ult"));
    }

    @Test
    public void resetThemeIntentPostsTheUid() throws Exception {
        BlockingQueue<String> posted = new ArrayBlockingQueue<>(1);
        // Port 0 makes the system choose a free loopback port; the URL below is built from the
        // address that was actually bound.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The declared length of 2 matches the two bytes of "{}" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        http.start();
        try {
            PrefrenceManager.setUid("player-7");
            Intent intent = new Intent(app, SplashScreen.class).putExtra("ResetTheme", true)
                    .putExtra("url", "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/resettheme");
            // Only create() is run, because the post must already happen while the activity is
            // being created.
            Robolectric.buildActivity(SplashScreen.class, intent).create();
            // Waits up to 20 s for the body; poll returns null on timeout, which makes the JSON
            // parse below fail the test.
            String body = posted.poll(20, TimeUnit.SECONDS);
            assertEquals("player-7", new JSONObject(body).getString("uid"));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void reminderAlarmPostsTheHourlyNotification() {
        // Taken before setup, so the at-least-two-hours check cannot pass because of the time
        // setup itself takes.
        long now = System.currentTimeMillis();
        Robolectric.buildActivity(SplashScreen.class).setup();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();

        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyBroadCastRecievere.class.getName(), sent.getComponent().getClassName());
        assertEquals("HOURLYNOTIFICATION", sent.getStringExtra("DAILY"));
        // 120 * 60 * 1000 = 7,200,000 ms, so the first reminder must be set for at least two hours
        // ahead.
        assertTrue(alarm.triggerAtTime - now >= 120 * 60 * 1000);

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // Firing the alarm delivers its broadcast, and idling lets the receiver run; exactly one
        // notification must be posted.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
