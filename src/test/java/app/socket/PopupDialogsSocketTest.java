package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.activity.Playing;
import com.drarirel.tonkonline.util.AppUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The socket layer end to end: GameEvents → PopupDialogs.sendEvent → the stand-in server on
 * 127.0.0.1, and its "res" back through responseListener to the open screen (Playing).
 */
@RunWith(RobolectricTestRunner.class)
public class PopupDialogsSocketTest {

    /** A key for the test only, 32 bytes (AES-256), set where SplashScreen puts the app's key. */
    private static final String TEST_KEY = "popup-test-key-0123456789abcdef!";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private StandInServer server;
    private ActivityController<Playing> screen;

    @Before
    public void setUp() throws Exception {
        File replies = tmp.newFile("replies.json");
        Files.write(replies.toPath(), ("{"
                + "\"TONK\":[{\"en\":\"TONK\",\"data\":{\"si\":1}}],"
                + "\"JTOGR\":[{\"en\":\"JTOGR\",\"flag\":true,\"errcode\":3005,\"msg\":\"Not enough gold\"}]"
                + "}").getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(replies);
        PopupDialogs.lastError = TEST_KEY;
        AppUtils.isTableJoined = false;
        AppUtils.isVideoReady = false;
        screen = Robolectric.buildActivity(Playing.class).setup();
    }

    @After
    public void tearDown() {
        // As the app does before it closes the socket itself: no auto-reconnect afterwards.
        AppUtils.isTableJoined = true;
        PopupDialogs.disconnectSocket();
        PopupDialogs.socket = null;
        server.stop();
        screen.pause().stop().destroy();
    }

    private void connect() throws Exception {
        PopupDialogs.connectSocket(false, server.socketUrl());
        waitFor(() -> PopupDialogs.isActive);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void sentEventReachesServerEncryptedAsReq() throws Exception {
        connect();
        GameEvents.sendJtof("t1", "2", "noti");
        waitFor(() -> server.last("JTOF") != null);
        assertEquals("{\"en\":\"JTOF\",\"data\":{\"tbid\":\"t1\",\"s\":\"2\",\"type\":\"noti\"}}", server.last("JTOF"));
        // It went out as Base64 text of the AES bytes, not as the plain fallback object.
        assertTrue(server.receivedRaw().get(server.receivedRaw().size() - 1) instanceof String);
    }

    @Test
    public void replyReachesOpenScreenHandlerWithItsCode() throws Exception {
        connect();
        GameEvents.sendTonk();
        // Run the main thread one task at a time, so the 1011 that handleCommand queues for
        // Playing.handler is seen before the handler takes it.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (!Playing.handler.hasMessages(1011)) {
            if (System.currentTimeMillis() > end) fail("TONK reply never reached Playing.handler");
            if (!main.isIdle()) main.runOneTask(); else Thread.sleep(20);
        }
    }

    @Test
    public void notEnoughGoldErrorOpensBuyGoldDialog() throws Exception {
        connect();
        GameEvents.sendJtogr("t1", "public");
        waitFor(() -> PopupDialogs.buyGoldDialog != null && PopupDialogs.buyGoldDialog.isShowing());
        assertEquals("Purchased!", ((TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void sendWhileDisconnectedShowsConnectionLoss() throws Exception {
        PopupDialogs.isActive = false;
        GameEvents.sendJtof("t1", "2", "noti");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PopupDialogs.loadingDialog.isShowing());
        assertEquals("I Am Here", ((TextView) PopupDialogs.loadingDialog.findViewById(R.id.retry)).getText().toString());
    }
}
