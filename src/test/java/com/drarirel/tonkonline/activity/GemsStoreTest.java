/*
 * Tests the gems store. A GEMSS reply opens it, buying goes through a BillingClient whose listener
 * is a Dashboard, and an HPG command shows the credited gems. setUp clears the static handlers,
 * themeLink and the store's static alert before each test; tearDown disconnects the server and
 * drops the billing client. Only the paid-purchase test sets up a signed-in lobby, connects a
 * server and sets a test purchase.
 */
package com.drarirel.tonkonline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;

import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** The gems store: opened by the GEMSS reply, buying through the lobby's billing client, and the HPG result. */
@RunWith(RobolectricTestRunner.class)
public class GemsStoreTest {

    /**
     * Two packs. The second (g2, gems_pack_2, 120 gems, 30 vpoint) is the one the buy_now8 row
     * uses in the tests below.
     */
    static final String GEMSS = "{\"en\":\"GEMSS\",\"data\":{\"Gemsstroe\":["
            + "{\"_id\":\"g1\",\"inapp\":\"gems_pack_1\",\"gems\":20,\"vpoint\":5},"
            + "{\"_id\":\"g2\",\"inapp\":\"gems_pack_2\",\"gems\":120,\"vpoint\":30}]}}";

    private StandInServer server;

    @Before
    public void setUp() {
        Dashboard.uiHandler = null;
        GoldStore.messageHandler = null;
        MessageScreen.handler = null;
        // Emptied so that the "g2" asserted later can only have come from the tap.
        AppUtils.themeLink = "";
        // Static in the store: one left showing by an earlier test would hold back the taps.
        GemsStore.alertDialog = null;
    }

    @After
    public void tearDown() {
        StoresSupport.disconnect(server);
        // The billing client is static on Dashboard; leaving it would carry one test's listener
        // into the next.
        Dashboard.billingClient = null;
        GemsStore.messageHandler = null;
    }

    /** Dashboard hears the purchase outcome, as it does in the app. */
    private static void billingWith(Dashboard listener) {
        // The Dashboard is only built, not set up; it just receives purchase updates.
        Dashboard.billingClient = BillingClient.newBuilder(listener).setListener(listener).build();
    }

    @Test
    public void gemssReplyShowsThePacksAtTheirStorePrices() {
        billingWith(Robolectric.buildActivity(Dashboard.class).get());
        GemsStore store = StoresSupport.open(StoresSupport.host(), "GEMSS", GEMSS, GemsStore.class);
        // No price appears in the GEMSS reply, so the "$0.99" on buy_now8 comes from the product
        // details the store fetched.
        assertEquals(PrefrenceManager.formatCompactNumber(120), StoresSupport.text(store.getWindow().getDecorView(), R.id.chips8));
        assertEquals("+" + PrefrenceManager.formatCompactNumber(30) + " TCP", StoresSupport.text(store.getWindow().getDecorView(), R.id.tcp_txt2));
        assertEquals("$0.99", StoresSupport.text(store.getWindow().getDecorView(), R.id.buy_now8));
        // The prices are asked for the packs' Play products.
        assertEquals("gems_pack_2", store.skuDetailsList.get(1).getSku());
    }

    @Test
    public void unpaidPurchaseTakesTheCancelBranch() {
        billingWith(Robolectric.buildActivity(Dashboard.class).get());
        GemsStore store = StoresSupport.open(StoresSupport.host(), "GEMSS", GEMSS, GemsStore.class);
        // With no test purchase set, the purchase does not complete. The store records the pack id
        // g2 in themeLink and shows the bug_msg alert.
        StoresSupport.click(store.findViewById(R.id.buy_now8));
        assertEquals("g2", AppUtils.themeLink);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(store.getString(R.string.bug_msg), StoresSupport.text(alert.getWindow().getDecorView(), R.id.msg));
    }

    @Test
    public void paidPurchaseSendsHpgemsForThePack() throws Exception {
        // The lobby under the store, signed in with the stand-in's SP reply; it owns the billing client.
        PrefrenceManager.setModeIntro(true);
        String sp = new JSONObject(new String(Files.readAllBytes(StandInServer.REPLIES.toPath()))).getJSONArray("SP").get(0).toString();
        ActivityController<Dashboard> lobby = Robolectric.buildActivity(Dashboard.class,
                new Intent(RuntimeEnvironment.getApplication(), Dashboard.class).putExtra("SPDATA", sp)).setup();
        GemsStore store = StoresSupport.open(lobby.get(), "GEMSS", GEMSS, GemsStore.class);
        server = StoresSupport.connect();
        // The test purchase names gems_pack_2, so the store maps it back to pack g2 and sends
        // HPGEMS with both ids.
        BillingClient.setTestPurchase(new Purchase("{\"productId\":\"gems_pack_2\",\"orderId\":\"o1\",\"purchaseToken\":\"t1\"}", "sig"));
        StoresSupport.click(store.findViewById(R.id.buy_now8));
        JSONObject hpgems = new JSONObject(StoresSupport.sent(server, "HPGEMS")).getJSONObject("data");
        assertEquals("g2", hpgems.getString("packid"));
        assertEquals("gems_pack_2", hpgems.getString("inapp"));
        // The lobby's timers would act on the next test's socket.
        lobby.pause().stop().destroy();
    }

    @Test
    public void hpgResultShowsTheCreditedGemsAndRemovesAds() {
        PrefrenceManager.setShowAd(true);
        GemsStore store = StoresSupport.open(StoresSupport.host(), "GEMSS", GEMSS, GemsStore.class);
        // isremove 1 turns the show-ad preference off; initgems, vipgems and totolgems fill
        // value1, value2 and value5.
        StoresSupport.command(store, "HPG", "{\"en\":\"HPG\",\"data\":{\"isremove\":1,\"initgems\":120,\"vipgems\":12,\"totolgems\":152,\"price\":\"$0.99\"}}");
        Dialog credited = ShadowDialog.getLatestDialog();
        assertTrue(credited.isShowing());
        View root = credited.getWindow().getDecorView();
        assertEquals(PrefrenceManager.formatCompactNumber(120), StoresSupport.text(root, R.id.value1));
        assertEquals(PrefrenceManager.formatCompactNumber(12), StoresSupport.text(root, R.id.value2));
        assertEquals(PrefrenceManager.formatCompactNumber(152), StoresSupport.text(root, R.id.value5));
        assertFalse(PrefrenceManager.getShowAd());
    }
}
