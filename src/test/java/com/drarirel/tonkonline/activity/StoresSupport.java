package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.socket.PopupDialogs;

import com.drarirel.tonkonline.util.AppUtils;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Assert;
import org.robolectric.Robolectric;

import standin.StandInServer;

/** Shared bits of the stores tests (GemsStore, VipLevel, ChipsHistory). */
final class StoresSupport {

    private StoresSupport() {
    }

    private static final String TEST_KEY = "stores-test-key-0123456789abcdef";

    /** The screen in front, as PopupDialogs.activity/context are in the app. */
    static Activity host() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PopupDialogs.activity = host;
        PopupDialogs.context = host;
        return host;
    }

    /** Hands the server reply to the socket layer, with this screen in front. */
    static void command(Activity over, String en, String reply) {
        PopupDialogs.activity = over;
        PopupDialogs.context = over;
        PopupDialogs.handleCommand(en, reply);
        idle();
    }

    /** The server reply as the socket layer hands it on over this screen, and the screen it opens. */
    static <T extends Activity> T open(Activity from, String en, String reply, Class<T> screen) {
        command(from, en, reply);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        return opened;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks after the screens' one-second tap guard has passed. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static StandInServer connect() throws Exception {
        StandInServer server = StandInServer.start(StandInServer.REPLIES);
        PopupDialogs.lastError = TEST_KEY;
        // No reconnect left pending by an earlier test, so events go out at once.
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
        // Without its listeners first, so that no reconnect outlives the test.
        if (PopupDialogs.socket != null) {
            PopupDialogs.socket.off();
            PopupDialogs.socket.close();
            PopupDialogs.socket = null;
        }
        PopupDialogs.isActive = false;
        server.stop();
    }

    static String sent(StandInServer server, String en) throws Exception {
        waitFor(() -> server.last(en) != null);
        return server.last(en);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) Assert.fail("timed out");
            idle();
            Thread.sleep(20);
        }
    }
}
