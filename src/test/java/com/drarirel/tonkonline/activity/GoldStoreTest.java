/*
 * Tests the gold store. GoldStore is opened with an NGS reply through ScreensASupport.withData,
 * and each pack becomes a RecyclerView row. An unpaid tap ends in the store's cancel alert,
 * message 1065 on the static messageHandler shows the credited-gold dialog, and a paid test
 * purchase sends an HPG frame naming the pack. tearDown drops the static billing client and
 * disconnects a server only in the test that connected one.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.PrefrenceManager;

import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GoldStoreTest {

    /**
     * Two packs: p1 (gold_pack_1, "1 USD") and p2 (gold_pack_2, 12000 gold); rows 0 and 1 follow
     * this order.
     */
    static final String NGS = "{\"en\":\"NGS\",\"data\":["
            + "{\"_id\":\"p1\",\"inapp\":\"gold_pack_1\",\"price\":\"1 USD\",\"gold\":5000,\"free_gold\":500},"
            + "{\"_id\":\"p2\",\"inapp\":\"gold_pack_2\",\"price\":\"2 USD\",\"gold\":12000,\"free_gold\":0}]}";

    private StandInServer server;

    @After
    public void tearDown() {
        Dashboard.billingClient = null;
        if (server != null) ScreensASupport.disconnect(server);
    }

    private GoldStore open() {
        GoldStore store = Robolectric.buildActivity(GoldStore.class, ScreensASupport.withData(GoldStore.class, NGS)).setup().get();
        // Runs posted work so that the rows exist before a test reads them.
        ScreensASupport.idle();
        return store;
    }

    private TextView row(GoldStore store, int position, int id) {
        // Lays out the recycler first, so getChildAt finds both rows; position is the child index,
        // which here equals the pack's index.
        RecyclerView recycler = ScreensASupport.layout(store.findViewById(R.id.gold_recycler));
        return recycler.getChildAt(position).findViewById(id);
    }

    @Test
    public void showsThePacksOfTheNgsReply() {
        GoldStore store = open();
        assertEquals(2, ((RecyclerView) store.findViewById(R.id.gold_recycler)).getAdapter().getItemCount());
        assertEquals("1 USD", row(store, 0, R.id.buy_now).getText().toString());
        // Only the leading "12" is checked, so the test does not depend on how 12000 is formatted.
        assertTrue(row(store, 1, R.id.gold).getText().toString().startsWith("12"));
    }

    @Test
    public void unpaidPurchaseEndsInTheCancelAlert() {
        // Dashboard is the purchases listener, as it is in the app.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).get();
        Dashboard.billingClient = BillingClient.newBuilder(dashboard).setListener(dashboard).build();
        GoldStore store = open();
        // The store drops taps within a second of the last one; the clock starts near zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The first row is tapped with no test purchase set, so the purchase does not complete and
        // the store's alert shows bug_msg.
        row(store, 0, R.id.buy_now).performClick();
        ScreensASupport.idle();
        assertTrue(store.alertDialog.isShowing());
        assertEquals(store.getString(R.string.bug_msg), ((TextView) store.alertDialog.findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void purchaseResultShowsTheCreditedGold() {
        GoldStore store = open();
        // totoalgold 30500 is the total the dialog is expected to show in value4, checked by its
        // prefix "30".
        ScreensASupport.deliver(GoldStore.messageHandler, 1065, "{\"en\":\"HPG\",\"data\":{\"isremove\":0,\"initgold\":5000,"
                + "\"promogold\":500,\"vipgold\":0,\"totoalgold\":30500,\"totolgems\":20,\"price\":\"1 USD\"}}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.value4)).getText().toString().startsWith("30"));
    }

    @Test
    public void paidPurchaseSendsHpgForThePack() throws Exception {
        // The lobby under the store, signed in with the stand-in's SP reply; it owns the billing client.
        PrefrenceManager.setModeIntro(true);
        String sp = new JSONObject(new String(Files.readAllBytes(StandInServer.REPLIES.toPath()))).getJSONArray("SP").get(0).toString();
        ActivityController<Dashboard> lobby = Robolectric.buildActivity(Dashboard.class,
                new Intent(RuntimeEnvironment.getApplication(), Dashboard.class).putExtra("SPDATA", sp)).setup();
        GoldStore store = open();
        server = ScreensASupport.connect();
        // Clears the store's one-second tap guard before the buy tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The test purchase names gold_pack_2, so the HPG frame carries pack id p2 and that
        // product id.
        BillingClient.setTestPurchase(new Purchase("{\"productId\":\"gold_pack_2\",\"orderId\":\"o1\",\"purchaseToken\":\"t1\"}", "sig"));
        row(store, 1, R.id.buy_now).performClick();
        JSONObject hpg = new JSONObject(ScreensASupport.sent(server, "HPG")).getJSONObject("data");
        assertEquals("p2", hpg.getString("packid"));
        assertEquals("gold_pack_2", hpg.getString("inapp"));
        // The lobby's timers would act on the next test's socket.
        lobby.pause().stop().destroy();
    }
}
