package com.drarirel.tonkonline.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.socket.PopupDialogs;

import com.drarirel.tonkonline.util.AppUtils;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Assert;
import org.robolectric.Robolectric;

import standin.StandInServer;

/** Shared bits of the tables tests (LiveTable, PrivateTable, WinnerScreen). */
final class TablesSupport {

    private TablesSupport() {
    }

    /** A key for these tests only (AES-256), set where SplashScreen puts the app's key. */
    private static final String TEST_KEY = "tables-test-key-0123456789abcdef";

    /** The screen a server reply is handed to, as PopupDialogs.activity/context are in the app. */
    static Activity host() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PopupDialogs.activity = host;
        PopupDialogs.context = host;
        return host;
    }

    /** The server reply as the socket layer hands it on; returns the screen it started, if any. */
    static Intent command(Activity from, String en, String reply) {
        PopupDialogs.handleCommand(en, reply);
        idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** A server message as PopupDialogs sends it to a screen's handler: obj is the whole message. */
    static void deliver(Handler handler, int what, String message) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = message;
        handler.sendMessage(msg);
        idle();
    }

    /** Clicks after the screens' tap guards (1 to 1.5 s) have passed. */
    static void click(View view) {
        idleFor(2);
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts the stand-in server and connects the app's socket; open the screen first. */
    static StandInServer connect() throws Exception {
        return connect(StandInServer.REPLIES);
    }

    /** A replies file with none: the test hands the screen the reply it checks. */
    static java.io.File noReplies() throws java.io.IOException {
        java.io.File none = java.io.File.createTempFile("replies", ".json");
        none.deleteOnExit();
        java.nio.file.Files.writeString(none.toPath(), "{}");
        return none;
    }

    static StandInServer connect(java.io.File replies) throws Exception {
        StandInServer server = StandInServer.start(replies);
        PopupDialogs.lastError = TEST_KEY;
        // No reconnect pending (set by an earlier disconnect), so events go out at once.
        AppUtils.isTableJoined = false;
        AppUtils.isVideoReady = false;
        // A connection left by an earlier test must not pass for this one.
        PopupDialogs.isActive = false;
        PopupDialogs.connectSocket(false, server.socketUrl());
        waitFor(() -> PopupDialogs.isActive);
        return server;
    }

    static void disconnect(StandInServer server) {
        if (server == null) {
            return;
        }
        // As the app does before it closes the socket itself: no auto-reconnect afterwards.
        AppUtils.isTableJoined = true;
        PopupDialogs.disconnectSocket();
        PopupDialogs.socket = null;
        server.stop();
    }

    /** The "data" of the event as the server received it, once it has come. */
    static JSONObject sent(StandInServer server, String en) throws Exception {
        waitFor(() -> server.last(en) != null);
        return new JSONObject(server.last(en)).getJSONObject("data");
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) Assert.fail("timed out");
            idle();
            Thread.sleep(20);
        }
    }

    /** Lays out a RecyclerView so that its rows exist. */
    static RecyclerView layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1280, 720);
        return recycler;
    }
}
