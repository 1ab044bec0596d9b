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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

import io.socket.client.Socket;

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
    private String appKey;
    private ActivityController<Playing> screen;

    @Before
    public void setUp() throws Exception {
        File replies = tmp.newFile("replies.json");
        Files.write(replies.toPath(), ("{"
                + "\"TONK\":[{\"en\":\"TONK\",\"data\":{\"si\":1}}],"
                + "\"JTOGR\":[{\"en\":\"JTOGR\",\"flag\":true,\"errcode\":3005,\"msg\":\"Not enough gold\"}]"
                + "}").getBytes(StandardCharsets.UTF_8));
        server = StandInServer.start(replies);
        appKey = PopupDialogs.lastError;
        PopupDialogs.lastError = TEST_KEY;
        AppUtils.isTableJoined = false;
        AppUtils.isVideoReady = false;
        screen = Robolectric.buildActivity(Playing.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        // As the app does before it closes the socket itself: no auto-reconnect afterwards. The
        // flag is put back only once the app's own "disconnect" listener (the first one) has run.
        Socket socket = PopupDialogs.socket;
        CountDownLatch closed = new CountDownLatch(1);
        if (socket != null) socket.on(Socket.EVENT_DISCONNECT, args -> closed.countDown());
        AppUtils.isTableJoined = true;
        PopupDialogs.disconnectSocket();
        if (socket != null) closed.await(10, TimeUnit.SECONDS);
        PopupDialogs.socket = null;
        server.stop();
        screen.pause().stop().destroy();
        PopupDialogs.lastError = appKey;
        AppUtils.isTableJoined = false;
    }

    private void connect() throws Exception {
        PopupDialogs.connectSocket(false, server.socketUrl());
        waitFor(() -> PopupDialogs.isActive);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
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
        long end = System.currentTimeMillis() + 60000;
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
