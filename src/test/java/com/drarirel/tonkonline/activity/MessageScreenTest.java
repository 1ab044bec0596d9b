/*
 * Tests MessageScreen by two routes. connect opens a real socket through PopupDialogs to the
 * StandIn server, so sent events can be read back and pushed replies arrive. deliver posts a reply
 * straight to the static MessageScreen.handler under its code: 1032 for GMAM and 1033 for IS. open
 * builds the screen with an ND message as intent data. The rule's server has an empty replies
 * file, so nothing arrives unasked. setUp resets Dashboard's coin statics and the card list, and
 * sets the uid to "me".
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.socket.PopupDialogs;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.support.StandIn;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** MessageScreen's jobs: replies come through the socket layer or as PopupDialogs hands them on. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreenTest {

    /** A key for the tests only (AES-256), set where SplashScreen puts the app's key. */
    private static final String TEST_KEY = "message-test-key-0123456789abcde";

    /**
     * Given the empty replies file from none(), the server answers nothing by itself.
     */
    @Rule
    public StandIn standIn = new StandIn(none());

    /** No canned replies: each test hands the screen the reply it checks. */
    private static java.io.File none() {
        try {
            // A temporary file holding "{}", removed when the JVM exits. An IOException is
            // rethrown unchecked, since a rule field cannot throw.
            java.io.File file = java.io.File.createTempFile("replies", ".json");
            file.deleteOnExit();
            java.nio.file.Files.writeString(file.toPath(), "{}");
            return file;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Before
    public void setUp() {
        Dashboard.coinBonus = 0;
        Dashboard.coinTotal = 0;
        AppUtils.cardList.clear();
        // "me" is the first uid of the GMAM replies below, which leaves "alice" as the other party
        // that PC is sent to.
        PrefrenceManager.setUid("me");
    }

    /** Opens the screen as PopupDialogs does for an ND reply, past its one-second tap guard. */
    private MessageScreen open(String notifications) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageScreen.class)
                .putExtra("data", "{\"en\":\"ND\",\"data\":" + notifications + "}");
        MessageScreen screen = Robolectric.buildActivity(MessageScreen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    private void connect() throws Exception {
        PopupDialogs.lastError = TEST_KEY;
        // No reconnect pending (set by an earlier disconnect), so events go out at once.
        AppUtils.isTableJoined = false;
        AppUtils.isVideoReady = false;
        // isActive is left set by an earlier test's socket: wait for this one.
        PopupDialogs.isActive = false;
        // Connects to the rule's server, then waits until PopupDialogs reports the socket active.
        PopupDialogs.connectSocket(false, standIn.server().socketUrl());
        waitFor(() -> PopupDialogs.isActive);
    }

    private JSONObject sent(String en) throws Exception {
        // Polls until the server has received an en event, then returns that event's data object.
        waitFor(() -> standIn.server().last(en) != null);
        return new JSONObject(standIn.server().last(en)).getJSONObject("data");
    }

    private static void deliver(int what, String message) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = message;
        MessageScreen.handler.sendMessage(msg);
        // idle runs the posted message now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 20 s wall-clock limit. Each round idles the main looper so socket callbacks posted to
        // it can run, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) Assert.fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lays the list out so that its rows exist, and returns row i. */
    private static View row(RecyclerView list, int i) {
        // An exact 1280×600 size gives the list room to create the rows that findViewByPosition
        // returns.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 600);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void inboxTabAsksForTheInboxAndShowsTheConversationsOfTheReply() throws Exception {
        MessageScreen screen = open("[]");
        connect();
        // tab_frm2 is the inbox tab. The tap sends IS, and the pushed IS reply fills the list.
        click(screen.findViewById(R.id.tab_frm2));
        sent("IS");
        standIn.server().push("{\"en\":\"IS\",\"data\":["
                + "{\"cov_id\":\"c1\",\"pn\":\"Alice\",\"pp\":\"\",\"last_msg_body\":\"Hi there\"},"
                + "{\"cov_id\":\"c2\",\"pn\":\"Bob\",\"pp\":\"\",\"last_msg_body\":\"Rematch?\"}]}");
        // The reply is handled when the list's adapter has become a MessageAdapter.
        waitFor(() -> screen.notificationList.getAdapter() instanceof MessageScreen.MessageAdapter);
        assertEquals(2, screen.notificationList.getAdapter().getItemCount());
        View second = row(screen.notificationList, 1);
        assertEquals("Bob", text(second, R.id.user_name));
        assertEquals("Rematch?", text(second, R.id.msg));
        // With conversations present, the empty text is hidden.
        assertEquals(View.GONE, screen.errorText.getVisibility());
    }

    @Test
    public void emptyNotificationListShowsItsEmptyText() {
        MessageScreen screen = open("[]");
        assertEquals(View.VISIBLE, screen.errorText.getVisibility());
        assertEquals(screen.getString(R.string.empty_noti_txt), screen.errorText.getText().toString());
    }

    @Test
    public void replayOpensTheConversationAndSendSendsThePersonalChat() throws Exception {
        MessageScreen screen = open("[]");
        connect();
        click(screen.findViewById(R.id.tab_frm2));
        deliver(1033, "{\"en\":\"IS\",\"data\":[{\"cov_id\":\"c1\",\"pn\":\"Alice\",\"pp\":\"\",\"last_msg_body\":\"Hi\"}]}");
        // btn_accept on an inbox row opens that conversation, sending GMAM with the row's cov_id
        // as conId.
        click(row(screen.notificationList, 0).findViewById(R.id.btn_accept));
        assertEquals("c1", sent("GMAM").getString("conId"));
        deliver(1032, "{\"en\":\"GMAM\",\"data\":{\"uid\":[\"me\",\"alice\"],\"msg\":["
                + "{\"s\":\"alice\",\"spn\":\"Alice\",\"spp\":\"\",\"body\":\"Hi\"}]}}");
        Dialog chat = ShadowDialog.getLatestDialog();
        assertTrue(chat.isShowing());
        ((EditText) chat.findViewById(R.id.editname)).setText("Hello Alice");
        click(chat.findViewById(R.id.send));
        JSONObject pc = sent("PC");
        assertEquals("alice", pc.getString("r"));
        assertEquals("Hello Alice", pc.getString("body"));
        // Two items: Alice's "Hi" from GMAM and the sent "Hello Alice".
        assertEquals(2, screen.chatAdapter.getItemCount());
    }

    @Test
    public void personalChatReplyIsAddedToTheOpenConversation() throws Exception {
        MessageScreen screen = open("[]");
        connect();
        click(screen.findViewById(R.id.tab_frm2));
        // A GMAM with no messages opens the conversation with alice, so the PC pushed from alice
        // lands in chatMessages.
        deliver(1032, "{\"en\":\"GMAM\",\"data\":{\"uid\":[\"me\",\"alice\"],\"msg\":[]}}");
        standIn.server().push("{\"en\":\"PC\",\"data\":{\"s\":\"alice\",\"pn\":\"Alice\",\"pp\":\"\",\"body\":\"Good game\"}}");
        waitFor(() -> screen.chatMessages.size() == 1);
        View line = row(screen.msgRecycler, 0);
        assertEquals("Good game", text(line, R.id.msg));
        assertEquals("Alice", text(line, R.id.user_name));
    }

    @Test
    public void aRowRecycledFromAFriendNoticeStillOffersTheSpinClaim() {
        MessageScreen screen = open("[{\"_id\":\"n1\",\"t\":\"friend_res\",\"msg\":\"Hi\",\"hmsg\":\"Hi\",\"pp\":\"\",\"gold\":0},"
                + "{\"_id\":\"n2\",\"t\":\"luckey_Spin\",\"msg\":\"Spin\",\"hmsg\":\"Spin\",\"pp\":\"\",\"gold\":100}]");
        View friendRow = row(screen.notificationList, 0);
        // Rebinds the friend row's holder to position 1, the spin notice, as recycling would. The
        // claim button must show again after the friend layout.
        screen.notificationAdapter.onBindViewHolder((MessageScreen.NotificationAdapter.NotificationHolder)
                screen.notificationList.getChildViewHolder(friendRow), 1);
        TextView claim = friendRow.findViewById(R.id.btn_accept);
        assertEquals(View.VISIBLE, claim.getVisibility());
        assertEquals("Claim Now", claim.getText().toString());
    }

    @Test
    public void collectOnALeagueRewardSendsItsClaim() throws Exception {
        MessageScreen screen = open("[{\"_id\":\"n1\",\"t\":\"league_noti\",\"msg\":\"You won\",\"hmsg\":\"You won\","
                + "\"pp\":\"\",\"gold\":5000,\"league\":2}]");
        connect();
        // A league_noti row shows btn_collect. Its CR carries the notice's _id, gold and league.
        View collect = row(screen.notificationList, 0).findViewById(R.id.btn_collect);
        assertEquals(View.VISIBLE, collect.getVisibility());
        click(collect);
        JSONObject cr = sent("CR");
        assertEquals("n1", cr.getString("nid"));
        assertEquals(5000, cr.getLong("gold"));
        assertEquals(2, cr.getInt("league"));
    }
}
