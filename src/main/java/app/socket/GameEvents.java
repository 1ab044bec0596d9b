/*
 * Builds small JSON messages and passes them to PopupDialogs for sending. Each message has the
 * shape {en: name, data: payload}, and the same name is passed again as the tag argument. Payload
 * fields come from the method's arguments, from static AppUtils fields or from PrefrenceManager
 * preferences read at call time. Several senders also reset an AppUtils flag (isDataLoaded,
 * isTournamentLoaded or isTableInfoReceived) before sending, and sendCgb empties
 * AppUtils.bannerUrl after sending. A JSONException while building is caught and printed, so the
 * message is simply not sent and the caller is not told. Four helpers (reportException,
 * reportExceptionData, trackPurchase and resetTheme) instead POST a JSON body through the shared
 * Volley RequestQueue and only log the reply.
 */
package app.socket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.drarirel.tonkonline.activity.DailySpinEvent;
import com.drarirel.tonkonline.activity.Dashboard;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameEvents {
  /**
   * Prefix added to the Logger lines written by sendSpEvent, reportExceptionData, trackPurchase
   * and resetTheme, so their log output shares one marker.
   */
  private static  String eventTag=">>>EVENT ";
    /**
     * Shows the pattern most senders below follow. A data object, empty here, is placed under data
     * beside the event name under en, and the name is passed again as the second sendEvent
     * argument. The payload is an empty object rather than being left out, so the envelope always
     * has a data key.
     */
    public static void sendGqd() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "GQD");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "GQD");
        } catch (JSONException e) {
            // A JSONException from any put lands here before sendEvent runs, so nothing is sent
            // and the caller gets no signal. The other senders behave the same way.
            e.printStackTrace();
        }
    }

    public static void sendGgl() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "GGL");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "GGL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The wire name GEMSS differs from the method name. When tracing this message, search by the
     * en value rather than by the method name.
     */
    public static void sendGemsStore() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "GEMSS");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "GEMSS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The join flag and both balances are sent exactly as passed. Nothing here checks them against
     * stored values, so the caller must supply the gold and gems figures it wants reported.
     */
    public static void sendRoomJoin(boolean isJoin,long newGold,long newGems) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("isrjoin", isJoin);
            jObjectData.put("gold", newGold);
            jObjectData.put("gems", newGems);
            object.put("en", "RJOIN");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "RJOIN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void sendGhb() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "GHB");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "GHB");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the registered table's data, with id sent as tbid and seat as si. Both values are
     * strings and are passed through unchanged.
     */
    public static void sendRegisterTableInfo(String id,String seat) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();

        // The flag is cleared before the build, so it reads false from this call onward until
        // other code sets it again. It stays cleared even if the build then fails and nothing is
        // sent.
        AppUtils.isTableInfoReceived = false;
        try {
            jObjectData.put("tbid", id);
            jObjectData.put("si", seat);
            object.put("en", "RGTI");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "RGTI");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * type is sent as a plain int. No range check is made here, so any value reaches the message.
     */
    public static void sendLeaderboardNew(int type) {
            JSONObject jObjectData = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                jObjectData.put("type", type);
                object.put("en", "LBNEW");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "LBNEW");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    /**
     * The parameter order does not follow the key order: id goes out as tuid, tid as tbid, seat as
     * si and ts as tsi. For example, sendTargetTableInfo("u", "t", "2", "3") yields data {tbid: t,
     * si: 2, tsi: 3, tuid: u}.
     */
    public static void sendTargetTableInfo(String id,String tid,String seat,String ts) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("tbid", tid);
            jObjectData.put("si", seat);
            jObjectData.put("tsi", ts);
            jObjectData.put("tuid", id);
            object.put("en", "TRGTI");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "TRGTI");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides sending temp under isfromnoty, the method stores it in the static
     * DailySpinEvent.isFromNoty, so that class holds the last value sent.
     */
    public static void sendGls(String temp) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("isfromnoty", temp);
            // The static is written after the put and before sendEvent. A JSONException thrown by
            // the put would skip this assignment.
            DailySpinEvent.isFromNoty = temp;
            object.put("en", "GLS");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "GLS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * oppId goes under oppid. sendUbu and sendBu build the same one-field data shape under other
     * event names.
     */
    public static void sendRf(String oppId) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("oppid", oppId);
            object.put("en", "RF");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "RF");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The id is sent under conId, the same key sendDcm uses for its argument.
     */
    public static void sendGmam(String gameId) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("conId", gameId);
            object.put("en", "GMAM");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "GMAM");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendRgr() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "RGR");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "RGR");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendGll() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "GLL");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "GLL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * uid goes out under the short key s and tableId under tbid. en is put first here, but data is
     * attached only after both of its fields are filled.
     */
    public static void sendRnid(String uid,String tableId) {
        JSONObject object = new JSONObject();
        JSONObject jObjectData = new JSONObject();
        try {
            object.put("en", "RNID");
            jObjectData.put("s", uid);
            jObjectData.put("tbid", tableId);
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "RNID");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * gold is derived on the client as gems × 500, and both values are sent as longs. Converting 3
     * gems sends gems 3 and gold 1500; 0 gems sends 0 and 0. No sign check is made, so a negative
     * count yields negative gold. The long product wraps only for counts above about 1.8e16.
     */
    public static void sendGemsConvert(long gems) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("gems", gems);
            jObjectData.put("gold", gems*500);
            object.put("en", "GCTGEMS");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "GCTGEMS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * name is sent under nid, the same key that sendRfr, sendHn and sendCr use for their ids.
     */
    public static void sendRnd(String name) {
        JSONObject object = new JSONObject();
        JSONObject jObjectData = new JSONObject();
        try {
            jObjectData.put("nid", name);
            object.put("en", "RND");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "RND");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendNgs() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "NGS");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "NGS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Carries the current AppUtils.bannerUrl under FBPROMOCODE but does not clear it, unlike
     * sendCgb, which empties bannerUrl after sending.
     */
    public static void sendHdd() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("FBPROMOCODE", AppUtils.bannerUrl);
            object.put("en", "HDD");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "HDD");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This check sits outside the try. The registration call therefore runs even if building
        // the message failed. It runs only while the stored player id equals the empty string.
        if (PrefrenceManager.getPlayerId().equals("")) {
            PrefrenceManager.registerOneSignalId();
        }
    }
    /**
     * uid goes under nid and res is a plain int. The receiver gets both exactly as passed.
     */
    public static void sendRfr(String uid,int res) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("nid", uid);
            jObjectData.put("res", res);
            object.put("en", "RFR");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "RFR");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void sendHn(String id) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("nid", id);
            object.put("en", "HN");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "HN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * tableId goes under tbid, image under img, entryFee under price and uid under rid. The fee is
     * a long and is not checked here.
     */
    public static void sendSgtuNew(String tableId,String image,long entryFee,String uid) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("tbid", tableId);
            jObjectData.put("img", image);
            jObjectData.put("price", entryFee);
            jObjectData.put("rid", uid);
            object.put("en", "SGTUNEW");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "SGTUNEW");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the purchase receipt fields untouched: packPrice as inapp, data as receiptData, sig
     * as receiptSignature, plus packid and orderId. sendUpt builds the same five fields under
     * another event name, and sendPurchase adds two more.
     */
    public static void sendGemsPurchase(String packId, String packPrice, String data, String sig,String orderId) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("packid", packId);
            jObjectData.put("inapp", packPrice);
            jObjectData.put("receiptData", data);
            jObjectData.put("orderId", orderId);
            jObjectData.put("receiptSignature", sig);
            object.put("en", "HPGEMS");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "HPGEMS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Both objects are built inside the try. pid goes under player_id, the same key sendSpEvent
     * fills from the stored player id.
     */
    public static void sendUpi(String pid) {
        try {
            JSONObject object = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("player_id",pid);
            object.put("en", "UPI");
            object.put("data", data);
            PopupDialogs.sendEvent(object, "UPI");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When isExtra is exactly 1, a separate CGB message of type offer and value 0 goes out first,
     * and sendCgb then empties AppUtils.bannerUrl. Any other isExtra value skips that message.
     * isExtra and packUUID are also sent, as isextra and notiid.
     */
    public static void sendPurchase(String packId, String packPrice, String data, String sig,String orderId,int isExtra,String packUUID) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        if(isExtra==1) {
            sendCgb("offer", 0);
        }
        try {
            jObjectData.put("packid", packId);
            jObjectData.put("inapp", packPrice);
            jObjectData.put("receiptData", data);
            jObjectData.put("orderId", orderId);
            jObjectData.put("receiptSignature", sig);
            jObjectData.put("isextra", isExtra);
            jObjectData.put("notiid", packUUID);

            object.put("en", "HPG");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "HPG");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same mcode key as sendSm, but carries a caller-supplied gold amount instead of
     * AppUtils.messageTime.
     */
    public static void sendSpm(int indexStage,long amount) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("mcode", indexStage);
            jObjectData.put("gold", amount);
            object.put("en", "SPM");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "SPM");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The receipt fields are the same as in sendGemsPurchase, with the same key names; only the
     * event name differs.
     */
    public static void sendUpt(String packId, String packPrice, String data, String sig,String orderId) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("packid", packId);
            jObjectData.put("inapp", packPrice);
            jObjectData.put("receiptData", data);
            jObjectData.put("orderId", orderId);
            jObjectData.put("receiptSignature", sig);
            object.put("en", "UPT");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "UPT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines a UTC timestamp, spi, and the card strings as a JSON array under sCard. The array
     * keeps the list order, and an empty list sends an empty array.
     */
    public static void sendSpc(ArrayList<String> spcDataList,int spi) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            Date date2 = new Date();
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between threads. The pattern gives day-month-year, then the time on the 24-hour
            // clock, so a moment at 1:05:09 PM has the time part 13:05:09.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            // Without this line, the formatter would use the device's default zone. Forcing UTC
            // gives the same string for the same instant on any device. sendTc, sendTonk,
            // sendPfcd, sendPfod and sendSdc use the same pattern and zone.
            sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currentTime = sdf2.format(date2);
            jObjectData.put("time", currentTime);
            jObjectData.put("spi", spi);
            jObjectData.put("sCard", new JSONArray(spcDataList));
            object.put("en", "SPC");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "SPC");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void sendIs() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "IS");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "IS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendShg() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "SHG");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "SHG");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears AppUtils.isDataLoaded before sending, as sendMp and sendOup also do. type and
     * pageNumber are passed as given, and no page bound is checked.
     */
    public static void sendItpl(int type,int pageNumber) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        // The flag is reset even when the build fails, so it can stay false with no request sent.
        AppUtils.isDataLoaded=false;
        try {
            jObjectData.put("type", type);
            jObjectData.put("pagenumber", pageNumber);
            object.put("en", "ITPL");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "ITPL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * IsFree is sent as a JSON boolean while ispromo stays an int, so one field arrives as true or
     * false and the other as a number.
     */
    public static void sendSsah(boolean isFree,int isPlayPromo) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("IsFree", isFree);
            jObjectData.put("ispromo", isPlayPromo);
            object.put("en", "SSAH");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "SSAH");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * key goes out under type, bv is a long and tableId goes under tbid.
     */
    public static void sendItp(String uniqueId,String key,long bv,String tableId) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("uid", uniqueId);
            jObjectData.put("type", key);
            jObjectData.put("bv", bv);
            jObjectData.put("tbid", tableId);
            // ip is derived from AppUtils.isPrivateTable at send time: 1 when it is true, 0 when
            // it is false.
            jObjectData.put("ip", AppUtils.isPrivateTable ? 1 : 0);
            object.put("en", "ITP");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "ITP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * mcode carries the caller's index, but mtime is read from AppUtils.messageTime at the moment
     * of the call rather than being passed in.
     */
    public static void sendSm(int indexStage) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("mcode", indexStage);
            jObjectData.put("mtime", AppUtils.messageTime);
            object.put("en", "SM");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "SM");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendJe() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "JE");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "JE");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * bv is fixed at 100 here, and key names the field that carries isKnock, so the caller picks
     * the key. For example, sendSt("k", 1, 0, "t") puts k: 1, jokermode: 0 and ltbid: t beside bv:
     * 100.
     */
    public static void sendSt(String key, int isKnock,int vMode,String tid) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("bv", 100);
            jObjectData.put(key, isKnock);
            jObjectData.put("jokermode", vMode);
            jObjectData.put("ltbid", tid);
            object.put("en", "ST");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "ST");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears AppUtils.isTournamentLoaded first. The data matches sendPt field for field, with
     * tourId sent under touId; only the event name differs.
     */
    public static void sendJpt(long bv ,int isPlayPromo,int isKnock,int isJoker,long winBalance,String tourId) {
        AppUtils.isTournamentLoaded = false;
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("bv", bv);
            jObjectData.put("ispromo", isPlayPromo);
            jObjectData.put("isknock",isKnock);
            jObjectData.put("isjoker", isJoker);
            jObjectData.put("winbv", winBalance);
            jObjectData.put("touId",tourId);
            object.put("en", "JPT");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "JPT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * session goes under type and ready under action, while bet is a long. No value is checked
     * here.
     */
    public static void sendTa(String session,long bet,int ready) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("type", session);
            jObjectData.put("bet", bet);
            jObjectData.put("action", ready);
            object.put("en", "TA");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "TA");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * tableId goes under tbid and type passes through as a string.
     */
    public static void sendJtogr(String tableId,String type) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("tbid", tableId);
            jObjectData.put("type", type);
            object.put("en", "JTOGR");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "JTOGR");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * message goes out under c, beside the UTC send time.
     */
    public static void sendTc(String message) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            Date date2 = new Date();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currentTime = sdf2.format(date2);
            jObjectData.put("time", currentTime);
            jObjectData.put("c", message);
            object.put("en", "TC");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "TC");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike sendJtogr, this also sends seat, under s, beside tbid and type.
     */
    public static void sendJtof(String id,String seat,String type) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("tbid", id);
            jObjectData.put("s", seat);
            jObjectData.put("type", type);
            object.put("en", "JTOF");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "JTOF");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears the same flag as sendJpt and sends the same six fields, with tour under touId.
     */
    public static void sendPt(long bv ,int isPlayPromo,int isKnock,int isJoker,long winBalance,String tour) {
        AppUtils.isTournamentLoaded = false;
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("bv", bv);
            jObjectData.put("ispromo", isPlayPromo);
            jObjectData.put("isknock",isKnock);
            jObjectData.put("isjoker", isJoker);
            jObjectData.put("winbv", winBalance);
            jObjectData.put("touId",tour);
            object.put("en", "PT");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "PT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The only payload field is the UTC send time, in the format sendSpc uses.
     */
    public static void sendTonk() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            Date date2 = new Date();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currentTime = sdf2.format(date2);
            jObjectData.put("time", currentTime);
            object.put("en", "TONK");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "TONK");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless PrefrenceManager.getTrackUser() returns true. The check comes before any
     * object is built, so when tracking is off no work is done and no message is sent.
     */
    public static void sendTs(String state) {

        if(!PrefrenceManager.getTrackUser()) {
            return;
        }
            JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("sn", state);
            object.put("en", "TS");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "TS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isFromResult passes through as a boolean. sendEd sends the same key under another event
     * name.
     */
    public static void sendLi(boolean isFromResult) {
                JSONObject jObjectData = new JSONObject();
                JSONObject object = new JSONObject();
                try {
                    jObjectData.put("isFromResult", isFromResult);
                    object.put("en", "LI");
                    object.put("data", jObjectData);
                    PopupDialogs.sendEvent(object, "LI");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
    public static void sendUbu(String oppId) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("oppid", oppId);
            object.put("en", "UBU");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "UBU");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * gold is included only when isOver is false; when isOver is true, data carries just isover.
     * isOver is a boxed Boolean, so unboxing a null for the check throws NullPointerException,
     * which the JSONException catch does not stop.
     */
    public static void sendLla(Boolean isOver,long gold) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("isover", isOver);
            if(!isOver) {
                jObjectData.put("gold", gold);
            }
            object.put("en", "LLA");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "LLA");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only bv is sent, as a long, with no check of its value.
     */
    public static void sendUeng(long bv) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("bv", bv);
            object.put("en", "UENG");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "UENG");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * data always carries isEg set to 1, so this event never has an empty payload even though the
     * method takes no input.
     */
    public static void sendEg() {
        JSONObject object = new JSONObject();
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("isEg", 1);
            object.put("en", "EG");
            object.put("data", eventData);
            PopupDialogs.sendEvent(object, "EG");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void sendUlgsn() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "ULGSN");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "ULGSN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void sendLopt() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "LOPT");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "LOPT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * isPromo is sent under _ispush as a boolean.
     */
    public static void sendSu(boolean isPromo) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("_ispush", isPromo);
            object.put("en", "SU");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "SU");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The amount argument is sent under image, as the string passed in.
     */
    public static void sendAfgi(String amount) {

        JSONObject object = new JSONObject();
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("image", amount);
            object.put("en", "AFGI");
            object.put("data", eventData);
            PopupDialogs.sendEvent(object, "AFGI");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendLot() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "LOT");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "LOT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's object becomes data as given, with no fields added or checked. The whole
     * payload shape therefore rests with the caller.
     */
    public static void sendUup(JSONObject data) {
        JSONObject object = new JSONObject();
        try {
            object.put("en", "UUP");
            object.put("data", data);
            PopupDialogs.sendEvent(object, "UUP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void sendAd() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "AD");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "AD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears AppUtils.isTournamentLoaded, as sendJpt and sendPt do, then sends an empty payload.
     */
    public static void sendLtnew() {
        AppUtils.isTournamentLoaded = false;
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "LTNEW");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "LTNEW");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendUgh() {
            JSONObject jObjectData = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                object.put("en", "UGH");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "UGH");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    public static void sendBu(String oppId) {
            JSONObject jObjectData = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                jObjectData.put("oppid", oppId);
                object.put("en", "BU");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "BU");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    public static void sendLots() {
            JSONObject jObjectData = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                object.put("en", "LOTS");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "LOTS");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    public static void sendUlgs() {
            JSONObject jObjectData = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                object.put("en", "ULGS");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "ULGS");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    public static void sendBh() {
            JSONObject jObjectData = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                object.put("en", "BH");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "BH");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    /**
     * id goes under ltid, the key that sendLtd and sendOtn also use.
     */
    public static void sendLlti(String id) {
            JSONObject jObjectData = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                jObjectData.put("ltid", id);
                object.put("en", "LLTI");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "LLTI");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    /**
     * The event name is mixed case, UserTurn, and must match exactly where it is received. name
     * goes under type and id under id.
     */
    public static void sendUserTurn(String id,String name) {
        JSONObject data = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            data.put("type", name);
            data.put("id", id);
            object.put("en", "UserTurn");
            object.put("data", data);
            PopupDialogs.sendEvent(object, "UserTurn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


        /**
         * userId is sent under _id and name under name.
         */
        public static void sendCt(String name,String userId) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("name", name);
            jObjectData.put("_id", userId);
            object.put("en", "CT");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "CT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void sendLtd(String tourId) {
            JSONObject jObjectData = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                jObjectData.put("ltid", tourId);
                object.put("en", "LTD");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "LTD");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    /**
     * value is sent under vr and the string vrInt under type. Both fields are always present,
     * unlike the optional ones in sendVrWithLevelUp.
     */
    public static void sendVr(String vrInt,long value) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("vr", value);
            jObjectData.put("type", vrInt);
            object.put("en", "VR");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "VR");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * track is sent under body, the key that sendPc and sendFb also use.
     */
    public static void sendCot(String track) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("body", track);
            object.put("en", "COT");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "COT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendLs() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "LS");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "LS");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends VR, the same event name as sendVr, with optional fields. vr is present only when isVr
     * is true. levelup and vbonus are present only while AppUtils.isLevelUp is set. With neither,
     * data is an empty object. Dashboard.levelUpReward is read at send time.
     */
    public static void sendVrWithLevelUp(boolean isVr, long vrNeed) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            if (isVr) {
                jObjectData.put("vr", vrNeed);

            }
            if (AppUtils.isLevelUp) {
                jObjectData.put("levelup", true);
                jObjectData.put("vbonus", Dashboard.levelUpReward);
            }
            object.put("en", "VR");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "VR");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendCnm() {
        JSONObject object = new JSONObject();
        JSONObject eventData = new JSONObject();
        try {
            object.put("en", "CNM");
            object.put("data", eventData);
            PopupDialogs.sendEvent(object, "CNM");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendMdb() {
        JSONObject object = new JSONObject();
        JSONObject eventData = new JSONObject();
        try {
            object.put("en", "MDB");
            object.put("data", eventData);
            PopupDialogs.sendEvent(object, "MDB");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendVcd() {
        JSONObject object = new JSONObject();
        JSONObject eventData = new JSONObject();
        try {
            object.put("en", "VCD");
            object.put("data", eventData);
            PopupDialogs.sendEvent(object, "VCD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void sendCvip() {
        JSONObject object = new JSONObject();
        JSONObject eventData = new JSONObject();
        try {
            object.put("en", "CVIP");
            object.put("data", eventData);
            PopupDialogs.sendEvent(object, "CVIP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendVimt() {
        JSONObject object = new JSONObject();
        JSONObject eventData = new JSONObject();
        try {
            object.put("en", "VIMT");
            object.put("data", eventData);
            PopupDialogs.sendEvent(object, "VIMT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendWwl() {
        JSONObject object = new JSONObject();
        JSONObject eventData = new JSONObject();
        try {
            object.put("en", "WWL");
            object.put("data", eventData);
            PopupDialogs.sendEvent(object, "WWL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * isconnectToFb is sent under isshare as an int, not a boolean.
     */
    public static void sendCdb(int isconnectToFb) {
        JSONObject object = new JSONObject();
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("isshare", isconnectToFb);
            object.put("en", "CDB");
            object.put("data", eventData);
            PopupDialogs.sendEvent(object, "CDB");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns before building anything while AppUtils.isMbvRequested is true. Otherwise it sends
     * an empty payload.
     */
    public static void sendMbv() {
        if(AppUtils.isMbvRequested)
            return;

        JSONObject object = new JSONObject();
        JSONObject eventData = new JSONObject();
        try {
            object.put("en", "MBV");
            object.put("data", eventData);
            PopupDialogs.sendEvent(object, "MBV");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Attaches the current AppUtils.bannerUrl as promocode beside the caller's type and value. The
     * field is then emptied, so a second call sends an empty promocode unless bannerUrl is set
     * again in between.
     */
    public static void sendCgb(String type,long value) {
        JSONObject object = new JSONObject();
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("type", type);
            eventData.put("value",value);
            eventData.put("promocode",AppUtils.bannerUrl);
            object.put("en", "CGB");
            object.put("data", eventData);
            PopupDialogs.sendEvent(object, "CGB");
            // The clear sits inside the try after sendEvent. A JSONException during the build
            // therefore leaves bannerUrl unchanged for a later attempt.
            AppUtils.bannerUrl="";
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears AppUtils.isDataLoaded like sendItpl and sendOup, then sends an empty payload.
     */
    public static void sendMp() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        AppUtils.isDataLoaded=false;
        try {
            object.put("en", "MP");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "MP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * goldIndex goes under gold_idx and iconindex under boost_idx. The string isfreeSpin goes
     * under isfromnoty, the key sendGls uses.
     */
    public static void sendClsb(int goldIndex,int iconindex,String isfreeSpin) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("gold_idx", goldIndex);
            jObjectData.put("boost_idx", iconindex);
            jObjectData.put("isfromnoty", isfreeSpin);
            object.put("en", "CLSB");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "CLSB");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendNd() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "ND");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "ND");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

        /**
         * Reads AppUtils.isVideoPlaying at send time.
         */
        public static void sendCmb() {
            JSONObject jObjectData = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                jObjectData.put("video", AppUtils.isVideoPlaying);
                object.put("en", "CMB");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "CMB");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    /**
     * isFromTour is a string sent under the short key r. en is put before data is filled.
     */
    public static void sendOch(String isFromTour) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "OCH");
            jObjectData.put("r", isFromTour);
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "OCH");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * vr is sent under gold and playLock under league, with id as nid.
     */
    public static void sendCr(String id, long vr,int playLock) {
            JSONObject jObjectData = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                jObjectData.put("nid", id);
                jObjectData.put("gold", vr);
                jObjectData.put("league", playLock);
                object.put("en", "CR");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "CR");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    public static void sendOfc() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("en", "OFC");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "OFC");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * isLock is sent under IsQuest as a boolean, beside gameId as gid.
     */
    public static void sendCwa(String gameId,boolean isLock) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("gid", gameId);
            jObjectData.put("IsQuest", isLock);
            object.put("en", "CWA");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "CWA");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps uInfo to ltid, tablesize to tno, bet to amt, gemsNeeded to gems and isTourLeague to
     * isvideo.
     */
    public static void sendOtn(String uInfo,int tablesize,long bet,int gemsNeeded,boolean isTourLeague) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("ltid", uInfo);
            jObjectData.put("tno", tablesize);
            jObjectData.put("amt", bet);
            jObjectData.put("gems", gemsNeeded);
            jObjectData.put("isvideo", isTourLeague);
            object.put("en", "OTN");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "OTN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Like sendSt, key names the field that carries isKnock, and vMode goes under jokermode.
     */
    public static void sendCpt(String key, int isKnock,int vMode,long gold) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("bv", 100);
            jObjectData.put(key, isKnock);
            jObjectData.put("jokermode", vMode);
            // JSONObject.put replaces an existing key, so this overwrites the 100 put above and
            // the bv sent is gold.
            jObjectData.put("bv",gold);
            object.put("en", "CPT");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "CPT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears AppUtils.isDataLoaded before sending id under oppid.
     */
    public static void sendOup(String id) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        AppUtils.isDataLoaded=false;
        try {
            jObjectData.put("oppid", id);
            object.put("en", "OUP");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "OUP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the player profile held in preferences. The login type sent is
     * AppUtils.guestLabel whenever the stored login type is empty, and ult only otherwise.
     * With an empty stored type, the ult argument has no effect.
     */
    public static void sendSpEvent(String ult, boolean install) {
        // Logs whether the stored player id is empty at the moment of the call.
        Logger.log(eventTag+" CreateSpEvent called "+PrefrenceManager.getPlayerId().isEmpty());
        JSONObject object = new JSONObject();
        try {
            JSONObject eventData = new JSONObject();
            eventData.put("player_id", PrefrenceManager.getPlayerId());
            eventData.put("ult", PrefrenceManager.getType().equals("")?AppUtils.guestLabel:ult);
            eventData.put("fid", PrefrenceManager.getFid());
            eventData.put("ue", PrefrenceManager.getFbEmail());
            eventData.put("gid", PrefrenceManager.getGid());
            eventData.put("aVersion", AppUtils.appVersionCode);
            eventData.put("pn", PrefrenceManager.getFbName());
            eventData.put("pp", PrefrenceManager.getFbImage());
            // det is the fixed string android on every call.
            eventData.put("det", "android");
            eventData.put("fb_token", PrefrenceManager.getToken());
            eventData.put("cc", PrefrenceManager.getCountryCode());
            eventData.put("rfc", AppUtils.referralCode);
            // model and, below, aov come from the running device: Build.MODEL and the SDK level
            // Build.VERSION.SDK_INT.
            eventData.put("model", Build.MODEL);
            eventData.put("theme", PrefrenceManager.getThemeName());
            eventData.put("isRate", PrefrenceManager.getRated());
            eventData.put("DId", PrefrenceManager.getSavedDeviceId());
            eventData.put("aov", Build.VERSION.SDK_INT);
            object.put("en", "SP");
            object.put("data", eventData);
            PopupDialogs.sendEvent(object, "SP");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs tid to the Android log under the tag SENT, then sends phoneNumber under body and tid
     * under r.
     */
    public static void sendPc(String tid,String phoneNumber) {
        Log.d("SENT","r "+tid);
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("body", phoneNumber);
            jObjectData.put("r", tid);
            object.put("en", "PC");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "PC");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendDcm(String gameType) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("conId", gameType);
            object.put("en", "DCM");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "DCM");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the UTC time and AppUtils.isSpc, both read at call time. sendPfod builds the same data
     * under another event name.
     */
    public static void sendPfcd() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            Date date2=new Date();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currentTime=sdf2.format(date2);
            jObjectData.put("time", currentTime);
            jObjectData.put("isspc", AppUtils.isSpc);
            object.put("en", "PFCD");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "PFCD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * gold always carries market. Event_final_reward is added, always with the value 2, only when
     * isFinalMissionx is true.
     */
    public static void sendEcsr(long market ,boolean isFinalMissionx) {
        JSONObject object = new JSONObject();
        JSONObject jObjectData = new JSONObject();
        try {
            if(isFinalMissionx) {
                jObjectData.put("Event_final_reward", 2);
            }
            jObjectData.put("gold", market);
            object.put("en", "ECSR");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "ECSR");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void sendPfod() {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            Date date2 = new Date();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currentTime = sdf2.format(date2);
            jObjectData.put("time", currentTime);
            jObjectData.put("isspc", AppUtils.isSpc);
            object.put("en", "PFOD");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "PFOD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The card discarded from the hand, with a UTC timestamp as sendTonk sends.
     */
    public static void sendSdc(String card) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            Date date2 = new Date();
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currentTime = sdf2.format(date2);
            jObjectData.put("time", currentTime);
            jObjectData.put("card", card);
            object.put("en", "SDC");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "SDC");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends s under isFromResult, the same key and type as sendLi.
     */
    public static void sendEd(boolean s) {
                JSONObject object = new JSONObject();
                JSONObject jObjectData = new JSONObject();
                try {
                    jObjectData.put("isFromResult",s);
                    object.put("en", "ED");
                    object.put("data", jObjectData);
                    PopupDialogs.sendEvent(object, "ED");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

    /**
     * key goes as knock and vMode as jokermode. isFree is sent under isleague and isGame under
     * league_free_game, so the argument order differs from the key order.
     */
    public static void sendPlayGame(int key,int vMode,long bet,int isGame,int isFree) {
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("bv", bet);
            jObjectData.put("knock", key);
            jObjectData.put("jokermode", vMode);
            jObjectData.put("isleague", isFree);
            jObjectData.put("league_free_game", isGame);
            object.put("en", "PLAYGAME");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "PLAYGAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * POSTs an error report to AppUtils.baseUrl + EXEInsert. A null ex is sent with an empty obj.
     * All calls share one RequestQueue. Any exception is printed rather than thrown, so
     * reporting never propagates into the caller.
     */
    public static void reportException(Context context,String screen,String error,Exception ex)
    {
        try {
            // Takes the queue held by the PrefrenceManager singleton. All four HTTP helpers here
            // share this one queue.
            RequestQueue requestQueue = PrefrenceManager.getInstance().getRequestQueue();
            String url = AppUtils.baseUrl+"EXEInsert";
            JSONObject jsonObject=new JSONObject();
            // The inner catch lets the request still go out with whatever fields were added before
            // a failed put.
            try {
                jsonObject.put("en",error);
                jsonObject.put("screen",screen);
                // When ex is null, obj is an empty string; otherwise it is the exception's
                // message.
                jsonObject.put("obj",ex!=null?ex.getMessage():"");
                jsonObject.put("model",Build.MODEL);
                jsonObject.put("version",AppUtils.appVersionCode);
                jsonObject.put("uid",PrefrenceManager.getUid());
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
            JSONObject obj = jsonObject;
            // Volley calls these listeners after this method has returned. Both only log, so the
            // caller never learns whether the report arrived.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, obj, new Response.Listener<JSONObject>(){
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Logger.log("Exception responce "+jsonObject.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.log("Exception url "+volleyError);

                }
            });
            // add only queues the request, so the method returns before any network work finishes.
            requestQueue.add(jsonRequest);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * First sends a TS tracking label when one applies, then always sends PLAYGAME with islive
     * true. Unlike sendPlayGame, it sends no isleague or league_free_game fields.
     */
    public static void sendPlayGameClick(int key,int vMode,long bet) {


        // The label is chosen only while tracking is on, and sendTs checks the same setting again
        // before sending.
        if(PrefrenceManager.getTrackUser()) {
            // vMode picks the label family (0 plain, 1 Joker, 2 Wildcard), and key picks Knock (1)
            // or No-Knock (0). For example, vMode 2 with key 0 sends
            // PlayGameClick-Wildcard-No-Knock. Any other vMode or key sends no label, but PLAYGAME
            // still goes out.
            switch (vMode) {
                case 0: {
                    if (key == 0) {
                        GameEvents.sendTs("PlayGameClick-No-Knock");
                    } else if (key == 1) {
                        GameEvents.sendTs("PlayGameClick-Knock");
                    }
                }break;
                case 1: {
                    if (key == 0) {
                        GameEvents.sendTs("PlayGameClick-Joker-No-Knock");
                    } else if (key == 1) {
                        GameEvents.sendTs("PlayGameClick-Joker-Knock");
                    }
                }break;
                case 2: {
                    if (key == 0) {
                        GameEvents.sendTs("PlayGameClick-Wildcard-No-Knock");
                    } else if (key == 1) {
                        GameEvents.sendTs("PlayGameClick-Wildcard-Knock");
                    }
                }break;
            }
        }
        JSONObject jObjectData = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            jObjectData.put("bv", bet);
            jObjectData.put("knock", key);
            jObjectData.put("jokermode", vMode);
            jObjectData.put("islive", true);
            object.put("en", "PLAYGAME");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "PLAYGAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike reportException, the caller's whole JSONObject is nested under obj, and no en or
     * screen fields are added. The request uses the same EXEInsert path and shared queue.
     */
    public static void reportExceptionData(Context context,JSONObject jsonObject)
    {
        // The full object is logged before the request is queued, so it appears in the log even if
        // the POST fails.
        Logger.log(eventTag+" exception data "+jsonObject.toString());
        try {
            RequestQueue requestQueue = PrefrenceManager.getInstance().getRequestQueue();
            String url = AppUtils.baseUrl+"EXEInsert";
            JSONObject jObjectData = new JSONObject();
            try {
                jObjectData.put("obj",jsonObject);
                jObjectData.put("model",Build.MODEL);
                jObjectData.put("version",AppUtils.appVersionCode);
                jObjectData.put("uid",PrefrenceManager.getUid());
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
            JSONObject obj = jObjectData;
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, obj, new Response.Listener<JSONObject>(){
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Logger.log("Exception responce "+jsonObject.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.log("Exception url "+volleyError);

                }
            });
            requestQueue.add(jsonRequest);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * The event name is mixed case, PlaySPIN, and must match exactly where it is received.
     */
    public static void sendPlaySpin() {
        JSONObject object = new JSONObject();
        JSONObject jObjectData = new JSONObject();
        try {
            object.put("en", "PlaySPIN");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "PlaySPIN");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * POSTs type and price to AppUtils.baseUrl plus trackingpurchase. value is sent as the string
     * it is, not parsed as a number, and the reply is only logged.
     */
    public static void trackPurchase(Context context,String eventType,String value)
    {
        Logger.log(eventTag+" PurchaseTracking "+eventType+" Prize "+value);
        try {
            RequestQueue requestQueue = PrefrenceManager.getInstance().getRequestQueue();
            String url = AppUtils.baseUrl+"trackingpurchase";
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("type",eventType);
                jsonObject.put("price",value);
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
            JSONObject obj = jsonObject;
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, obj, new Response.Listener<JSONObject>(){
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Logger.log("PurchaseTracking responce "+jsonObject.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.log("PurchaseTracking url "+volleyError);

                }
            });
            requestQueue.add(jsonRequest);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * tid goes under touId, the key sendJpt and sendPt also use.
     */
    public static void sendEgt(String tid) {
            JSONObject object = new JSONObject();
            JSONObject jObjectData = new JSONObject();
            try {
                jObjectData.put("touId", tid);
                object.put("en", "EGT");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "EGT");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    /**
     * Differs from the other senders: data is an empty string rather than an object, and the
     * message goes through PopupDialogs.sendPing, which takes no tag argument.
     */
    public static void sendPong() {
            JSONObject object = new JSONObject();
            try {
                object.put("en", "PONG");
                object.put("data","");
                PopupDialogs.sendPing(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public static void sendEo() {
            JSONObject object = new JSONObject();
            JSONObject jObjectData = new JSONObject();
            try {
                object.put("en", "EO");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "EO");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    /**
     * linkPg is sent unchanged under promogamelink.
     */
    public static void sendIpg(String linkPg) {
            JSONObject object = new JSONObject();
            JSONObject jObjectData = new JSONObject();
            try {
                jObjectData.put("promogamelink", linkPg);
                object.put("en", "IPG");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "IPG");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    /**
     * id goes under body and ue under ue, both as the strings passed in.
     */
    public static void sendFb(String id, String ue) {
            JSONObject object = new JSONObject();
            JSONObject jObjectData = new JSONObject();
            try {
                jObjectData.put("body", id);
                jObjectData.put("ue", ue);
                object.put("en", "FB");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "FB");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    /**
     * myId is sent under unid.
     */
    public static void sendFfbu(String myId) {
            JSONObject object = new JSONObject();
            JSONObject jObjectData = new JSONObject();
            try {

                jObjectData.put("unid", myId);
                object.put("en", "FFBU");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "FFBU");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    /**
     * myId is sent under aid.
     */
    public static void sendPa(String myId) {
            JSONObject object = new JSONObject();
            JSONObject jObjectData = new JSONObject();
            try {

                jObjectData.put("aid", myId);
                object.put("en", "PA");
                object.put("data", jObjectData);
                PopupDialogs.sendEvent(object, "PA");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    /**
     * myId goes under s and oppId under r. isAccept is an int under iscom, not a boolean.
     */
    public static void sendSfr(String myId,String oppId,int isAccept) {
        JSONObject object = new JSONObject();
        JSONObject jObjectData = new JSONObject();
        try {
            jObjectData.put("s",myId);
            jObjectData.put("r",oppId);
            jObjectData.put("iscom",isAccept);
            object.put("en", "SFR");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "SFR");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * indx goes under index and cc under isnoti, both as ints.
     */
    public static void sendGqbc(int indx,int cc) {
        JSONObject object = new JSONObject();
        JSONObject jObjectData = new JSONObject();
        try {
            jObjectData.put("index",indx);
            jObjectData.put("isnoti",cc);
            object.put("en", "GQBC");
            object.put("data", jObjectData);
            PopupDialogs.sendEvent(object, "GQBC");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * POSTs the uid to the url supplied by the caller. On an error response the default theme
     * colours are set again; a success response is only logged.
     */
    public static void resetTheme(String uid, Context context,String url)
    {
        Logger.log(eventTag+" ResetTheme uid "+uid);
        try {
            RequestQueue requestQueue = PrefrenceManager.getInstance().getRequestQueue();
            // The url comes from the caller, unlike the other three HTTP helpers, which build
            // theirs from AppUtils.baseUrl.
            Logger.log(eventTag + " url " + url);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject obj = jsonObject;
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, obj, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Logger.log(eventTag + " Exception responce " + jsonObject.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Logger.log(eventTag + " Exception url " + volleyError);
                    PopupDialogs.appConfig.setDefaultColors();
                }
            });
            requestQueue.add(jsonRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
