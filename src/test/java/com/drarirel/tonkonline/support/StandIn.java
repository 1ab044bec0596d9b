package com.drarirel.tonkonline.support;

import app.socket.PopupDialogs;
import com.drarirel.tonkonline.activity.SplashScreen;
import java.io.File;
import org.junit.rules.ExternalResource;
import standin.StandInServer;

/**
 * Starts the stand-in game server (stubs/server) for a test and points the app at it through
 * SplashScreen's fallback setting; afterwards closes the app's socket and stops the server.
 * Use as {@code @Rule public StandIn standIn = new StandIn();}, or with another replies file.
 */
public class StandIn extends ExternalResource {

    private final File replies;
    private StandInServer server;

    public StandIn() {
        this(StandInServer.REPLIES);
    }

    public StandIn(File replies) {
        this.replies = replies;
    }

    public StandInServer server() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = StandInServer.start(replies);
        SplashScreen.fallbackUrl = server.configUrl();
        SplashScreen.fallbackSocketUrl = server.socketUrl();
    }

    @Override
    protected void after() {
        // The app keeps its socket in a static field, which outlives the test: close it here so
        // that it does not try to reconnect to a stopped server during the next test.
        if (PopupDialogs.socket != null) {
            PopupDialogs.socket.off();
            PopupDialogs.socket.close();
            PopupDialogs.socket = null;
        }
        SplashScreen.fallbackUrl = "";
        SplashScreen.fallbackSocketUrl = "";
        server.stop();
    }
}
