package com.drarirel.tonkonline.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.socket.PopupDialogs;

import com.drarirel.tonkonline.util.AppUtils;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Shared bits of the screensB tests: server messages handed on as PopupDialogs does. */
final class ScreensBSupport {

    private ScreensBSupport() {
    }

    /** The "data" extra PopupDialogs puts on the Intent that opens a screen. */
    static Intent withData(Class<?> screen, String message) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", message);
    }

    /** A server message as PopupDialogs sends it to a screen's handler: obj is the whole message. */
    static void deliver(Handler handler, int what, String message) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = message;
        handler.sendMessage(msg);
        idle();
    }

    /** Clicks after the screens' one-second double-tap guard has passed. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A key for the tests only (AES-256), set where SplashScreen puts the app's key. */
    private static final String TEST_KEY = "screensb-test-key-0123456789abcd";

    /** Starts the stand-in server and connects the app's socket; open the screen first. */
    static StandInServer connect() throws Exception {
        // No canned replies: each test hands the screen the reply it checks.
        java.io.File none = java.io.File.createTempFile("replies", ".json");
        none.deleteOnExit();
        java.nio.file.Files.writeString(none.toPath(), "{}");
        StandInServer server = StandInServer.start(none);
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
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1280, 600);
        return recycler;
    }
}
