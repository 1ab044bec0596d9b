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

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Shared bits of the screensA tests: server messages as PopupDialogs hands them on. */
final class ScreensASupport {

    private ScreensASupport() {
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A key for the tests only (AES-256), set where SplashScreen puts the app's key. */
    private static final String TEST_KEY = "screensa-test-key-0123456789abcd";

    /**
     * Starts the stand-in server and connects the app's socket to it, as PopupDialogsSocketTest
     * does; open the screen first, it is the socket layer's context.
     */
    static StandInServer connect() throws Exception {
        StandInServer server = StandInServer.start(StandInServer.REPLIES);
        // The socket layer's statics outlive a test: the flag must come from this connection.
        PopupDialogs.isActive = false;
        // A reconnect left pending by an earlier test holds back every event but SP.
        AppUtils.isVideoReady = false;
        PopupDialogs.lastError = TEST_KEY;
        PopupDialogs.connectSocket(false, server.socketUrl());
        waitFor(() -> PopupDialogs.isActive);
        // A "req" sent at once after "connect" was now and then never seen by the stand-in
        // (reported in requests.md); give the server a moment to register the client.
        Thread.sleep(300);
        return server;
    }

    /** Closes the socket without its listeners, so that no reconnect outlives the test. */
    static void disconnect(StandInServer server) {
        if (PopupDialogs.socket != null) {
            PopupDialogs.socket.off();
            PopupDialogs.socket.close();
            PopupDialogs.socket = null;
        }
        PopupDialogs.isActive = false;
        server.stop();
    }

    /** The event as the server received it (its JSON text), once it has come. */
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

    /** Lays out a RecyclerView so that its rows exist. */
    static RecyclerView layout(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1280, 600);
        return recycler;
    }
}
