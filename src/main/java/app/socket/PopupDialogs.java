/*
 * Connects the app to a socket.io server and turns its traffic into screen updates and popups.
 * connectSocket creates the socket, its listeners and the event lists. sendEvent encrypts outgoing
 * JSON and emits it as "req". responseListener decrypts each "res" payload on the UI thread,
 * treats a true "flag" as an error, and passes everything else to handleCommand, which hands the
 * JSON text to whichever screen has a non-null static handler or starts that screen. The static
 * socket, context, activity, dialogs and timers are shared across the methods, and connectSocket
 * must run before any popup because it creates callback, fontManager and loader.
 */
package app.socket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Base64;
import io.socket.client.IO;
import io.socket.client.Socket;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.activity.BuddieScreen;
import com.drarirel.tonkonline.activity.Dashboard;
import com.drarirel.tonkonline.activity.HollywoodTable;
import com.drarirel.tonkonline.activity.Playing;
import com.drarirel.tonkonline.activity.Tournament;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.drarirel.tonkonline.activity.LiveTable;
import de.hdodenhof.circleimageview.CircleImageView;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Window;
import io.socket.emitter.Emitter;
import okhttp3.OkHttpClient;
import com.drarirel.tonkonline.activity.Event10;
import com.drarirel.tonkonline.activity.LeagueMaster;
import com.drarirel.tonkonline.activity.Maintenance;
import com.drarirel.tonkonline.activity.SplashScreen;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Random;
import android.os.Build;
import com.drarirel.tonkonline.activity.ChipsHistory;
import com.drarirel.tonkonline.activity.DailyBonus;
import com.drarirel.tonkonline.activity.DailySpinEvent;
import com.drarirel.tonkonline.activity.GemsConverter;
import com.drarirel.tonkonline.activity.GemsStore;
import com.drarirel.tonkonline.activity.GoldStore;
import com.drarirel.tonkonline.activity.InviteToPlay;
import com.drarirel.tonkonline.activity.LeaderBoard;
import com.drarirel.tonkonline.activity.LogIn;
import com.drarirel.tonkonline.activity.LottoLandScreen;
import com.drarirel.tonkonline.activity.MessageScreen;
import com.drarirel.tonkonline.activity.MiniGame;
import com.drarirel.tonkonline.activity.PrivateTable;
import com.drarirel.tonkonline.activity.ProfileScreen;
import com.drarirel.tonkonline.activity.QuestActivity;
import com.drarirel.tonkonline.activity.ThemeActivity;
import com.drarirel.tonkonline.activity.VipLevel;
import com.drarirel.tonkonline.activity.WeeklyWinner;
import com.drarirel.tonkonline.activity.WinnerScreen;
import org.json.JSONArray;
import android.app.NotificationManager;
import com.drarirel.tonkonline.util.MagicTextView;

/**
 * Static holder for the popups raised from socket messages. Every method uses context, activity
 * and callback without null checks, so those must be set before any popup is requested.
 * alertDialog2 is shared by the challenge and private tournament popups, and buyGoldDialog is
 * separate.
 *
 * Holds the one shared socket and its popups in static fields; context and activity must be set
 * before any method here runs, since every method uses them without a null check.
 *
 * This is a static dispatcher for socket commands. It treats a non-null static handler of a screen
 * as a sign that the screen is open. Every payload is passed on unchanged as the raw JSON string,
 * either in Message.obj or in a "data" extra.
 */
public class PopupDialogs {
	/**
	 * Key passed to AesCipher by both sendEvent and DecryptionOver, so requests and responses use
	 * the same key. If it changes here without a matching change on the server, decryption of
	 * responses no longer works and DecryptionOver passes the Base64 text on unchanged.
	 */
	private static byte[] mysc_key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Despite its name, its UTF-8 bytes are the second argument to AesCipher.encrypt and
	 * AesCipher.decrypt. This class only reads it, so any value assigned elsewhere changes how
	 * both directions are encrypted.
	 */
	public static String lastError = "";
	/**
	 * alertDialog is built by showAlertDialog, and its showing state also steers sendEvent and the
	 * connect listener. buyGoldDialog and infoDialog each block a second copy of their own popup.
	 * alertDialog2 holds the private tournament popup, and while it shows, handleChallengeMessage
	 * and handlePrivateTournamentChallenge ignore new invitations.
	 */
	public static Dialog alertDialog,buyGoldDialog,infoDialog,alertDialog2;
	/**
	 * Replaced with a new LoadingDialog by connectSocket and sendReconnectEvent.
	 * sendReconnectEvent compares its current message with the reconnecting_msg resource to decide
	 * whether to keep it or dismiss it.
	 */
	public static LoadingDialog loader;
	/**
	 * Created by connectSocket and set to null by disconnectSocket only after a connected socket
	 * is closed. sendEvent and sendPing treat null as "never connected". A socket that dropped on
	 * its own stays referenced until connectSocket replaces it.
	 */
	public static Socket socket;
	public static Context context;
	/**
	 * Set true by the connect listener and false by disconnectSocket and by the idle timeout.
	 * sendEvent shows no connection-loss popup while it is true, even if the socket reports itself
	 * disconnected.
	 */
	public static boolean isActive;
	public static Activity activity;

	/**
	 * Counts ticks of the reconnect window in handleReconnect. Only connectSocket with
	 * reconnecting=true and the early stop inside that window reset it, so a new window counts on
	 * from where the previous one ended.
	 */
	private static int reconnectAttempts = 0;
	/**
	 * Singleton whose baseHeight drives the popup sizes. handleReconnect fetches it again.
	 */
	static AppUtils appConfig = AppUtils.getInstance();
	/**
	 * timeoutTimer closes alertDialog2 when startDialogCountdown's time runs out. Despite its
	 * name, challengeTimer holds the idle timer that handleIdleState creates, and it is cancelled
	 * and replaced on every counted response.
	 */
	static CountDownTimer timeoutTimer,challengeTimer;
	/**
	 * reconnectTimer is the 25-second window started by handleReconnect and cancelled by an SP
	 * error in handleErrorMessage. maintenanceTimer counts down AppUtils.endTimeMs once a second.
	 */
	public static CountDownTimer reconnectTimer,maintenanceTimer;
	/**
	 * sendEvent dismisses the loader and notifies Dashboard only while this dialog is showing.
	 * This class never assigns it.
	 */
	static Dialog reconnectDialog;
	
	/**
	 * Set by connectSocket. showBuyGoldDialog, the challenge methods, showAlertDialog and
	 * showMultiLoginPopup call it directly, so those popups can only be raised after connectSocket
	 * has run.
	 */
	static SoundManager callback;

	/**
	 * Scales a size given for a 720-pixel-high design by the real baseHeight, multiplying before
	 * dividing so integer division loses only the final fraction. For example, baseHeight 1080 and
	 * 471 give 1080*471 = 508680, and 508680/720 = 706.5, which truncates to 706.
	 */
	static int scaleWidth(int baseWidth) {
		return appConfig.baseHeight * baseWidth / 720;
	}

	/**
	 * Returns true only when a context is given and the active network reports itself connected. A
	 * null context, no active network, or any exception while querying the ConnectivityManager all
	 * give false.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		try {
			if (ctx == null)
				return false;
			ConnectivityManager conMgr = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo is called twice, once for the null check and once for
			// isConnected.
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isConnected()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			// A failure inside ConnectivityManager, such as one caused by a missing permission, is
			// only printed, and the method falls through to false.
			e.printStackTrace();
		}
		return false;
	}

	public static Dialog reconnectPopup;
	public static String currentData = "";
	static FontLoader fontManager;
	/**
	 * Emits "PING" with the JSON object as is, without the encryption that sendEvent applies. It
	 * checks only that a socket exists, not that it is connected, so a ping on a dropped socket is
	 * left to the socket.io client.
	 */
	public static void sendPing(JSONObject json) {
		if(socket==null)return;
		socket.emit("PING",json);
	}

	/**
	 * Sends one request when the network and socket allow it, otherwise decides which popup or
	 * handler message to raise. The branches, in order: network up but socket missing or
	 * disconnected (the event is dropped); socket connected but a reconnect still waiting for SP
	 * (the event is dropped); normal encrypted send; and no network.
	 */
	public static void sendEvent(JSONObject eventJSON, String eventName) {
		
		if (isNetworkAvailable(context)) {
			// Socket missing or disconnected: the event itself is never sent. Only the user-facing
			// reaction depends on the checks below.
			if (socket == null || !socket.connected()) {

				Logger.log(">>SOCKET Socket disconnect che "
						+ (isActive) +" EventName "+eventName);

				// logQueue holds OFC, SP and AFGI after connectSocket, so background events like
				// these never raise a popup. Before the first connectSocket the list is empty, so
				// every event name passes this check.
				if (!logQueue.contains(eventName)
						&& !isActive) {
					// Shows the idle-style popup when there is no socket at all, or when an alert
					// is already on screen. Otherwise it only sends 1092 to AppUtils.handler and
					// leaves the UI as it is.
					if (socket == null || (alertDialog != null && alertDialog
							.isShowing())) {
						showConnectionLoss("I Am Here");
						if (AppUtils.handler!=null)
						AppUtils.handler.sendEmptyMessage(1058);
					}
					else {
						if (AppUtils.handler!=null)
						AppUtils.handler.sendEmptyMessage(1092);
					}
				}
				// Clears the one-shot suppression set by an SR command, so the next offline send
				// can raise a popup again.
				paused = false;
				notifyHandler(1063);
				// The loader is only torn down here when reconnectDialog is showing. dismissLoader
				// may also call disconnectSocket if the socket is not connected.
				if (reconnectDialog != null && reconnectDialog.isShowing()) {
					dismissLoader();
					if (Dashboard.uiHandler!=null)
					Dashboard.uiHandler.sendEmptyMessage(1057);
				}

				else
					Logger.log(">>SOCKET reconnect dialog null ");
			}
			 
			else if (AppUtils.isVideoReady
					&& !AppUtils.isRated && !eventName.equals("SP") ) {
				Logger.log(">>SOCKET  sp ni event got nathi thai.");
				if (AppUtils.handler!=null){
				AppUtils.handler.sendEmptyMessage(1058);
				AppUtils.handler.sendEmptyMessage(1092);
				}
				return;
			}else {   
				// Logs the full plaintext request before encryption.
				Logger.log(">>SOCKET event sent " + eventJSON.toString());
				try {
					// payload is encrypted and Base64-encoded before it is emitted
					byte[] encryptedBytes = AesCipher.encrypt(mysc_key,lastError.getBytes("UTF-8"),
							eventJSON.toString().getBytes("UTF-8"));				
					// NO_WRAP keeps the Base64 text on one line. DecryptionOver decodes with the
					// same flag.
					String endata = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
					socket.emit("req", endata);
				}catch(Exception ex) {
					try {
					GameEvents.reportException(
						    context,">>SOCKET ", 
						    "sendData 2", ex);
					  Logger.log(">>SOCKET  Exception ma event gai.");
					socket.emit("req", eventJSON);
					  ex.printStackTrace();
					}catch(Exception eex ) {
					  GameEvents.reportException(
		           context,">>SOCKET ", 
		           "sendData", eex);
			  eex.printStackTrace();
		}}
				// Logged after both the encrypted path and the fallback path.
				Logger.log(">>SOCKET SOCKET IS CONNECTED ");
			}
		} else if (!eventName.contains("SP")) {
			// paused, set by an SR command, suppresses exactly one offline popup; it is cleared
			// right after.
			if (!logQueue.contains(eventName) && !paused) {
				Logger.log(">>SOCKET  Socket disconnect che " + (socket == null)+" popup "+ (alertDialog != null && alertDialog.isShowing()));
				if (socket == null || (alertDialog != null && alertDialog
						.isShowing())) {
					showConnectionLoss("RETRY");
					if (AppUtils.handler!=null)
					AppUtils.handler.sendEmptyMessage(1058);
					return;
				}
			}
			// Reached when no popup was shown: the request is dropped and only 1092 is sent.
			paused=false;
			if (AppUtils.handler!=null)
				AppUtils.handler.sendEmptyMessage(1092);
		}
	}

	/**
	 * Shows the "reconnecting" loader, reusing it when it already carries that text so the dialog
	 * is not dismissed and rebuilt. Under maintenance it only dismisses a loader with different
	 * text and shows nothing new.
	 */
	public static void sendReconnectEvent() {
		Logger.log(">>SOCKET sendReconnectEvent called ");
		// A loader showing any other message is dismissed, because its text belongs to an earlier
		// operation.
		if (loader != null) {
			if (!loader.getMessage().equals(
					context.getString(R.string.reconnecting_msg))) {
				Logger.log(">>SOCKET  dismis loader called.");
				loader.dismiss();
			}
		}
		Logger.log(">>SOCKET maintanance flag "+ AppUtils.isUnderMaintenance);
		// Returns before the UI step, so while the app is under maintenance no reconnecting loader
		// appears.
		if(AppUtils.isUnderMaintenance){
			return;
		}
		// handleReconnect calls this from the socket's disconnect listener, which runs off the
		// main thread, so the dialog work is posted to the UI thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A still-visible loader just gets the new text. Otherwise a fresh LoadingDialog
				// is bound to the current activity and shown first, then given the text.
				if (loader != null && loader.isShowing)
					loader.setMessage(context
							.getString(R.string.reconnecting_msg));
				else {
					loader = new LoadingDialog(activity);
					loader.show();
					loader.setMessage(context
							.getString(R.string.reconnecting_msg));
				}
			}
		});

	}

	/**
	 * Null-safe shortcut for an empty message to AppUtils.handler, which may be null while no
	 * screen has registered it.
	 */
	private static void notifyHandler(int what) {
		if (AppUtils.handler!=null)
			AppUtils.handler.sendEmptyMessage(what);
	}

	/**
	 * Event names for which sendEvent never raises a connection-loss popup. connectSocket refills
	 * it from extraCodes each time it creates a new socket.
	 */
	static ArrayList<String> logQueue = new ArrayList<String>();

	static String[] extraCodes = { "OFC", "SP", "AFGI" };
	/**
	 * Error responses whose "en" is in this list go to Playing as 1112 with the parsed JSONObject
	 * rather than the text, and no alert is shown. connectSocket refills it from gameCodes on each
	 * new socket.
	 */
	static ArrayList<String> eventQueue = new ArrayList<String>();
	static String[] gameCodes = { "GTI", "JT", "en", "EG", "SMC", "UTS", "TC",
			"PFCD", "PFOD", "SPC", "TONK", "WIN", "TE", "GST", "SDC", "CBV",
			"UG" };
	/**
	 * Set by the SR command and cleared by every sendEvent call. While true, the next offline send
	 * shows no popup.
	 */
	static boolean paused = false;

	/**
	 * counter is set to 0 by TD and GTI.
	 * deadlockLimit and retryDelay start at 2 retries and 2000 ms; handleDeadlock overwrites both
	 * according to each event code.
	 */
	static int counter = 0, deadlockLimit = 2;
	/**
	 * handleDeadlock schedules each retry with the value in force when the error arrives, and only
	 * then sets a new value for the next round. For example, a first JPT error waits 2000 ms, and
	 * only later JPT retries use a random delay.
	 */
	static long retryDelay = 2000L;
	/**
	 * JPT retries take randomDelays[nextInt(5)], which is index 0 to 4, so their delays lie
	 * between 1000 and 3000 ms.
	 */
	static long[] randomDelays = { 1000L, 1500L, 2000L, 2500L, 3000L, 3500L };

	/**
	 * Reverses sendEvent: Base64-decodes the payload, decrypts it with the same key and the
	 * lastError bytes, and reads the result as UTF-8. On any failure it reports the exception and
	 * returns the input unchanged, so a payload that was never encrypted still reaches the JSON
	 * parser as is.
	 */
	private static String DecryptionOver(String enData){

		try {
			return new String(AesCipher.decrypt(mysc_key,lastError.getBytes("UTF-8"),
					Base64.decode(enData.getBytes("UTF-8"),Base64.NO_WRAP)),"UTF-8");
		}catch(Exception ex) {
			GameEvents.reportException(
				    context,">>SOCKET ",
					"decrypt", ex);
			ex.printStackTrace();
			return enData;
		}



	}

	/**
	 * Receives every "res" payload. Each one is decrypted and parsed on the UI thread, because the
	 * branches below touch dialogs, handlers and activities. object[0] must be present; a missing
	 * or unparseable payload ends in the catch below.
	 */
	public static Emitter.Listener responseListener = new Emitter.Listener()
	{
		@Override
		public void call(final Object... object){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						// A payload whose decryption fails passes through unchanged, so this can
						// also be plaintext JSON.
						String data = DecryptionOver(object[0].toString());
					JSONObject json = new JSONObject(data);
					String en = json.getString("en");

					if(!en.equals("PONG"))
						Logger.log(">>SOCKET response "+data);
					// PONG is answered through GameEvents.sendPong and returns before the
					// idle-timer reset below, so ping traffic alone does not keep the connection
					// from timing out as idle.
					if (en.equals("PONG")) {
						GameEvents.sendPong();
							return;
					}

						  // Every response other than PONG and OFC restarts the idle timer. The
						  // old timer is cancelled first because handleIdleState overwrites
						  // challengeTimer, and a timer left running would still fire its
						  // onFinish.
						  if (!en.equals("OFC")) {
						  if (challengeTimer != null) { challengeTimer.cancel();
						  handleIdleState(AppUtils.socketIdleTimeout); }
						  else { handleIdleState(AppUtils.socketIdleTimeout); }
						  }

					// A true "flag" marks an error; "errcode" must then be present, or getInt
					// throws and the whole response ends up in the catch.
					if (json.has("flag") && json.getBoolean("flag")) {
						int errorCode = json.getInt("errcode");
						// Error 7007 is retried by handleDeadlock instead of being shown.
						if (errorCode == 7007) {
							handleDeadlock(data);
						}
						else if (errorCode == 7012) {

							// Error 7012 only notifies Playing, if it is open, and shows nothing.
							if (Playing.handler!=null)
								Playing.handler.sendEmptyMessage(1059);
						}
						else if (errorCode == 3010 && Dashboard.uiHandler!=null) {
								// Error 3010 goes to Dashboard only when Dashboard is open. With
								// no Dashboard handler it fails this test and falls through to the
								// generic error branch, which ends in an alert.
								Message msg=new Message();
								msg.what= 1108;
								msg.obj=data;
								Dashboard.uiHandler.sendMessage(msg);
						}
						else if (errorCode == 3014) {
							// Error 3014 sends SP again through GameEvents.sendSpEvent with the
							// stored type and no alert.
							if (AppUtils.handler!=null)
							AppUtils.handler.sendEmptyMessage(1107);
							GameEvents.sendSpEvent(PrefrenceManager.getType(),false);
						} else {
							// Generic error path: clears the retry flag set by handleDeadlock and
							// the request flags, and removes any loader before a popup or routing
							// decision.
							AppUtils.isGoogleLogin = false;
							if (AppUtils.handler!=null)
								AppUtils.handler.sendEmptyMessage(1058);
							if (loader != null) {
								Logger.log(">>SOCKET  loader not null called");
								loader.dismiss();
							}

							AppUtils.isAppBannerShown = false;
							AppUtils.isRequestActive = false;
							// Error 3005 opens the buy-gold popup and returns before
							// handleErrorMessage, so no second alert appears on top of it.
							if (errorCode == 3005) {
								AppUtils.isReady = false;
								showBuyGoldDialog(
												"Buy Gold",
												"Cancel",
												"You have not enough Gold for playing this table. Please buy it and play Tonk.",
												"Purchased!");
								return;
							}
							// Error 7003 only resets the two flags and then continues to the
							// eventQueue and alert checks. Because the JTOF test is chained as an
							// else to it, a JTOF error carrying 7003 does not take the JTOF path.
							if (errorCode == 7003) {

								AppUtils.isFirstRun = true;
								AppUtils.isReady = false;
							} else if (en.equals("JTOF") ) {
								// A failed JTOF closes any open private tournament popup, notifies
								// the buddies screen if open, then shows the error and returns.
								if (alertDialog2!=null && alertDialog2.isShowing()) {
									alertDialog2.dismiss();
								}
								if (BuddieScreen.uiHandler!=null)
									BuddieScreen.uiHandler
											.sendEmptyMessage(1058);


								handleErrorMessage(en, json);
								return;
							}
							// For game-table events the error goes to Playing as a JSONObject and
							// nothing else happens. If Playing is not open the error is dropped.
							if (eventQueue.contains(en)) {

								if (Playing.handler!=null) {
									Message msg = new Message();
									msg.obj = json;
									msg.what = 1112;
									Playing.handler.sendMessage(msg);
								}
								return;

							}

								// A failed RGTI closes Playing and Tournament and gives Dashboard
								// the parsed JSON as 1078, with no alert.
								if (en.equals("RGTI") ) {
									if (Playing.handler!=null)
										Playing.handler.sendEmptyMessage(1059);
									if (Tournament.uiHandler != null)
										Tournament.uiHandler.sendEmptyMessage(1059);
									Message message = new Message();
									message.what = 1078;
									message.obj = json;
									if (Dashboard.uiHandler!=null)
										Dashboard.uiHandler.sendMessage(message);
									return;
								} else if (en.equals("TA")) {
									// A TA error notifies HollywoodTable and then still falls
									// through to the alert.
									if (HollywoodTable.gameHandler!=null)
									HollywoodTable.gameHandler
											.sendEmptyMessage(1142);
								}
								handleErrorMessage(en, json);

						}
					} else {
						// Success path: handleCommand receives the decrypted text, not the parsed
						// object, so each case parses again as needed.
						handleCommand(en, data);
					}


					}catch(Exception ex) {
					// A parse failure or any exception thrown by a branch or handler is reported,
					// and that response is dropped.
					GameEvents.reportException(
						    context,">>SOCKET ",
							"ResponseFromServer", ex);
					ex.printStackTrace();
					}
							
				}
			});

			}
	};

	/**
	 * Closes the current loader and, if the socket is no longer connected, also runs
	 * disconnectSocket to clear the rejoin flags. Any exception here is only printed.
	 */
	private static void dismissLoader() {
		try {
			if (loader != null) {
				Logger.log(">>SOCKET Dismisloader called");
				loader.dismiss();
				  if(!socket.connected())disconnectSocket(); }
			else Logger.log(">>SOCKET Socket loader Null"); 
			} catch
			  (Exception exp) { exp.printStackTrace(); }
	}

	/**
	 * Reads "StartAfterTimer" and "RemoveAfterTimer" from the "data" object and stores them in
	 * AppUtils before starting a countdown of StartAfterTimer seconds. The timer starts even when
	 * parsing fails. If "data" or StartAfterTimer is missing, time stays 0 and the timer finishes
	 * at once. If only RemoveAfterTimer is missing, the StartAfterTimer value is kept and used.
	 */
	private static void startMaintenanceTimer(final String data) {
    long time = 0,
		 elapsedTime = 0;
		try {

			JSONObject json = new JSONObject(data);
			JSONObject data2 = json.getJSONObject("data");
			time = data2.getLong("StartAfterTimer");
			AppUtils.endTimeMs = time;
			elapsedTime = data2.getLong("RemoveAfterTimer");
			AppUtils.elapsedMs=elapsedTime;
			Logger.log(">>SOCKET StartMaintananceTimer time " + time + " " + AppUtils.totalMs);
				// Any positive start time marks an update as needed, even when the later key
				// failed to parse.
				if(time>0)
					AppUtils.isUpdateNeeded = true;

		} catch(JSONException ex){
			GameEvents.reportException(
				    context,">>SOCKET ",
					"startMaintananceTimer", ex);
			ex.printStackTrace();
			}
		// The field always holds the latest timer started here. For example, StartAfterTimer 120
		// gives a 120000 ms countdown with a tick every 1000 ms.
		maintenanceTimer=new CountDownTimer(time*1000, 1000) {
			
			@Override
			public void onTick(long remT) {
				// Subtracts 1 per tick, so endTimeMs counts down in seconds, not milliseconds; 120
				// drops by one each second.
				AppUtils.endTimeMs--;
			}
			
			@Override
			public void onFinish() {
			}
		}.start();
		
	}

    /**
     * Builds the "not enough gold" popup. It closes any private tournament popup first and shows
     * nothing if a buy-gold popup is already on screen. The caller passes "Buy Gold" as
     * buttonText, and only that value makes the main button act.
     */
    private static void showBuyGoldDialog(final String buttonText, String secondText, final String message, final String title) {
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            alertDialog2.dismiss();
        }
        if (buyGoldDialog != null && buyGoldDialog.isShowing()) {
            return;
        }
        // The sound and the isFirstRun flag are applied on the caller's thread, before the UI work
        // is posted.
        callback.playPopUp();
        AppUtils.isFirstRun = true;
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A new Dialog is created on every call and stored in the static field, which
                    // the guard above checks on the next call.
                    PopupDialogs.buyGoldDialog = new Dialog(PopupDialogs.context, R.style.DailogTheme);
                    PopupDialogs.buyGoldDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    PopupDialogs.buyGoldDialog.setContentView(R.layout.choose_gold);
                    // Not cancellable, so the only ways out are the two buttons.
                    PopupDialogs.buyGoldDialog.setCancelable(false);
                    PopupDialogs.buyGoldDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    FrameLayout.LayoutParams l1 = (FrameLayout.LayoutParams) PopupDialogs.buyGoldDialog.findViewById(R.id.background).getLayoutParams();
                    // The background is sized from the 802×449 design. With baseHeight 1080, the
                    // height is 1080*449/720 = 673 after truncation.
                    l1.width = PopupDialogs.appConfig.scaleWidthPx(802);
                    l1.height = (PopupDialogs.appConfig.baseHeight * 449) / 720;
                    TextView t1 = (TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.title);
                    FrameLayout.LayoutParams l2 = (FrameLayout.LayoutParams) t1.getLayoutParams();
                    l2.width = PopupDialogs.appConfig.scaleWidthPx(515);
                    l2.height = (PopupDialogs.appConfig.baseHeight * 122) / 720;
                    // A negative top margin moves the title above the frame. For example,
                    // 1080*-20/720 = -30 pixels.
                    l2.topMargin = (PopupDialogs.appConfig.baseHeight * -20) / 720;
                    t1.setPadding(0, 0, 0, (PopupDialogs.appConfig.baseHeight * 26) / 720);
                    t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(44.0f));
                    t1.setTypeface(FontLoader.boldFont);
                    ((FrameLayout.LayoutParams) PopupDialogs.buyGoldDialog.findViewById(R.id.center_linear).getLayoutParams()).topMargin = (PopupDialogs.appConfig.baseHeight * 80) / 720;
                    TextView textView = (TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.msg);
                    textView.setText(message);
                    ((RelativeLayout.LayoutParams) textView.getLayoutParams()).width = PopupDialogs.appConfig.scaleWidthPx(700);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(35.0f));
                    textView.setTypeface(FontLoader.boldFont);
                    PopupDialogs.buyGoldDialog.findViewById(R.id.button_linear).setPadding(0, 0, 0, PopupDialogs.scaleWidth(40));
                    TextView textView2 = (TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.gallary);
                    textView2.setText(buttonText);
                    LinearLayout.LayoutParams l3 = (LinearLayout.LayoutParams) textView2.getLayoutParams();
                    l3.width = (PopupDialogs.appConfig.baseHeight * 170) / 720;
                    l3.height = (PopupDialogs.appConfig.baseHeight * 84) / 720;
                    textView2.setPadding(0, 0, 0, (PopupDialogs.appConfig.baseHeight * 10) / 720);
                    textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(30.0f));
                    textView2.setTypeface(FontLoader.boldFont);
                    TextView textView3 = (TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.camera);
                    TextView textView4 = (TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.avatar);
                    TextView textView5 = (TextView) PopupDialogs.buyGoldDialog.findViewById(R.id.cancel);
                    LinearLayout.LayoutParams l4 = (LinearLayout.LayoutParams) textView5.getLayoutParams();
                    l4.width = (PopupDialogs.appConfig.baseHeight * 170) / 720;
                    l4.height = (PopupDialogs.appConfig.baseHeight * 84) / 720;
                    textView5.setPadding(0, 0, 0, (PopupDialogs.appConfig.baseHeight * 10) / 720);
                    textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(30.0f));
                    textView5.setTypeface(FontLoader.boldFont);
                    // The layout also holds camera and avatar buttons; they are hidden here so
                    // only the buy and cancel buttons remain.
                    textView3.setVisibility(View.GONE);
                    textView4.setVisibility(View.GONE);
                    // Overwrites the label set from buttonText just above, so the button always
                    // reads "Buy Gold".
                    textView2.setText("Buy Gold");
                    // When buttonText is "Buy Gold": sends 1107 to AppUtils.handler, calls
                    // GameEvents.sendNgs (handleCommand opens GoldStore when an NGS command
                    // arrives), closes the popup, copies isConnected into isReady, and calls
                    // GameEvents.sendRgr when the live table screen is open.
                    textView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupDialogs.callback.playButtonClick();
                            if (buttonText.equals("Buy Gold")) {
                                Handler handler = AppUtils.handler;
                                if (handler != null) {
                                    handler.sendEmptyMessage(1107);
                                }
                                GameEvents.sendNgs();
                                PopupDialogs.buyGoldDialog.dismiss();
                                AppUtils.isReady = AppUtils.isConnected;
                                if (LiveTable.messageHandler != null) {
                                    GameEvents.sendRgr();
                                }
                            }
                        }
                    });
                    textView5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PopupDialogs.callback.playButtonClick();
                            // Cancel only closes the popup. The isFirstRun flag set when it opened
                            // stays true.
                            PrefrenceManager.dismissDialogSafely(buyGoldDialog);

                        }
                    });
                    t1.setText(title);
                    // The title is set last, then the dialog is shown through
                    // PrefrenceManager.showDialogSafely.
                    PrefrenceManager.showDialogSafely(buyGoldDialog);
                }
            });
        } catch (Exception e) {
            GameEvents.reportException(context, ">>SOCKET ", "BuyGoldDialog", e);
            e.printStackTrace();
        }
    }

    /**
     * Shows an invitation from a "data" payload only when no ad or locked bonus is active, no
     * forced update is pending, no private tournament popup is showing, and the state check below
     * passes.
     */
    private static void handleChallengeMessage(String data) {

        Logger.log(">>SOCKET challange popup " + (!PrefrenceManager.getChallenge()) + " MINIGAME " + AppUtils.isLoading + " PLAYING " + AppUtils.isConnected + " DASHBOARD " + AppUtils.isReady + " loader " + LoadingDialog.isVisible);
        if (AppUtils.isAdEnabled || Dashboard.bonusLocked) {
            return;
        }
        // With a forced update pending and this build older than the latest, invitations are
        // ignored.
        if (AppUtils.isForceUpdate && AppUtils.appVersionCode < AppUtils.latestVersionCode) {
            return;
        }
        if (alertDialog2 != null && alertDialog2.isShowing()) {
            return;
        }
        // Only show the challenge when no game, loader or other screen is in front
        if (PrefrenceManager.getChallenge() && !AppUtils.isLoading && !AppUtils.isConnected && Playing.handler == null && !AppUtils.isReady && !LoadingDialog.isVisible) {
            try {
                // All seven fields are read before "ip" is checked, so a payload missing any of
                // them, or "ip" itself, shows nothing and is reported.
                JSONObject json = new JSONObject(data);
                String s = json.getString("s");
                String tableId = json.getString("tbid");
                String type = json.getString("type");
                long bootValue = json.getLong("bv");
                String message = json.getString("msg");
                String userName = json.getString("un");
                String profilePic = json.getString("pp");
                // "ip" equal to 1 picks the private variant; any other number picks the standard
                // one.
                if (json.getInt("ip") == 1) {
                    showPrivateChallenge(userName, profilePic, bootValue, message, tableId, s, type);
                } else {
                    showStandardChallenge(userName, profilePic, bootValue, message, tableId, s, type);
                }
            } catch (JSONException e) {
                GameEvents.reportException(context, ">>SOCKET ", "ChallaneGot", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the challenge sound on the calling thread, then posts a ShowChallengeDialog runnable
     * to the UI thread. A failure while posting is only printed.
     */
    private static void showStandardChallenge(String userName, String profilePic, long bootValue, String message, String tableId, String s, String type) {
        callback.playChallenge();
        try {
            activity.runOnUiThread(new ShowChallengeDialog(bootValue, message, userName, profilePic, tableId, s, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showStandardChallenge but posts ShowPrivateChallengeDialog, whose constructor takes
     * type first. It is public, so other screens can raise it directly.
     */
    public static void showPrivateChallenge(String userName, String profilePic, long bootValue, String message, String tableId, String s, String type) {
        callback.playChallenge();
        try {
            activity.runOnUiThread(new ShowPrivateChallengeDialog(type, bootValue, message, userName, profilePic, tableId, s));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Keeps at most one auto-close countdown: an earlier one is cancelled before the new one
     * starts. When it ends, it closes alertDialog2 only if it is still showing.
     */
    static void startDialogCountdown(long cancelTime) {
        CountDownTimer countDownTimer = timeoutTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // cancelTime is in seconds. The value 5 passed by showPrivateTournamentDialog gives a 5000
        // ms timer.
        timeoutTimer = new CountDownTimer(1000 * cancelTime, 1000) {
            public void onFinish() {
                if (alertDialog2 != null && alertDialog2.isShowing()) {
                    PrefrenceManager.dismissDialogSafely(alertDialog2);
                }
            }

            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }



    /**
     * Builds and shows the private tournament invitation on the UI thread and starts a 5-second
     * auto-close. From handlePrivateTournamentChallenge, gameMode is "isjoker", secondValue is
     * "bv", thirdValue is "winbv" and tableCode is "tuid".
     */
    public static void showPrivateTournamentDialog(final String imageUrl, final int extra, final int gameMode, final long thirdValue, final String tableCode, final long secondValue) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Replaces alertDialog2 without closing the previous one.
                // handlePrivateTournamentChallenge only calls this while no alertDialog2 is
                // showing.
                alertDialog2 = new Dialog(context, R.style.DailogTheme);
                alertDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alertDialog2.setContentView(R.layout.private_tournament_table);
                // Not cancellable: the popup closes only through its buttons or the countdown.
                alertDialog2.setCancelable(false);
                alertDialog2.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) alertDialog2.findViewById(R.id.background).getLayoutParams();
                l.width = appConfig.scaleWidthPx(821);
                // For example, with baseHeight 720 the frame is scaleWidthPx(821) wide and 471
                // high, because scaleWidth(471) = 720*471/720.
                l.height = scaleWidth(471);

                TextView title = alertDialog2.findViewById(R.id.title);
                RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) title.getLayoutParams();
                layoutParams4.width = appConfig.scaleWidthPx(526);
                layoutParams4.height = scaleWidth(86);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(40.0f));
                title.setTypeface(FontLoader.boldFont);
                title.setPadding(0, 0, 0, scaleWidth(6));

                ImageView cancel = (ImageView) alertDialog2.findViewById(R.id.close_btn);

                RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) cancel.getLayoutParams();
                layoutParams0.width = layoutParams0.height = scaleWidth(70);
                layoutParams0.topMargin = layoutParams0.rightMargin = scaleWidth(10);
                RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) alertDialog2.findViewById(R.id.profile_frm).getLayoutParams();
                layoutParams6.width = layoutParams6.height = scaleWidth(136);
                CircleImageView imageView = (CircleImageView) alertDialog2.findViewById(R.id.user_img);
                FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams7.width = layoutParams7.height = scaleWidth(124);
                ((RelativeLayout.LayoutParams) alertDialog2.findViewById(R.id.txt_linear).getLayoutParams()).leftMargin = appConfig.scaleWidthPx(20);
                TextView title_txt = (TextView) alertDialog2.findViewById(R.id.title_txt);
                title_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(32.0f));
                title_txt.setTypeface(FontLoader.boldFont);
                TextView dis_txt = (TextView) alertDialog2.findViewById(R.id.dis_txt);
                ((LinearLayout.LayoutParams) dis_txt.getLayoutParams()).topMargin = scaleWidth(10);
                dis_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(24.0f));
                dis_txt.setTypeface(FontLoader.boldFont);
                ((RelativeLayout.LayoutParams) alertDialog2.findViewById(R.id.data_linear).getLayoutParams()).bottomMargin = scaleWidth(20);
                TextView[] textViews = new TextView[3];
                TextView[] textViews2 = new TextView[3];

                // Finds mode1..3, title1..3 and value1..3 by resource name, so the layout must
                // define all nine ids; if any is missing, findViewById returns null and the call
                // on it throws.
                for (int i = 0; i < 3; i++) {
                    LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) alertDialog2.findViewById(context.getResources().getIdentifier("mode" + (i + 1), "id", context.getPackageName())).getLayoutParams();
                    layoutParams8.width = appConfig.scaleWidthPx(220);
                    layoutParams8.height = scaleWidth(82);
                    // The first column has no left margin; the second and third are spaced 30
                    // design pixels apart.
                    layoutParams8.leftMargin = appConfig.scaleWidthPx(i > 0 ? 30 : 0);
                    textViews[i] = (TextView) alertDialog2.findViewById(context.getResources().getIdentifier("title" + (i + 1), "id", context.getPackageName()));
                    textViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(28.0f));
                    textViews[i].setTypeface(FontLoader.boldFont);
                    textViews2[i] = (TextView) alertDialog2.findViewById(context.getResources().getIdentifier("value" + (i + 1), "id", context.getPackageName()));
                    textViews2[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(29.0f));
                    textViews2[i].setTypeface(FontLoader.boldFont);
                }
                ((RelativeLayout.LayoutParams) alertDialog2.findViewById(R.id.button_linear).getLayoutParams()).bottomMargin = scaleWidth(30);
                TextView btnAccept = (TextView) alertDialog2.findViewById(R.id.btn_accept);
                LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) btnAccept.getLayoutParams();
                layoutParams9.width = appConfig.scaleWidthPx(183);
                layoutParams9.height = scaleWidth(76);
                layoutParams9.topMargin = scaleWidth(6);
                btnAccept.setPadding(0, 0, 0, scaleWidth(16));
                TextView btnReject = (TextView) alertDialog2.findViewById(R.id.btn_reject);
                LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) btnReject.getLayoutParams();
                layoutParams10.width = appConfig.scaleWidthPx(183);
                layoutParams10.height = scaleWidth(76);
                layoutParams10.leftMargin = appConfig.scaleWidthPx(30);
                layoutParams10.topMargin = scaleWidth(6);
                btnReject.setPadding(0, 0, 0, scaleWidth(16));
                TextView never = (TextView) alertDialog2.findViewById(R.id.btn_never);
                LinearLayout.LayoutParams dummy = (LinearLayout.LayoutParams) never.getLayoutParams();
                dummy.width = appConfig.scaleWidthPx(183);
                dummy.height = scaleWidth(76);
                dummy.leftMargin = appConfig.scaleWidthPx(30);
                dummy.topMargin = scaleWidth(6);
                never.setPadding(0, 0, 0, scaleWidth(16));
                // Accept: sends 1107, stamps Dashboard.lastClickTime2, sets joinRequested, and
                // sends GameEvents.sendJpt with zeros and tableCode. It then closes the popup and
                // stops the countdown so its onFinish cannot fire later.
                btnAccept.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        callback.playButtonClick();
                        Handler handler = AppUtils.handler;
                        if (handler != null) {
                            handler.sendEmptyMessage(1107);
                        }
                        Dashboard.lastClickTime2 = SystemClock.elapsedRealtime();
                        AppUtils.joinRequested = true;
                        // If the server answers this JPT with error 7007, handleDeadlock resends
                        // it using the "touId" from the error's data.
                        GameEvents.sendJpt(0L, 0, 0, 0, 0L, tableCode);
                        alertDialog2.dismiss();
                        if (timeoutTimer != null) {
                            timeoutTimer.cancel();
                        }
                    }
                });
                // Reject only closes the popup and stops the countdown; nothing is sent to the
                // server.
                btnReject.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PopupDialogs.callback.playButtonClick();
                        alertDialog2.dismiss();
                        if (PopupDialogs.timeoutTimer != null) {
                            PopupDialogs.timeoutTimer.cancel();
                        }
                    }
                });
                // Never: sends "_ch": 1 through GameEvents.sendUup and clears the local challenge
                // preference. handleChallengeMessage and handlePrivateTournamentChallenge both
                // require that preference, so later invitations are ignored.
                never.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        PopupDialogs.callback.playButtonClick();
                        JSONObject o = new JSONObject();
                        try {
                            o.put("_ch", 1);
                            GameEvents.sendUup(o);
                            // The preference is only cleared after sendUup returns without
                            // throwing.
                            PrefrenceManager.setChallenge(false);
                            alertDialog2.dismiss();
                            if (PopupDialogs.timeoutTimer != null) {
                                PopupDialogs.timeoutTimer.cancel();
                            }
                        } catch (JSONException e) {
                            GameEvents.reportException(context, ">>SOCKET ", "never click", e);
                            e.printStackTrace();
                        }
                    }
                });

                // The close icon dismisses the popup but leaves timeoutTimer running. Its onFinish
                // checks isShowing first.
                cancel.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        PopupDialogs.callback.playButtonClick();
                        PrefrenceManager.dismissDialogSafely(alertDialog2);
                    }
                });
                // The avatar path is joined to the base URL by AppUtils.withBaseUrl before Glide
                // loads it into the round image view.
                Glide.with(context).load(AppUtils.withBaseUrl(imageUrl)).into(imageView);
                // Only 0, 1 and 2 set a mode label; any other value leaves the layout's default
                // text.
                switch (gameMode) {
                    case 0:
                        textViews2[0].setText("NoKnock");
                        break;
                    case 1:
                        textViews2[0].setText("Joker-NoKnock");
                        break;
                    case 2:
                        textViews2[0].setText("Wild-NoKnock");
                        break;
                    default:
                        break;
                }
                // value2 shows secondValue and value3 shows thirdValue, both through
                // PrefrenceManager.formatCompactNumber.
                textViews2[1].setText(PrefrenceManager.formatCompactNumber(secondValue));
                textViews2[2].setText(PrefrenceManager.formatCompactNumber(thirdValue));
                alertDialog2.show();
                // The countdown starts after show, so the 5 seconds run from when the popup
                // appears.
                startDialogCountdown(5);
            }
        });
    }




    /**
     * Holds the connection-loss popup built by showConnectionLoss. It is closed before a new one
     * is built and when an SP command arrives.
     */
    public static Dialog loadingDialog = null;
    static CountDownTimer countDownTimer;

    /**
     * Creates fontManager, loader and callback on every call, even when the socket is already
     * connected, so popups have what they need. With reconnecting=true it also shows a
     * "Reconnecting..." loader. A new socket, with its listeners and refilled lists, is only built
     * when none is connected.
     */
    public static void connectSocket(final boolean reconnecting, final String url) {
        Logger.log(">>SOCKET  ConnectToSocket called");
        fontManager = new FontLoader(context);

        // This loader is replaced straight away on the reconnecting path; otherwise it stays
        // unshown until another method shows it.
        loader = new LoadingDialog(activity);
        callback = SoundManager.getInstance(context);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reconnect counter restarts at 0 and any old loader is replaced by one bound
                // to the current activity with the reconnect text.
                if (reconnecting) {
                    reconnectAttempts = 0;
                    try {
                        if (loader != null) {
                            loader.dismiss();
                        }
                        Logger.log(">>SOCKET Reconnecting loader show");
                        loader= new LoadingDialog(activity);
                        loader.setMessage("Reconnecting...");
                        loader.show();
                    } catch (Exception e) {
                        GameEvents.reportException(context, ">>SOCKET ", "ConnectToSocket", e);
                        e.printStackTrace();
                    }

                }

            }

        });


        // Returns before any listener registration and before logQueue is refilled, so listeners
        // are attached only once per socket.
        if (socket != null && socket.connected()) {
            Logger.log(">>SOCKET  Socket Already connected che.");
            return;
        } else {
            Logger.log(">>SOCKET  Socket connected nathi.");

            try {
                // IO.socket parses the URL and builds a new client but does not connect; a
                // malformed URL throws URISyntaxException, which is reported.
                socket = IO.socket(url);
                Logger.log(">>SOCKET <<<<<<<<IIIIIIIIIII:" + url);
                // "res" is attached before connect so the first server response cannot be missed.
                socket.on("res", responseListener);
                socket.io().reconnection(true); // Enables automatic reconnection
                socket.io().reconnectionAttempts(5); // Maximum reconnection attempts
                socket.io().reconnectionDelay(5000); // Initial delay of 5 seconds
                socket.io().reconnectionDelayMax(5000); // Maximum delay of 5 seconds
                // connect starts the handshake asynchronously; the "connect" listener below runs
                // when it succeeds.
                socket.connect();
                // eventQueue is reset to the game codes for each new socket, so error routing for
                // them starts fresh.
                eventQueue.clear();
                eventQueue.addAll(Arrays.asList(gameCodes));
            } catch (URISyntaxException e) {
                GameEvents.reportException(context, ">>SOCKET ", "ConnectToSocket URISyntaxException", e);
                e.printStackTrace();
            }
        }

        // Runs when the socket connects, including after the client's own automatic reconnection.
        // It closes a leftover alert unless isTableJoined is set, marks the connection active, and
        // sends a PONG.
        socket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {

                Logger.log(">>SOCKET socket connected " + url + " connection " + AppUtils.isTableJoined + " reconnect " + AppUtils.isVideoReady);
                // While isTableJoined is true, as set by a deliberate disconnect or a reconnect in
                // progress, the alert stays up.
                if (alertDialog != null && alertDialog.isShowing() && !AppUtils.isTableJoined) {
                    PrefrenceManager.dismissDialogSafely(alertDialog);
                }

                isActive = true;
                // During a reconnect, isVideoReady is true, so the loader stays until the SP
                // command clears the flag.
                if (!AppUtils.isVideoReady) {
                    if (loader != null) {
                        loader.dismiss();
                    }
                }
                // Tells the splash screen, if it is open, that the socket is ready.
                if (SplashScreen.mainHandler != null) {
                    SplashScreen.mainHandler.sendEmptyMessage(1103);
                }

                GameEvents.sendPong();
            }
        });
        // When receive "message" will be catch


        socket.on("message", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                Logger.log(">>SOCKET socket event message" + objects[0].toString());
            }
        });

        // Timeout and connect-error events have empty listeners; recovery is left to the reconnect
        // settings and the disconnect listener.
        socket.on("connect_timeout", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
            }
        });

        socket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
            }
        });

        // Starts handleReconnect only for an unplanned drop. Deliberate drops (ODL, the idle
        // timeout, the end of a failed reconnect window) set isTableJoined to true beforehand.
        // handleReconnect sets it too, so a second disconnect during the window does not start
        // another one. An open Maintenance screen also blocks it.
        socket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                final Object[] args = objects;
                // args.toString prints the array reference, not the disconnect reason.
                Logger.log(">>SOCKET EVENT_DISCONNECT " + args.toString() + " logger " + AppUtils.isTableJoined);

                if (!AppUtils.isTableJoined && Maintenance.callbackHandler == null) {
                    handleReconnect();
                }

            }

        });


        socket.on("reconnecting", new Emitter.Listener() {
            @Override
            public void call(Object... objects) {
                Logger.log(">>SOCKET  EVENT_RECONNECTING called.");
            }
        });

        // Refilled only when a new socket was created, because an already connected socket returns
        // earlier.
        logQueue.clear();
        logQueue.addAll(Arrays.asList(extraCodes));

    }

    /**
     * Shows the connection-loss popup in one of two layouts: "I Am Here" for idle timeouts and the
     * no-socket case, or any other text, such as "RETRY" or "retry", for network loss. The same
     * text becomes the button label.
     */
    public static void showConnectionLoss(final String message) {
        Logger.log(">>SOCKET  ConnectionLoss called " + isActive);
        // Only one such popup exists at a time; the earlier one is closed before the new one is
        // built.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            PrefrenceManager.dismissDialogSafely(loadingDialog);
        }

        // Only one event screen is told: Event10 if open, otherwise LeagueMaster.
        if (Event10.handler != null) {
            Event10.handler.sendEmptyMessage(1154);
        } else if (LeagueMaster.uiHandler != null) {
            LeagueMaster.uiHandler.sendEmptyMessage(1154);
        }
        try {
            // All view work runs on the UI thread because callers include socket and timer
            // callbacks.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    loadingDialog = new Dialog(context, R.style.DailogTheme);
                    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    loadingDialog.setContentView(R.layout.connection_loss_popup);
                    loadingDialog.setCancelable(false);
                    loadingDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    View image = loadingDialog.findViewById(R.id.background);
                    FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) image.getLayoutParams();
                    params1.width = appConfig.scaleWidthPx(786);
                    params1.height = scaleWidth(436);

                    ImageView title = (ImageView) loadingDialog.findViewById(R.id.title);
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) title.getLayoutParams();
                    // The "I Am Here" variant swaps in the knock-knock title and icon drawables;
                    // the other keeps the layout's images, with a raised title and a shifted icon.
                    if (message.equals("I Am Here")) {
                        params2.width = appConfig.scaleWidthPx(505);
                        params2.height = scaleWidth(96);
                        title.setBackgroundResource(R.drawable.txt_knock_knock);
                    } else {
                        params2.width = appConfig.scaleWidthPx(561);
                        params2.height = scaleWidth(96);
                        params2.topMargin = scaleWidth(-24);
                    }

                    ImageView icon = (ImageView) loadingDialog.findViewById(R.id.icon);
                    RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                    if (message.equals("I Am Here")) {
                        params3.width = appConfig.scaleWidthPx(278);
                        params3.height = scaleWidth(213);
                        icon.setBackgroundResource(R.drawable.icon_knock_knock);
                    } else {
                        params3.width = appConfig.scaleWidthPx(236);
                        params3.height = scaleWidth(250);
                        params3.leftMargin = appConfig.scaleWidthPx(80);
                    }

                    RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams) loadingDialog.findViewById(R.id.text_rel).getLayoutParams();
                    params10.rightMargin = appConfig.scaleWidthPx(40);
                    params10.bottomMargin = scaleWidth(60);

                    TextView top_tv = (TextView) loadingDialog.findViewById(R.id.message);
                    top_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(30f));
                    top_tv.setTypeface(fontManager.boldFont);

                    // Only the idle variant replaces the message text; the network variant keeps
                    // the layout's text.
                    if (message.equals("I Am Here")) {
                        top_tv.setText(context.getString(R.string.ideal_msg));
                    }

                    FrameLayout retry_glow = (FrameLayout) loadingDialog.findViewById(R.id.retry_glow);
                    RelativeLayout.LayoutParams params12 = (RelativeLayout.LayoutParams) retry_glow.getLayoutParams();
                    params12.width = appConfig.scaleWidthPx(220);
                    params12.height = scaleWidth(110);

                    TextView retry = (TextView) loadingDialog.findViewById(R.id.retry);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) retry.getLayoutParams();
                    // The button is 183 design pixels wide for "I Am Here" and 170 for the other
                    // labels.
                    params.width = appConfig.scaleWidthPx(message.equals("I Am Here") ? 183 : 170);
                    params.height = scaleWidth(76);
                    params.topMargin = scaleWidth(4);

                    retry.setText(message);
                    retry.setPadding(0, 0, 0, scaleWidth(6));
                    retry.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(30f));
                    retry.setTypeface(fontManager.boldFont);
                    // Restarts the app from the splash screen
                    retry.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The SplashScreen launch is requested before the process is ended, so
                            // the app starts again from the splash screen rather than resuming any
                            // screen.
                            Intent intent = new Intent(context, SplashScreen.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                            activity.finish();
                            activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                            try {
                                callback.release();
                            } catch (Exception e) {
                                GameEvents.reportException(context, ">>SOCKET ", "NoInternet", e);
                                e.printStackTrace();
                            }
                        }
                    });
                    // Shown directly, not through showDialogSafely, and not cancellable, so the
                    // button is the only way out.
                    loadingDialog.show();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Resends the event in msg after a delay until the retry limit is reached, then shows an alert
    public static void handleDeadlock(final String msg) {
        // counter holds how many retries have been sent since the last reset by TD, GTI or a
        // give-up.
        Logger.log(">>SOCKET  DeadLockRemoveTimer remove " + counter);
        // While counter has not reached deadlockLimit, one more retry is scheduled. When it is
        // equal, the loop ends with an alert.
        if (counter != deadlockLimit) {
            // Marks a retry as pending; the give-up branch and the generic error path in
            // responseListener clear it again.
            AppUtils.isGoogleLogin = true;
            // new Handler() binds to the calling thread's Looper, which is the UI thread here
            // because responseListener calls this inside runOnUiThread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // The "data" object is read before the checks below, so a payload without
                        // it throws and is reported even when no retry would be sent.
                        JSONObject obj = new JSONObject(msg);
                        JSONObject data = obj.getJSONObject("data");
                        Logger.log(">>SOCKET  deadlock no call lago." + AppUtils.isVideoReady + " count " + counter);

                        // A reconnect still waiting for SP, or the limit reached while waiting,
                        // cancels this retry and only sends 1058.
                        if (!AppUtils.isVideoReady && counter != deadlockLimit) {
                            // Counted before the resend. For JTOF: errors 1 and 2 each resend
                            // after 2000 ms (counter 1, then 2), and error 3 finds counter == 2
                            // and shows the alert.
                            counter++;

                            String eventCode = obj.getString("en");
                            // An "en" that matches no case still increments counter but resends
                            // nothing.
                            switch (eventCode) {
                                case "JTOGR":
                                    deadlockLimit = 2;
                                    retryDelay = 2 * 1000;
                                    GameEvents.sendJtogr(data.getString("tbid"), data.getString("type"));
                                    break;
                                case "JTOF":
                                    deadlockLimit = 2;
                                    retryDelay = 2 * 1000;
                                    GameEvents.sendJtof(data.getString("tbid"), data.getString("s"), data.getString("type"));
                                    break;
                                case "HN":
                                    deadlockLimit = 2;
                                    retryDelay = 2 * 1000;
                                    GameEvents.sendJtof(data.getString("tbid"), data.getString("s"), "noti");
                                    break;
                                case "JPT":
                                    // JPT allows four retries instead of two. The first JPT error
                                    // is still checked against the limit and delay left over from
                                    // before, because the new values are only set here.
                                    deadlockLimit = 4;
                                    // nextInt(5) gives 0 to 4, and adding 1 gives 1 to 5, so
                                    // randomValue - 1 indexes randomDelays[0..4]. A 3 picks 2000
                                    // ms.
                                    int randomValue = new Random().nextInt(5) + 1;
                                    retryDelay = randomDelays[randomValue - 1];
                                    Logger.log(">>SOCKET  Random value " + randomValue + " Timer " + retryDelay);
                                    // Resends JPT with zeros and the "touId" from the error's
                                    // data, matching the accept button's sendJpt call.
                                    GameEvents.sendJpt(0, 0, 0, 0, 0, data.getString("touId"));
                                    break;
                            }

                        } else {

                            if (AppUtils.handler != null) {
                                AppUtils.handler.sendEmptyMessage(1058);
                            }

                        }
                    } catch (JSONException e) {
                        GameEvents.reportException(context, ">>SOCKET ", "DeadLockRemoveTimer", e);
                        e.printStackTrace();
                    }
                }
            }, retryDelay);


        } else {
            // Give-up: the counter is reset so a later error starts a fresh series, and the
            // server's top-level "msg" is shown in an alert.
            AppUtils.isCollapsed = true;
            Logger.log(">>SOCKET  Dealock no call no lago else " + counter);
            counter = 0;
            AppUtils.isGoogleLogin = false;
            if (AppUtils.handler != null) {
                AppUtils.handler.sendEmptyMessage(1058);
            }

            try {
                JSONObject object = new JSONObject(msg);
                String messageText = object.getString("msg");
                // The "ALERT!" title and "OK" button are fixed. The empty index means the OK
                // button sends no 1059.
                showAlertDialog("ALERT!", messageText, "OK", "");
            } catch (JSONException e) {
                GameEvents.reportException(context, ">>SOCKET ", "DeadLockRemoveTimer 2", e);
                e.printStackTrace();
            }

        }
    }


    /**
     * Clears the rejoin and tutorial flags and marks the connection inactive, and only closes the
     * socket when it reports itself connected. A socket that has already dropped keeps its
     * reference until connectSocket replaces it.
     */
    public static void disconnectSocket() {
        Logger.log(">>SOCKET  DisconnectSocket called");
        AppUtils.rejoinJson = "";
        AppUtils.isTutorialActive = false;
        AppUtils.isSelected = false;
        AppUtils.isRejoin = false;
        AppUtils.isSwipeEnabled = false;

        isActive = false;
        try {
            if (socket != null && socket.connected()) {

                Logger.log(">>SOCKET  DisconnectSocket success");

                // The response listener is removed first, so nothing arriving during shutdown is
                // routed.
                socket.off("res", responseListener);

                // This fires the disconnect listener, which skips handleReconnect only when
                // isTableJoined is true or a Maintenance screen is open. Callers that do not want
                // a reconnect set isTableJoined beforehand.
                socket.disconnect();
                new OkHttpClient().dispatcher().executorService().shutdown();
                socket.close();
                // Setting the field to null makes sendEvent treat the app as never connected, and
                // lets connectSocket build a new socket.
                socket = null;
            }
        } catch (Exception e) {
            GameEvents.reportException(context, ">>SOCKET ", "DisconnectSocket", e);
            e.printStackTrace();
        }
    }


    // Routes a socket command and its JSON payload to the handler of the open screen, or opens the matching screen.
    public static void handleCommand(String command, String data) {
        // Each command name is matched exactly; names not listed have no default branch and are
        // ignored. Most cases build a Message with a fixed "what" code and the raw text as obj.
        // Each Message is used only once, because Android rejects sending a Message that is
        // already queued.
        switch (command) {
            // Maintenance: Dashboard handles the data if open, otherwise startMaintenanceTimer
            // counts it down locally. Playing also gets it whether or not Dashboard did.
            case "MM":
                Logger.log(">>SOCKET MANAGEMAINTANACE data");
                if (Dashboard.uiHandler != null) {
                    Message msg = new Message();
                    msg.what = 1068;
                    msg.obj = data;
                    Dashboard.uiHandler.sendMessage(msg);
                } else {
                    startMaintenanceTimer(data);
                }
                if (Playing.handler != null) {
                    Message msg = new Message();
                    msg.what = 1068;
                    msg.obj = data;
                    Playing.handler.sendMessage(msg);
                }
                break;
            case "PA":
                Logger.log(">>SOCKET PURCHASEDAVATAR data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg = new Message();
                    msg.what = 1044;
                    msg.obj = data;
                    ProfileScreen.messageHandler.sendMessage(msg);
                }
                break;
            // The inner null check repeats the outer one on the same field.
            case "PB":
                if (Dashboard.uiHandler != null) {
                    Message msg = new Message();
                    msg.what = 1130;
                    msg.obj = data;
                    Handler handler = Dashboard.uiHandler;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                }
                break;
            // Personal chat goes to both the profile and message screens when both are open, each
            // with its own Message.
            case "PC":
                Logger.log(">>SOCKET PERSONALCHAT data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg1 = new Message();
                    msg1.what = 1030;
                    msg1.obj = data;
                    ProfileScreen.messageHandler.sendMessage(msg1);
                }
                // A second Message is built because the first has already been handed to
                // ProfileScreen's queue.
                if (MessageScreen.handler != null) {
                    Message msg1 = new Message();
                    msg1.what = 1030;
                    msg1.obj = data;
                    MessageScreen.handler.sendMessage(msg1);
                }
                break;
            case "CMB":
                Logger.log(">>SOCKET COLLECTMAGICBOX data " + data);
                if (Dashboard.uiHandler != null) {
                    Message msg1 = new Message();
                    msg1.what = 1038;
                    msg1.obj = data;
                    Dashboard.uiHandler.sendMessage(msg1);
                }
                break;
            case "MB":
                Logger.log(">>SOCKET MAGICBOX data " + data);
                if (Dashboard.uiHandler != null) {
                    Message msg1 = new Message();
                    msg1.what = 1037;
                    msg1.obj = data;
                    Dashboard.uiHandler.sendMessage(msg1);
                }
                break;
            // The Message is built first and dropped if Dashboard is closed.
            case "FB": {
                Logger.log(">>SOCKET FEEDBACK data " + data);
                Message msg1 = new Message();
                msg1.what = 1052;
                msg1.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg1);
                }
                break;
            }
            case "AD":
                Logger.log(">>SOCKET AVATARLIST data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1042;
                    msg2.obj = data;
                    ProfileScreen.messageHandler.sendMessage(msg2);
                }
                break;
            // Stock update: forwarded when the message screen is open, otherwise applied to
            // AppUtils.cardList.
            case "US":
                if (MessageScreen.handler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1144;
                    msg2.obj = data;
                    MessageScreen.handler.sendMessage(msg2);
                } else {
                    try {
                        JSONObject object = new JSONObject(data).getJSONObject("data");
                        // Updates only the first offer whose getOffer() is "Stock", then stops.
                        // Removing the item inside the loop is fine because the loop breaks right
                        // after.
                        for (int i = 0; i < AppUtils.cardList.size(); i++) {
                            if (AppUtils.cardList.get(i).getOffer().equals("Stock")) {
                                Logger.log(">>SOCKET  Stock update");
                                AppUtils.cardList.get(i).setUseStock(object.getInt("usestock"));
                                // A sold-out offer is removed. For example, stock 10 and usestock
                                // 10 remove it, while usestock 9 keeps it.
                                if (AppUtils.cardList.get(i).getUseStock() == AppUtils.cardList.get(i).getStock()) {
                                    AppUtils.cardList.remove(i);
                                }
                                break;
                            }
                        }
                        Logger.log(">>SOCKET  offer size " + AppUtils.cardList.size());
                    } catch (Exception ex) {
                        GameEvents.reportException(context, ">>SOCKET ", "UPDATESTOCK", ex);
                        ex.printStackTrace();
                    }
                }
                break;
            // Game start timer: Playing gets it if open; otherwise Tournament gets the same
            // Message and the case returns early. Failing both, the table state is prepared for a
            // later rejoin.
            case "GST": {
                Message msg11 = new Message();
                msg11.what = 1014;
                msg11.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg11);
                } else {
                    if (Tournament.uiHandler != null) {
                        Tournament.uiHandler.sendMessage(msg11);
                        // This return also skips the WinnerScreen copy at the end of the case.
                        return;
                    }
                    // Only when PrefrenceManager.sessionActive is false are the rejoin flags
                    // prepared here; otherwise nothing happens for Playing or Tournament.
                    if (!PrefrenceManager.sessionActive) {
                        Logger.log(">>SOCKET  Ane rejoin no call marvano che " + PrefrenceManager.sessionActive);
                        try {
                            JSONObject object1 = new JSONObject(msg11.obj.toString()).getJSONObject("data");
                            AppUtils.isSelected = true;
                            AppUtils.isTutorialActive = false;
                            Logger.log(">>SOCKET  activity visible che k nai " + PrefrenceManager.sessionActive);

                            // A non-empty "table" object becomes rejoinJson. An empty or missing
                            // one only sets isSwipeEnabled (branch below).
                            if (object1.has("table") && object1.getJSONObject("table").length() != 0) {
                                AppUtils.rejoinJson = object1.getJSONObject("table").toString();

                                // On API levels above 26, the rejoin is left to isSwipeEnabled
                                // instead of starting Playing here.
                                if (Build.VERSION.SDK_INT > 26 && !PrefrenceManager.sessionActive) {
                                    Logger.log(">>SOCKET  Return from background case. 10+");
                                    AppUtils.isSwipeEnabled = true;
                                } else if (PrefrenceManager.sessionActive) {
                                    Logger.log(">>SOCKET  Return from background case. 10- " + PrefrenceManager.sessionActive);

                                    AppUtils.isSwipeEnabled = false;

                                    Intent intent = new Intent(activity, Playing.class);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.transition_in, 0);
                                }

                            } else if (!PrefrenceManager.sessionActive) {
                                // No table data while the session is inactive: isSwipeEnabled is
                                // still set.
                                Logger.log(">>SOCKET  GST normal ma call marvano che ");
                                AppUtils.isSwipeEnabled = true;
                            }

                        } catch (JSONException ex) {
                            GameEvents.reportException(context, ">>SOCKET ", "GAMESTARTTIMER", ex);
                            ex.printStackTrace();
                        }
                    }
                }

                // WinnerScreen gets its own Message, because msg11 may already be queued.
                Message msg29 = new Message();
                msg29.what = 1014;
                msg29.obj = data;
                if (WinnerScreen.resultHandler != null) {
                    WinnerScreen.resultHandler.sendMessage(msg29);
                }
                break;
            }
            // Opens Event10 with the payload as the "data" extra when it is not open; otherwise
            // the open screen gets 1151.
            case "ED":
                if (Event10.handler == null) {
                    Intent intent = new Intent(context, Event10.class);
                    intent.putExtra("data", data);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                } else {
                    Message msg2 = new Message();
                    msg2.what = 1151;
                    msg2.obj = data;
                    Event10.handler.sendMessage(msg2);
                }
                break;
            // League info: forwarded when LeagueMaster is open, otherwise LeagueMaster is started
            // with the payload. 1058 goes to AppUtils only when sessionActive is false.
            case "LI":
                Logger.log(">>SOCKET  League Handler  " + (LeagueMaster.uiHandler != null) + " LEAGUEINFO " + data);
                if (LeagueMaster.uiHandler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1150;
                    msg2.obj = data;
                    LeagueMaster.uiHandler.sendMessage(msg2);
                } else {
                    if (!PrefrenceManager.sessionActive) {
                        if (AppUtils.handler != null) {
                            AppUtils.handler.sendEmptyMessage(1058);
                        }
                    }

                    Intent intent = new Intent(activity, LeagueMaster.class);
                    intent.putExtra("data", data);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.transition_in, 0);
                }
                break;
            // League end goes to the first open of Playing, LeagueMaster and Event10, and
            // separately to Dashboard.
            case "LE":
                Logger.log(">>SOCKET  LEAGUEEND " + data);
                if (Playing.handler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1149;
                    msg2.obj = data;
                    Playing.handler.sendMessage(msg2);
                } else if (LeagueMaster.uiHandler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1149;
                    msg2.obj = data;
                    LeagueMaster.uiHandler.sendMessage(msg2);
                } else if (Event10.handler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1149;
                    msg2.obj = data;
                    Event10.handler.sendMessage(msg2);
                }
                if (Dashboard.uiHandler != null) {
                    Message msg3 = new Message();
                    msg3.what = 1149;
                    msg3.obj = data;
                    Dashboard.uiHandler.sendMessage(msg3);
                }
                break;
            case "NC":
                if (MessageScreen.handler != null) {
                    Message msg3 = new Message();
                    msg3.what = 1020;
                    msg3.obj = data;
                    MessageScreen.handler.sendMessage(msg3);
                }
                if (Dashboard.uiHandler != null) {
                    Message msg4 = new Message();
                    msg4.what = 1020;
                    msg4.obj = data;
                    Dashboard.uiHandler.sendMessage(msg4);
                }
                break;
            // Always starts GoldStore with the payload, whether or not one is already open.
            case "NGS": {
                Logger.log(">>SOCKET GOLDSTORE data " + AppUtils.isReady);
                Intent intent = new Intent(context, GoldStore.class);
                intent.putExtra("data", data);
                context.startActivity(intent);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                if (AppUtils.handler != null) {
                    Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                    AppUtils.handler.sendEmptyMessage(1058);
                }
                break;
            }
            // Boot value: forwarded to Playing if open. Otherwise, with the session inactive, a
            // three-entry "s" array sets isSwipeEnabled.
            case "CBV": {
                Message msg3 = new Message();
                msg3.what = 1016;
                msg3.obj = data;
                Logger.log(">>SOCKET  COLLECTBOOTVALUE handler " + PrefrenceManager.sessionActive);
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg3);
                } else {
                    if (!PrefrenceManager.sessionActive) {
                        try {
                            // Exactly 3 entries in data.s sets the flag; any other length leaves
                            // it as it was.
                            if (new JSONObject(data).getJSONObject("data").getJSONArray("s").length() == 3) {
                                Logger.log(">>SOCKET  Player Ni length 3 che ");
                                AppUtils.isSwipeEnabled = true;
                            }
                        } catch (JSONException ex) {
                            GameEvents.reportException(context, ">>SOCKET ", "COLLECTBOOTVALUE", ex);
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
            case "Double": {
                Logger.log(">>SOCKET GEMSSTORE data");
                Message msg4 = new Message();
                msg4.what = 1048;
                msg4.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg4);
                }
                break;
            }
            case "TONK": {
                Message msg5 = new Message();
                msg5.what = 1011;
                msg5.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg5);
                }

                break;
            }
            case "GIFT": {
                Logger.log(">>SOCKET  UPDATESETTING");
                Message msg6 = new Message();
                msg6.what = 1105;
                msg6.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg6);
                }
                break;
            }
            // Exit game: forwarded to Playing if open; otherwise retried once after 500 ms in case
            // Playing is still starting.
            case "EG": {
                Logger.log(">>SOCKET  socket exit game");
                Message exitMessage = new Message();
                exitMessage.what = 1004;
                exitMessage.obj = data;
                if (Playing.handler != null) {
                    Logger.log(">>SOCKET  socket exit game playing");
                    Playing.handler.sendMessage(exitMessage);
                } else {
                    // The same exitMessage is reused in the delayed run; it has not been sent yet
                    // on this path, so that is allowed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Playing.handler != null) {
                                Logger.log(">>SOCKET  socket exit game delay add karo.");
                                Playing.handler.sendMessage(exitMessage);
                            } else {
                                // Still no Playing after 500 ms: the payload is checked for this
                                // user's own automatic exit.
                                try {
                                    JSONObject object = new JSONObject(exitMessage.obj.toString()).getJSONObject("data");
                                    Logger.log(">>SOCKET  UID "
                                            + object.getString("UID").equals(PrefrenceManager.getUid()));
                                    // Only when "UID" matches PrefrenceManager.getUid() and "auto"
                                    // is 1 are the rejoin flags and rejoinJson cleared and
                                    // Dashboard and AppUtils told. Any other exit is ignored.
                                    if (object.getString("UID").equals(PrefrenceManager.getUid())
                                            && object.getInt("auto") == 1) {
                                        Logger.log(">>SOCKET  message gyo ");
                                        AppUtils.isSelected = false;
                                        AppUtils.isTutorialActive = false;
                                        AppUtils.isSwipeEnabled = false;
                                        AppUtils.isReady = false;
                                        AppUtils.rejoinJson = "";
                                        Dashboard.uiHandler.sendEmptyMessage(1051);
                                        if (AppUtils.handler != null) {
                                            AppUtils.handler.sendEmptyMessage(1059);
                                        }
                                    }
                                } catch (JSONException ex) {
                                    GameEvents.reportException(context, ">>SOCKET ", " holder ProfilePic click", ex);
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }, 500);
                }
                // WinnerScreen gets a separate Message whether or not Playing did.
                if (WinnerScreen.resultHandler != null) {
                    Logger.log(">>SOCKET  socket exit game result screen");
                    Message msg7 = new Message();
                    msg7.what = 1004;
                    msg7.obj = data;
                    WinnerScreen.resultHandler.sendMessage(msg7);
                }
                break;
            }
            // Invitation popup: the inner "data" object is turned back into text and passed to
            // handleChallengeMessage, which parses it again.
            case "ITPP":
                Logger.log(">>SOCKET INVITETOPLAYINGPOPUP data " + data);
                try {
                    JSONObject object = new JSONObject(data);
                    handleChallengeMessage(object.getJSONObject("data").toString());
                } catch (JSONException ex) {
                    GameEvents.reportException(context, ">>SOCKET ", "INVITETOPLAYINGPOPUP", ex);
                    ex.printStackTrace();
                }
                break;
            // Theme update: forwarded if ThemeActivity is open; otherwise it is started with the
            // payload, and 1058 is sent only on API levels above 26.
            case "CNM":
                if (ThemeActivity.uiHandler != null) {
                    Message msg11 = new Message();
                    msg11.what = 1113;
                    msg11.obj = data;
                    ThemeActivity.uiHandler.sendMessage(msg11);
                } else {
                    Intent intent11 = new Intent(activity, ThemeActivity.class);
                    intent11.putExtra("data", data);
                    activity.startActivity(intent11);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (Build.VERSION.SDK_INT > 26) {
                        if (AppUtils.handler != null) {
                            Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                            AppUtils.handler.sendEmptyMessage(1058);
                        }
                    }
                }
                break;
            // Leaderboard: forwarded if open; otherwise started, and on API levels above 26,
            // Dashboard rather than AppUtils gets 1058.
            case "LBNEW": {
                Logger.log(">>SOCKET LEADERBOARD data " + data);
                Message msg67 = new Message();
                msg67.obj = data;
                msg67.what = 1028;
                if (LeaderBoard.messageHandler != null) {
                    LeaderBoard.messageHandler.sendMessage(msg67);
                } else {
                    Intent intent9 = new Intent(context, LeaderBoard.class);
                    intent9.putExtra("data", msg67.obj.toString());
                    context.startActivity(intent9);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (Build.VERSION.SDK_INT > 26) {
                        if (Dashboard.uiHandler != null) {
                            Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                            Dashboard.uiHandler.sendEmptyMessage(1058);
                        }
                    }
                }
                break;
            }
            // Clears AppUtils.lastMessage, which an MD command fills, and then routes to
            // ThemeActivity or Dashboard, whichever comes first.
            case "TU":
                AppUtils.lastMessage = "";
                if (ThemeActivity.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1120;
                    ms.obj = data;
                    ThemeActivity.uiHandler.sendMessage(ms);
                } else {
                    if (Dashboard.uiHandler != null) {
                        Message ms = new Message();
                        ms.what = 1120;
                        ms.obj = data;
                        Dashboard.uiHandler.sendMessage(ms);
                    }

                }
                break;
            case "UC":
                if (Dashboard.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1164;
                    ms.obj = data;
                    Dashboard.uiHandler.sendMessage(ms);
                }
                break;
            case "TIMER":
                Logger.log(">>SOCKET  TIMERTOURNAMENT " + data);
                if (Tournament.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1082;
                    ms.obj = data;
                    Tournament.uiHandler.sendMessage(ms);
                }
                break;
            // Tournament list: WinnerScreen is closed first. The list then goes to the open
            // Tournament screen, or a new one is started.
            case "LTNEW":
                Logger.log(">>SOCKET  LISTOFTOURNAMENT " + data);
                if (WinnerScreen.resultHandler != null) {
                    WinnerScreen.resultHandler.sendEmptyMessage(1059);
                }
                if (Tournament.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1083;
                    ms.obj = data;
                    Tournament.uiHandler.sendMessage(ms);
                } else {
                    Intent intent2 = new Intent(context, Tournament.class);
                    intent2.putExtra("data", data);
                    context.startActivity(intent2);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            case "EGT":
                Logger.log(">>SOCKET  EXITTOURNAMENT " + data);
                if (Tournament.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1084;
                    ms.obj = data;
                    Tournament.uiHandler.sendMessage(ms);
                }
                break;
            // Tournament win: forwarded to Tournament when open. Otherwise, with sessionActive
            // true, Tournament is started; with it false, the result is reduced to a flag for
            // Dashboard.
            case "WINTOUR":
                Logger.log(">>SOCKET  WINTOURNAMENT " + data);
                if (Tournament.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1088;
                    ms.obj = data;
                    Tournament.uiHandler.sendMessage(ms);
                } else {
                    if (PrefrenceManager.sessionActive) {
                        Intent intent2 = new Intent(context, Tournament.class);
                        intent2.putExtra("data", data);
                        context.startActivity(intent2);
                        activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    } else {

                        // The session is inactive, so the rejoin state is cleared and Playing, if
                        // open, is closed.
                        AppUtils.isSelected = false;
                        AppUtils.isTutorialActive = false;
                        AppUtils.isCollapsed = false;
                        AppUtils.rejoinJson = "";

                        if (Playing.handler != null) {
                            Playing.handler.sendEmptyMessage(1059);
                        }
                        try {
                            JSONObject object2 = new JSONObject(data).getJSONObject("data");
                            Logger.log(">>SOCKET  WinTournament Data " + object2.toString());
                            Message msg33 = new Message();
                            msg33.what = 1124;

                            // Dashboard gets "1" when the winning "uid" is this user and "0"
                            // otherwise.
                            if (object2.getString("uid").equals(PrefrenceManager.getUid())) {
                                msg33.obj = "1";
                            } else {
                                msg33.obj = "0";
                            }
                            if (Dashboard.uiHandler != null) {
                                Dashboard.uiHandler.sendMessage(msg33);
                            }
                        } catch (JSONException ex) {
                            GameEvents.reportException(context, ">>SOCKET ", "WINTOURNAMENT", ex);
                            ex.printStackTrace();
                        }
                    }

                }
                break;
            case "TC": {
                Message msg51 = new Message();
                msg51.what = 1007;
                msg51.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg51);
                }
                break;
            }
            // Tournament join: forwarded if open; otherwise tried once more after 1000 ms. With no
            // AppUtils.handler to post on, it is dropped.
            case "TJ":
                Logger.log(">>SOCKET  TOURNAMENTJOIN " + data);
                if (Tournament.uiHandler != null) {
                    Message msg51 = new Message();
                    msg51.what = 1081;
                    msg51.obj = data;
                    Tournament.uiHandler.sendMessage(msg51);
                } else {
                    if (AppUtils.handler != null) {
                        AppUtils.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Tournament.uiHandler != null) {
                                    Message msg522 = new Message();
                                    msg522.what = 1081;
                                    msg522.obj = data;
                                    Tournament.uiHandler.sendMessage(msg522);
                                }
                            }
                        }, 1000);
                    }
                }
                break;
            case "CVIP": {
                Logger.log(">>SOCKET CHECKVIP data " + data);
                Intent intent6 = new Intent(context, PrivateTable.class);
                intent6.putExtra("data", data);
                activity.startActivity(intent6);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                if (Build.VERSION.SDK_INT > 26) {
                    if (AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            }
            case "VCD": {
                Logger.log(">>SOCKET VIPCLUBDATA " + data);
                Intent intent5 = new Intent(activity, VipLevel.class);
                intent5.putExtra("data", data);
                activity.startActivity(intent5);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                if (AppUtils.handler != null) {
                    Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                    AppUtils.handler.sendEmptyMessage(1058);
                }
                break;
            }
            // Unread count: MessageScreen when open, otherwise Dashboard.
            case "URMC":
                Logger.log(">>SOCKET UNREADMESSAGECOUNT data " + data);
                if (MessageScreen.handler != null) {
                    Message msg33 = new Message();
                    msg33.obj = data;
                    msg33.what = 1031;
                    MessageScreen.handler.sendMessage(msg33);
                } else if (Dashboard.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.obj = data;
                    msg33.what = 1031;
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                break;
            case "COT":
                if (Playing.handler != null) {
                    Message msg33 = new Message();
                    msg33.what = 1029;
                    msg33.obj = data;
                    Playing.handler.sendMessage(msg33);
                }
                break;
            case "CT":
                if (ThemeActivity.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.what = 1116;
                    msg33.obj = data;
                    ThemeActivity.uiHandler.sendMessage(msg33);
                }
                break;
            case "BU":
                Logger.log(">>SOCKET BLOCKUSER data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg33 = new Message();
                    msg33.obj = data;
                    msg33.what = 1026;
                    ProfileScreen.messageHandler.sendMessage(msg33);
                }
                if (BuddieScreen.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.obj = data;
                    msg33.what = 1026;
                    BuddieScreen.uiHandler.sendMessage(msg33);
                }
                break;
            case "CA":
                if (Dashboard.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.what = 1165;
                    msg33.obj = data;
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                break;
            case "SC":
                if (Dashboard.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.what = 1166;
                    msg33.obj = data;
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                break;
            case "OC":
                if (Dashboard.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.what = 1125;
                    msg33.obj = data;
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                break;
            // Friend lookup: InviteToPlay when open, otherwise the buddies screen.
            case "FFBU":
                Logger.log(">>SOCKET FINDFRIENDBYUNIQUEID data " + data);
                if (InviteToPlay.handler != null) {
                    Message msg33 = new Message();
                    msg33.obj = data;
                    msg33.what = 1024;
                    InviteToPlay.handler.sendMessage(msg33);
                } else {
                    if (BuddieScreen.uiHandler != null) {
                        Message msg33 = new Message();
                        msg33.obj = data;
                        msg33.what = 1024;
                        BuddieScreen.uiHandler.sendMessage(msg33);
                    }
                }
                break;
            // Mini game start: forwarded when MiniGame is open; otherwise Dashboard gets 1058 and
            // MiniGame is started with the payload.
            case "SSAH": {
                Logger.log(">>SOCKET STARTSPADEANDHEARTGAME data " + data);
                Message msg33 = new Message();
                msg33.what = 1050;
                msg33.obj = data;
                if (MiniGame.messageHandler != null) {
                    MiniGame.messageHandler.sendMessage(msg33);
                } else {
                    Dashboard.uiHandler.sendEmptyMessage(1058);

                    Intent intent3 = new Intent(activity, MiniGame.class);
                    intent3.putExtra("data", msg33.obj.toString());
                    activity.startActivity(intent3);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                }
                break;
            }
            case "SU": {
                Logger.log(">>SOCKET  UPDATESETTING");
                Message msg33 = new Message();
                msg33.what = 1075;
                msg33.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                break;
            }
            // Tournament data: Dashboard gets 1058 first. The data goes to Tournament if open;
            // otherwise it is kept as rejoinJson with isTutorialActive set.
            case "TD":
                Logger.log(">>SOCKET  TOURNAMENTDATA " + data + " activity " + PrefrenceManager.sessionActive);
                counter = 0;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendEmptyMessage(1058);
                }
                if (Tournament.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.what = 1080;
                    msg33.obj = data;
                    Tournament.uiHandler.sendMessage(msg33);
                } else {
                    Logger.log(">>SOCKET  Tournament handle null che activity " + PrefrenceManager.sessionActive);
                    AppUtils.isSelected = false;
                    AppUtils.isTutorialActive = true;
                    AppUtils.rejoinJson = data;
                    // A Tournament screen is only started while the session is active. Otherwise
                    // rejoinJson is left for later.
                    if (PrefrenceManager.sessionActive) {
                        AppUtils.isTableVisible = false;

                        Intent intent4 = new Intent(context, Tournament.class);
                        intent4.putExtra("data", data);
                        context.startActivity(intent4);
                        activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    }
                    // Sent whether or not Tournament was started.
                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                        AppUtils.handler.sendEmptyMessage(1059);
                    }
                }
                break;
            case "SDC": {
                Message msg531 = new Message();
                msg531.what = 1015;
                msg531.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg531);
                }
                break;
            }
            // Forwarded to Playing, or to ThemeActivity if there is no Playing, and to Dashboard
            // as well.
            case "MCI":
                if (Playing.handler != null) {
                    Message msg557 = new Message();
                    msg557.what = 1115;
                    msg557.obj = data;
                    Playing.handler.sendMessage(msg557);
                } else {
                    if (ThemeActivity.uiHandler != null) {
                        Message msg557 = new Message();
                        msg557.what = 1115;
                        msg557.obj = data;
                        ThemeActivity.uiHandler.sendMessage(msg557);
                    }
                }
                if (Dashboard.uiHandler != null) {
                    Message msg557 = new Message();
                    msg557.what = 1115;
                    msg557.obj = data;
                    Dashboard.uiHandler.sendMessage(msg557);
                }
                break;
            // Always starts DailyBonus. When the session is inactive it also sets
            // Dashboard.billingReady and sends 1058.
            case "MDB": {
                Logger.log(">>SOCKET MYDAILYBONUS data " + data);
                Intent intent7 = new Intent(context, DailyBonus.class);
                intent7.putExtra("data", data);
                context.startActivity(intent7);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                if (!PrefrenceManager.sessionActive) {
                    Dashboard.billingReady = true;
                    Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                    AppUtils.handler.sendEmptyMessage(1058);
                }
                break;
            }
            case "OFC": {
                Logger.log(">>SOCKET ONLINEFRIENDCOUNTER data " + data);
                Message msg82 = new Message();
                msg82.what = 1056;
                msg82.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg82);
                }
                break;
            }
            case "SFR": {
                Logger.log(">>SOCKET SENDFRIENDREQUEST data " + data);
                Message msg923 = new Message();
                msg923.what = 1064;
                msg923.obj = data;
                if (ProfileScreen.messageHandler != null) {
                    ProfileScreen.messageHandler.sendMessage(msg923);
                } else {
                    if (BuddieScreen.uiHandler != null) {
                        BuddieScreen.uiHandler.sendMessage(msg923);
                    }
                }
                break;
            }
            case "RF":
                Logger.log(">>SOCKET REMOVEFRIEND data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg22 = new Message();
                    msg22.what = 1022;
                    msg22.obj = data;
                    ProfileScreen.messageHandler.sendMessage(msg22);
                }
                break;
            case "UGH": {
                Handler mainHandler = Dashboard.uiHandler;
                if (mainHandler != null) {
                    mainHandler.sendEmptyMessage(1058);
                }
                Logger.log(">>SOCKET USERGOLDHISTORY data " + data);
                Intent intent11 = new Intent(context, ChipsHistory.class);
                intent11.putExtra("data", data);
                context.startActivity(intent11);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;
            }
            case "TTIMER":
                Logger.log(">>SOCKET  TOURNAMENTTIMER " + data);
                if (Playing.handler != null) {
                    Message msg23 = new Message();
                    msg23.what = 1085;
                    msg23.obj = data;
                    Playing.handler.sendMessage(msg23);
                }
                break;
            case "TE": {
                Message msg2211 = new Message();
                msg2211.what = 1013;
                msg2211.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg2211);
                }
                break;
            }
            case "PFCD": {
                Message msg22111 = new Message();
                msg22111.what = 1008;
                msg22111.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg22111);
                }
                break;
            }
            case "PFOD": {
                Message msg221111 = new Message();
                msg221111.what = 1009;
                msg221111.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg221111);
                }
                break;
            }
            // While AppUtils.isSyncing is true, the profile is not opened and only 1058 is sent.
            case "MP":
                Logger.log(">>SOCKET myprofile data " + data + " \n " + AppUtils.isSyncing);
                if (AppUtils.isSyncing) {
                    AppUtils.handler.sendEmptyMessage(1058);
                } else {
                    Intent intent22 = new Intent(context, ProfileScreen.class);
                    intent22.putExtra("data", data);
                    context.startActivity(intent22);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            case "UBU":
                Logger.log(">>SOCKET UNBLOCKUSER data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg991 = new Message();
                    msg991.obj = data;
                    msg991.what = 1025;
                    ProfileScreen.messageHandler.sendMessage(msg991);
                }
                if (BuddieScreen.uiHandler != null) {
                    Message msg992 = new Message();
                    msg992.obj = data;
                    msg992.what = 1025;
                    BuddieScreen.uiHandler.sendMessage(msg992);
                }
                break;
            case "SM":
                if (ThemeActivity.uiHandler != null) {
                    Message msg991 = new Message();
                    msg991.what = 1114;
                    msg991.obj = data;
                    ThemeActivity.uiHandler.sendMessage(msg991);
                }
                if (Dashboard.uiHandler != null) {
                    Message msg992 = new Message();
                    msg992.what = 1114;
                    msg992.obj = data;
                    Dashboard.uiHandler.sendMessage(msg992);
                }
                break;
            // Buddies list: forwarded if the screen is open, otherwise the screen is started. 1058
            // is sent only on API levels above 26.
            case "BH": {
                Logger.log(">>SOCKET BUDDIES data " + data);
                Message msg31 = new Message();
                msg31.obj = data;
                msg31.what = 1027;
                if (BuddieScreen.uiHandler != null) {
                    Logger.log(">>SOCKET condition 1");
                    BuddieScreen.uiHandler.sendMessage(msg31);
                } else {
                    Logger.log(">>SOCKET condition 4");
                    Intent intent = new Intent(context, BuddieScreen.class);
                    intent.putExtra("data", data);
                    context.startActivity(intent);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (Build.VERSION.SDK_INT > 26) {
                        if (AppUtils.handler != null) {
                            Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                            AppUtils.handler.sendEmptyMessage(1058);
                        }
                    }
                }

                break;
            }
            // Clears isTableFull and lastMessage before routing to Playing and Dashboard.
            case "MC":
                AppUtils.isTableFull = false;
                AppUtils.lastMessage = "";
                if (Playing.handler != null) {
                    Message msg992 = new Message();
                    msg992.what = 1119;
                    msg992.obj = data;
                    Playing.handler.sendMessage(msg992);
                }
                if (Dashboard.uiHandler != null) {
                    Message msg993 = new Message();
                    msg993.what = 1119;
                    msg993.obj = data;
                    Dashboard.uiHandler.sendMessage(msg993);
                }
                break;
            case "UUP":
                Logger.log(">>SOCKET UPDATEUSERPROFILE data " + data);
                if (ProfileScreen.messageHandler != null) {
                    Message msg919 = new Message();
                    msg919.what = 1043;
                    msg919.obj = data;
                    ProfileScreen.messageHandler.sendMessage(msg919);
                } else {
                    if (Dashboard.uiHandler != null) {
                        Message msg999 = new Message();
                        msg999.what = 1043;
                        msg999.obj = data;
                        Dashboard.uiHandler.sendMessage(msg999);
                    }
                }
                break;
            case "GCB":
                Logger.log(">>SOCKET  GetCodeBonus data " + data);
                if (Dashboard.uiHandler != null) {
                    Message msg99 = new Message();
                    msg99.what = 1108;
                    msg99.obj = data;
                    Dashboard.uiHandler.sendMessage(msg99);
                }
                break;
            // Keeps the inner "data" object as text in AppUtils.lastMessage for later screens. TU,
            // MC and MTO clear it again.
            case "MD":
                try {
                    JSONObject object = new JSONObject(data);
                    AppUtils.lastMessage = object.getJSONObject("data").toString();
                } catch (JSONException ex) {
                    GameEvents.reportException(context, ">>SOCKET ", "MISSIONDATA", ex);
                    ex.printStackTrace();
                }
                break;
            case "TA":
                if (HollywoodTable.gameHandler != null) {
                    Message msg919 = new Message();
                    msg919.obj = data;
                    msg919.what = 1141;
                    HollywoodTable.gameHandler.sendMessage(msg919);
                }
                break;
            case "GSEO":
                if (GoldStore.messageHandler != null) {
                    Message msg91 = new Message();
                    msg91.obj = data;
                    msg91.what = 1110;
                    GoldStore.messageHandler.sendMessage(msg91);
                }
                break;
            case "UVL":
                Logger.log(">>SOCKET UPDATEVIPLEVEL " + data);
                if (Dashboard.uiHandler != null) {
                    Message msg991 = new Message();
                    msg991.what = 1074;
                    msg991.obj = data;
                    Dashboard.uiHandler.sendMessage(msg991);
                }
                break;
            case "UVLP":
                Logger.log(">>SOCKET  UPDATEVIPLEVELPOINT " + data);
                if (Dashboard.uiHandler != null) {
                    Message msg991 = new Message();
                    msg991.what = 1077;
                    msg991.obj = data;
                    Dashboard.uiHandler.sendMessage(msg991);
                }
                break;
            case "GLS":
                if (DailySpinEvent.handler != null) {
                    Message msg991 = new Message();
                    msg991.what = 1159;
                    msg991.obj = data;
                    DailySpinEvent.handler.sendMessage(msg991);
                } else {
                    Intent intent91 = new Intent(context, DailySpinEvent.class);
                    intent91.putExtra("data", data);
                    activity.startActivity(intent91);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);

                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            // Win result: forwarded to Playing when open. Otherwise one of two branches turns it
            // into a 1059 or a result flag, depending on whether an event screen is open while the
            // session is inactive.
            case "WIN": {
                Message msg9 = new Message();
                msg9.what = 1012;
                msg9.obj = data;

                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg9);
                } else {
                    // Taken only with the session inactive and at least one of Tournament,
                    // LeagueMaster or Event10 open; the rejoin state is cleared first.
                    if (!PrefrenceManager.sessionActive && (Tournament.uiHandler != null || LeagueMaster.uiHandler != null || Event10.handler != null)) {
                        Logger.log(">>SOCKET  Mapping ma che winner thai gyo tournament ");
                        AppUtils.isSwipeEnabled = false;
                        AppUtils.isSelected = false;
                        AppUtils.isTutorialActive = false;
                        AppUtils.rejoinJson = "";

                        try {
                            JSONObject object3 = new JSONObject(data);
                            JSONArray array = object3.getJSONArray("data");

                            // A "winnercount" of 2 only closes the first open of Tournament,
                            // Event10 and LeagueMaster, in that order, and returns.
                            if (object3.getInt("winnercount") == 2) {
                                if (Tournament.uiHandler != null) {
                                    Tournament.uiHandler.sendEmptyMessage(1059);
                                    return;
                                } else if (Event10.handler != null) {
                                    Event10.handler.sendEmptyMessage(1059);
                                    return;
                                } else if (LeagueMaster.uiHandler != null) {
                                    LeagueMaster.uiHandler.sendEmptyMessage(1059);
                                    return;
                                }
                            }

                            // Only this user's entry counts; the loop stops at the first match. If
                            // there is no match, nothing is sent.
                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("uid").equals(PrefrenceManager.getUid())) {
                                    // A tournament loss ("w" not 1) sends Dashboard "0" as 1124. A
                                    // tournament win matches neither branch here and sends
                                    // nothing.
                                    if (object3.getBoolean("isTournament") && array.getJSONObject(i).getInt("w") != 1) {
                                        Logger.log(">>SOCKET  Tournament ni win ma handle thau");
                                        if (AppUtils.handler != null) {
                                            AppUtils.handler.sendEmptyMessage(1059);
                                        }

                                        if (Dashboard.uiHandler != null) {
                                            Message msg33 = new Message();
                                            msg33.what = 1124;
                                            msg33.obj = "0";
                                            Dashboard.uiHandler.sendMessage(msg33);
                                        }
                                    } else if (object3.getInt("isleague") != 0) {
                                        // A league result sends Dashboard 1155 with "1" for w == 1
                                        // and "0" otherwise.
                                        Logger.log(">>SOCKET  League ni win ma handle thau");

                                        if (AppUtils.handler != null) {
                                            AppUtils.handler.sendEmptyMessage(1059);
                                        }

                                        if (Dashboard.uiHandler != null) {
                                            Message msg33 = new Message();
                                            msg33.what = 1155;
                                            if (array.getJSONObject(i).getInt("w") == 1) {
                                                msg33.obj = "1";
                                            } else {
                                                msg33.obj = "0";
                                            }

                                            Dashboard.uiHandler.sendMessage(msg33);
                                        }
                                    }
                                    break;
                                }
                            }
                        } catch (JSONException ex) {
                            GameEvents.reportException(context, ">>SOCKET ", "WIN 1", ex);
                            ex.printStackTrace();
                        }

                    } else {
                        // Taken when the session is active or no event screen is open.
                        Logger.log(">>SOCKET  Win ma end ma called");
                        try {
                            JSONObject object3 = new JSONObject(data);
                            JSONArray array = object3.getJSONArray("data");

                            boolean isWin = false;

                            // isWin is true only when this user's entry has "w" 1. For example,
                            // data [{uid:"a",w:1},{uid:me,w:0}] gives false.
                            for (int i = 0; i < array.length(); i++) {
                                if (array.getJSONObject(i).getString("uid").equals(PrefrenceManager.getUid())
                                        && array.getJSONObject(i).getInt("w") == 1) {
                                    isWin = true;
                                    break;
                                }

                            }

                            // "isleague" is required here; if it is missing, getInt throws and the
                            // whole case is reported.
                            if (object3.getInt("isleague") != 0) {
                                if (Dashboard.uiHandler != null) {
                                    Message msg33 = new Message();
                                    msg33.what = 1155;
                                    if (isWin) {
                                        msg33.obj = "1";
                                    } else {
                                        msg33.obj = "0";
                                    }
                                    Dashboard.uiHandler.sendMessage(msg33);
                                }
                                return;
                            }

                            // A tournament loss closes Tournament and sends Dashboard "0" as 1124.
                            // A tournament win sends nothing.
                            if (object3.getBoolean("isTournament") && !isWin) {
                                Logger.log(">>SOCKET  Tournament ni win ma handle thau");
                                if (Tournament.uiHandler != null) {
                                    Tournament.uiHandler.sendEmptyMessage(1059);
                                } else if (Playing.handler != null) {
                                    Playing.handler.sendEmptyMessage(1059);
                                }

                                if (Dashboard.uiHandler != null) {
                                    Message msg33 = new Message();
                                    msg33.what = 1124;
                                    msg33.obj = "0";
                                    Dashboard.uiHandler.sendMessage(msg33);
                                }
                            }
                        } catch (JSONException ex) {
                            GameEvents.reportException(context, ">>SOCKET ", "WIN 2", ex);
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
            case "LTD":
                Logger.log(">>SOCKET  Get Lotto details " + data);
                if (LottoLandScreen.lottoHandler != null) {
                    Message msg13 = new Message();
                    msg13.what = 1126;
                    msg13.obj = data;
                    LottoLandScreen.lottoHandler.sendMessage(msg13);
                }
                break;
            // Dashboard gets a copy made with copyFrom. The original goes to Playing, or to
            // DailySpinEvent if there is no Playing, so no Message object is queued twice.
            case "LSE": {
                Message msg777 = new Message();
                msg777.what = 1160;
                msg777.obj = data;
                if (Dashboard.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.copyFrom(msg777);
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg777);
                } else {
                    if (DailySpinEvent.handler != null) {
                        DailySpinEvent.handler.sendMessage(msg777);
                    }
                }
                break;
            }
            case "LST": {
                Message msg7777 = new Message();
                msg7777.what = 1158;
                msg7777.obj = data;
                if (Dashboard.uiHandler != null) {
                    Message msg33 = new Message();
                    msg33.copyFrom(msg7777);
                    Dashboard.uiHandler.sendMessage(msg33);
                }
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg7777);
                } else {
                    if (DailySpinEvent.handler != null) {
                        DailySpinEvent.handler.sendMessage(msg7777);
                    }
                }

                break;
            }
            // Forwarded to Playing if open; otherwise tried once after 1000 ms on
            // AppUtils.handler.
            case "LS":
                if (Playing.handler != null) {
                    Message msg155 = new Message();
                    msg155.what = 1157;
                    msg155.obj = data;
                    Playing.handler.sendMessage(msg155);
                } else {
                    AppUtils.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Playing.handler != null) {
                                Message msg15 = new Message();
                                msg15.what = 1157;
                                msg15.obj = data;
                                Playing.handler.sendMessage(msg15);
                            }
                        }
                    }, 1000);
                }
                break;
            case "GCTGEMS":
                Logger.log(">>SOCKET  GOLDCONVERTTOGEMS " + data);
                if (GemsConverter.mainHandler != null) {
                    Message msg15 = new Message();
                    msg15.what = 1145;
                    msg15.obj = data;
                    GemsConverter.mainHandler.sendMessage(msg15);
                }
                break;
            // Forwarded to Playing if open; otherwise a copy is tried once more after 500 ms.
            case "SPC": {
                Message msg131 = new Message();
                msg131.what = 1010;
                msg131.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg131);
                } else {
                    Message msg33 = new Message();
                    msg33.copyFrom(msg131);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Playing.handler != null) {
                                Playing.handler.sendMessage(msg33);
                            }
                        }
                    }, 500);
                }
                break;
            }
            case "STC":
                if (Dashboard.uiHandler != null) {
                    Message msg13 = new Message();
                    msg13.what = 1167;
                    msg13.obj = data;
                    Dashboard.uiHandler.sendMessage(msg13);
                }
                break;
            case "PlaySPIN":
                if (DailySpinEvent.handler != null) {
                    Message msg15 = new Message();
                    msg15.obj = data;
                    msg15.what = 1162;
                    DailySpinEvent.handler.sendMessage(msg15);
                }
                break;
            case "RGR":
                Logger.log(">>SOCKET  REMOVEGLOBALROOM ");
                if (LiveTable.messageHandler != null) {
                    LiveTable.messageHandler.sendEmptyMessage(1098);
                }
                break;
            case "GLL": {
                Logger.log(">>SOCKET  Get Lotto List " + data);
                Intent intent12 = new Intent(context, LottoLandScreen.class);
                intent12.putExtra("data", data);
                context.startActivity(intent12);
                activity.overridePendingTransition(R.anim.transition_in, 0);
                if (Build.VERSION.SDK_INT > 26) {
                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            }
            // Only the first open of Playing, LottoLandScreen and QuestActivity gets 1140.
            case "QDU":
                if (Playing.handler != null) {
                    Playing.handler.sendEmptyMessage(1140);
                } else if (LottoLandScreen.lottoHandler != null) {
                    LottoLandScreen.lottoHandler.sendEmptyMessage(1140);
                } else if (QuestActivity.messageHandler != null) {
                    QuestActivity.messageHandler.sendEmptyMessage(1140);
                }
                break;
            // Goes to Playing or LottoLandScreen, whichever comes first, and separately to
            // Dashboard.
            case "QC":
                if (Playing.handler != null) {
                    Message msg17 = new Message();
                    msg17.what = 1137;
                    msg17.obj = data;
                    Playing.handler.sendMessage(msg17);
                } else {
                    if (LottoLandScreen.lottoHandler != null) {
                        Message msg17 = new Message();
                        msg17.what = 1137;
                        msg17.obj = data;
                        LottoLandScreen.lottoHandler.sendMessage(msg17);
                    }
                }
                if (Dashboard.uiHandler != null) {
                    Message msg17 = new Message();
                    msg17.what = 1137;
                    msg17.obj = data;
                    Dashboard.uiHandler.sendMessage(msg17);
                }
                break;
            case "QD":
                if (Playing.handler != null) {
                    Message msg18 = new Message();
                    msg18.what = 1135;
                    msg18.obj = data;
                    Playing.handler.sendMessage(msg18);
                } else {
                    if (LottoLandScreen.lottoHandler != null) {
                        Message msg18 = new Message();
                        msg18.what = 1135;
                        msg18.obj = data;
                        LottoLandScreen.lottoHandler.sendMessage(msg18);
                    }
                }
                break;
            case "QI":
                if (Playing.handler != null) {
                    Message msg181 = new Message();
                    msg181.what = 1136;
                    msg181.obj = data;
                    Playing.handler.sendMessage(msg181);
                } else {
                    if (LottoLandScreen.lottoHandler != null) {
                        Message msg181 = new Message();
                        msg181.what = 1136;
                        msg181.obj = data;
                        LottoLandScreen.lottoHandler.sendMessage(msg181);
                    }
                }
                break;
            case "LOT":
                if (ThemeActivity.uiHandler != null) {
                    Message msg1x11 = new Message();
                    msg1x11.what = 1118;
                    msg1x11.obj = data;
                    ThemeActivity.uiHandler.sendMessage(msg1x11);
                } else {
                    Intent intent31 = new Intent(activity, ThemeActivity.class);
                    intent31.putExtra("data", data);
                    activity.startActivity(intent31);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);

                    if (Build.VERSION.SDK_INT > 26) {
                        if (AppUtils.handler != null) {
                            Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                            AppUtils.handler.sendEmptyMessage(1058);
                        }
                    }
                }
                break;
            // Playing, if open, gets 1058. While syncing, the case returns before InviteToPlay is
            // started.
            case "ITPL": {
                Logger.log(">>SOCKET data in handler " + data + "\n" + AppUtils.isSyncing);
                if (Playing.handler != null) {
                    Playing.handler.sendEmptyMessage(1058);
                }

                if (AppUtils.isSyncing) {
                    return;
                }
                Intent intent33 = new Intent(context, InviteToPlay.class);
                intent33.putExtra("data", data);
                context.startActivity(intent33);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                break;
            }
            case "CDB":
                Logger.log(">>SOCKET COLLECTDAILYBONUS data " + data);
                if (DailyBonus.handler != null) {
                    Message msg12 = new Message();
                    msg12.what = 1041;
                    msg12.obj = data;
                    DailyBonus.handler.sendMessage(msg12);
                }
                break;
            case "LOTS":
                if (LiveTable.messageHandler != null) {
                    Message msg2 = new Message();
                    msg2.what = 1121;
                    msg2.obj = data;
                    LiveTable.messageHandler.sendMessage(msg2);
                }
                break;
            // Playing tables are ignored while AppUtils.isConnected is true, which GTI sets once
            // the user is at a table.
            case "LOPT":
                Logger.log(">>SOCKET  flag " + AppUtils.isConnected + " LISTOFPLAYINGTABLE data " + data);
                if (!AppUtils.isConnected) {
                    if (LiveTable.messageHandler != null) {
                        Message msg2 = new Message();
                        msg2.what = 1097;
                        msg2.obj = data;
                        LiveTable.messageHandler.sendMessage(msg2);
                    } else {
                        // Acts as a one-time latch: the first time, it is set and LiveTable may be
                        // started. This class never clears it, so later lists without an open
                        // LiveTable are ignored.
                        if (!AppUtils.isVibrating) {
                            AppUtils.isVibrating = true;
                            if (Dashboard.uiHandler != null) {
                                Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                                Dashboard.uiHandler.sendEmptyMessage(1058);
                            }

                            try {
                                // LiveTable is started only when the inner "data" object has a
                                // "table" key.
                                if (new JSONObject(data).getJSONObject("data").has("table")) {
                                    Intent intent2 = new Intent(activity, LiveTable.class);
                                    intent2.putExtra("data", data);
                                    context.startActivity(intent2);
                                    intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                                }

                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                break;
            // Lotto table info: forwarded if open, otherwise LottoLandScreen is started. 1058 goes
            // out on API levels above 26 in both cases.
            case "LLTI":
                Logger.log(">>SOCKET  Get LOTTOLANDTABLEINFO " + data);
                if (LottoLandScreen.lottoHandler != null) {
                    Message msg20 = new Message();
                    msg20.what = 1128;
                    msg20.obj = data;
                    LottoLandScreen.lottoHandler.sendMessage(msg20);
                } else {
                    Intent intent16 = new Intent(context, LottoLandScreen.class);
                    intent16.putExtra("data", data);
                    context.startActivity(intent16);
                    activity.overridePendingTransition(R.anim.transition_in, 0);
                }
                if (Build.VERSION.SDK_INT > 26) {
                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            case "OTN":
                Logger.log(">>SOCKET  Get OpenTicketNumber " + data);
                if (LottoLandScreen.lottoHandler != null) {
                    Message msg21 = new Message();
                    msg21.what = 1127;
                    msg21.obj = data;
                    LottoLandScreen.lottoHandler.sendMessage(msg21);
                }
                break;
            // Quest data goes to the first open of Playing, LottoLandScreen and QuestActivity; if
            // none is open, QuestActivity is started.
            case "GQD":
                if (Playing.handler != null) {
                    Message msg21 = new Message();
                    msg21.what = 1129;
                    msg21.obj = data;
                    Playing.handler.sendMessage(msg21);
                } else if (LottoLandScreen.lottoHandler != null) {
                    Message msg21 = new Message();
                    msg21.what = 1129;
                    msg21.obj = data;
                    LottoLandScreen.lottoHandler.sendMessage(msg21);
                } else if (QuestActivity.messageHandler != null) {
                    Message msg21 = new Message();
                    msg21.what = 1129;
                    msg21.obj = data;
                    QuestActivity.messageHandler.sendMessage(msg21);
                } else {
                    Intent intent183 = new Intent(context, QuestActivity.class);
                    intent183.putExtra("data", data);
                    activity.startActivity(intent183);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                }

                break;
            case "SHG": {
                Intent intent25 = new Intent(context, HollywoodTable.class);
                intent25.putExtra("data", data);
                context.startActivity(intent25);
                activity.overridePendingTransition(R.anim.transition_in, 0);
                if (Build.VERSION.SDK_INT > 26) {
                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            }
            case "GTIFL":
                Logger.log(">>SOCKET  GTIFL " + data);
                if (LeagueMaster.uiHandler != null) {
                    Message msg25 = new Message();
                    msg25.what = 1147;
                    msg25.obj = data;
                    LeagueMaster.uiHandler.sendMessage(msg25);
                } else if (Event10.handler != null) {
                    Message msg25 = new Message();
                    msg25.what = 1147;
                    msg25.obj = data;
                    Event10.handler.sendMessage(msg25);
                }
                break;
            case "JTFL":
                Logger.log(">>SOCKET  JTFL " + data);
                if (LeagueMaster.uiHandler != null) {
                    Message msg259 = new Message();
                    msg259.what = 1148;
                    msg259.obj = data;
                    LeagueMaster.uiHandler.sendMessage(msg259);
                } else if (Event10.handler != null) {
                    Message msg259 = new Message();
                    msg259.what = 1148;
                    msg259.obj = data;
                    Event10.handler.sendMessage(msg259);
                }
                break;
            case "LUP": {
                Logger.log(">>SOCKET LEVELUP data " + data);
                Message msg19 = new Message();
                msg19.what = 1049;
                msg19.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg19);
                }
                break;
            }
            // Logged in elsewhere: Dashboard gets 1057 and the multi-login popup is shown before
            // the socket is closed.
            case "ODL":
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendEmptyMessage(1057);
                }
                // Set before disconnectSocket so the disconnect listener does not start
                // handleReconnect.
                AppUtils.isTableJoined = true;
                showMultiLoginPopup();
                disconnectSocket();
                break;
            // Signup/session data. Only the first SP after handleReconnect clears isRated is
            // handled; later ones return at once.
            case "SP": {
                if (AppUtils.isRated) {
                    Logger.log(">>SOCKET  signup gotten.");
                    if (Dashboard.uiHandler == null || SplashScreen.mainHandler == null || LogIn.handler == null) {
                        Logger.log(">>SOCKET  badha na handler null che.");
                    }
                    return;
                }
                // Closes the connection-loss popup, since a working session has come back.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Clearing isVideoReady lets sendEvent send normally again. On its next tick the
                // reconnect window sees this, stops, and restarts the idle timer.
                AppUtils.isVideoReady = false;
                AppUtils.isTableJoined = false;
                // Blocks further SP responses until the next handleReconnect clears this flag.
                AppUtils.isRated = true;
                AppUtils.signupData = data;
                if (loader != null && loader.isShowing) {
                    Logger.log(">>SOCKET  loader show ");
                    loader.dismiss();
                }
                // Delivered to only the first open of SplashScreen, LogIn and Dashboard. If none
                // is open, Dashboard is started with the payload as "SPDATA".
                Message msg40 = new Message();
                msg40.what = 1001;
                msg40.obj = data;
                if (SplashScreen.mainHandler != null) {
                    SplashScreen.mainHandler.sendMessage(msg40);
                } else if (LogIn.handler != null) {
                    LogIn.handler.sendMessage(msg40);
                } else if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg40);
                    if (GoldStore.messageHandler != null) {
                        GoldStore.messageHandler.sendEmptyMessage(1111);
                    }
                } else {
                    Intent intent40 = new Intent(activity, Dashboard.class);
                    intent40.putExtra("SPDATA", data);
                    activity.startActivity(intent40);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (SplashScreen.mainHandler != null) {
                        SplashScreen.mainHandler.sendEmptyMessage(1059);
                    }
                }
                // AppUtils.handler gets 1058 on every path that handled this SP.
                if (AppUtils.handler != null) {
                    AppUtils.handler.sendEmptyMessage(1058);
                }
                break;
            }
            case "WWL": {
                Logger.log(">>SOCKET WEEKLYWINNERLIST data " + data);
                Intent i29 = new Intent(context, WeeklyWinner.class);
                i29.putExtra("data", data);
                context.startActivity(i29);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                if (Build.VERSION.SDK_INT > 26) {
                    if (AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            }
            case "WWV":
                Logger.log(">>SOCKET WEEKLYWINNERVIEW data " + data);
                if (Dashboard.uiHandler != null) {
                    Message m45 = new Message();
                    m45.what = 1034;
                    m45.obj = data;
                    Dashboard.uiHandler.sendMessage(m45);
                }
                break;
            case "MBV": {
                Logger.log(">>SOCKET  MYBOOTVALUE " + data);
                Message msg9101 = new Message();
                msg9101.what = 1100;
                msg9101.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg9101);
                }
                break;
            }
            case "GGL":
                Logger.log(">>SOCKET GETGIFTDATA data " + data);
                if (Playing.handler != null) {
                    Message msg10 = new Message();
                    msg10.what = 1039;
                    msg10.obj = data;
                    Playing.handler.sendMessage(msg10);
                }
                break;
            case "SGTU":
                Logger.log(">>SOCKET SENDGIFTTOUSER data " + data);
                if (Playing.handler != null) {
                    Message msg10 = new Message();
                    msg10.what = 1040;
                    msg10.obj = data;
                    Playing.handler.sendMessage(msg10);
                }
                break;
            // Second-round join: forwarded to Tournament if open; otherwise retried once after 500
            // ms.
            case "SRJU":
                Logger.log(">>SOCKET  SECONDROUNDJOINTUSER " + data);
                if (Tournament.uiHandler != null) {
                    Message ms = new Message();
                    ms.what = 1087;
                    ms.obj = data;
                    Tournament.uiHandler.sendMessage(ms);
                } else {

                    Logger.log(">>SOCKET  SRJU ma hold devanu che.");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Message ms = new Message();
                            ms.what = 1087;
                            ms.obj = data;
                            if (Tournament.uiHandler != null) {
                                Tournament.uiHandler.sendMessage(ms);
                            }
                        }
                    }, 500);
                }
                break;
            case "UNEG": {
                Logger.log(">>SOCKET  UPDATENORMALENTRYGOLD ");
                Message mssg1 = new Message();
                mssg1.what = 1101;
                mssg1.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(mssg1);
                }
                break;
            }
            case "UENG": {
                Logger.log(">>SOCKET  UPDATEeNTRYGOLD ");
                Message mssg11 = new Message();
                mssg11.what = 1099;
                mssg11.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(mssg11);
                }
                break;
            }
            case "UserTurn": {
                Logger.log(">>SOCKET USERTURN data " + data);
                Message msg41 = new Message();
                msg41.what = 1045;
                msg41.obj = data;
                if (MiniGame.messageHandler != null) {
                    MiniGame.messageHandler.sendMessage(msg41);
                }
                break;
            }
            case "EO":
                Logger.log(">>SOCKET  EXTRAOFFER data " + data);
                if (GoldStore.messageHandler != null) {
                    Message msg42 = new Message();
                    msg42.what = 1106;
                    msg42.obj = data;
                    GoldStore.messageHandler.sendMessage(msg42);
                }
                if (Dashboard.uiHandler != null) {
                    Message msg42 = new Message();
                    msg42.what = 1106;
                    msg42.obj = data;
                    Dashboard.uiHandler.sendMessage(msg42);
                }
                break;
            case "IS":
                Logger.log(">>SOCKET INDEXSCREEN data " + data);
                if (MessageScreen.handler != null) {
                    Message msg43 = new Message();
                    msg43.obj = data;
                    msg43.what = 1033;
                    MessageScreen.handler.sendMessage(msg43);
                } else {
                    Intent intent43 = new Intent(context, MessageScreen.class);
                    intent43.putExtra("data", data);
                    context.startActivity(intent43);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (Build.VERSION.SDK_INT > 26 && AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            // Table join: Playing first, else Dashboard. With the session inactive, isSwipeEnabled
            // is also set.
            case "JT": {
                Message msg44 = new Message();
                msg44.what = 1003;
                msg44.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg44);
                } else if (Dashboard.uiHandler != null) {
                    Logger.log(">>SOCKET  Background ma che check karo " + PrefrenceManager.sessionActive);
                    if (!PrefrenceManager.sessionActive) {
                        Logger.log(">>SOCKET  playing ma rejoin no call marvano che ");
                        AppUtils.isSwipeEnabled = true;
                    }
                    Message msg45 = new Message();
                    msg45.what = 1003;
                    msg45.obj = data;
                    Dashboard.uiHandler.sendMessage(msg45);
                }
                break;
            }
            // Forwarded to Playing if open; otherwise retried once after 1000 ms with a new
            // Message.
            case "LR":
                if (Playing.handler != null) {
                    Message msg46 = new Message();
                    msg46.what = 1132;
                    msg46.obj = data;
                    Playing.handler.sendMessage(msg46);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Playing.handler != null) {
                                Message msg47 = new Message();
                                msg47.what = 1132;
                                msg47.obj = data;
                                Playing.handler.sendMessage(msg47);
                            }
                        }
                    }, 1000);
                }
                break;
            // Notifications: while syncing with no MessageScreen open, only 1058 is sent.
            // Otherwise MessageScreen is started, or gets 1021 if already open.
            case "ND":
                Logger.log(">>SOCKET notification data " + data + "\n ads open " + AppUtils.isSyncing);
                if (MessageScreen.handler == null) {
                    if (AppUtils.isSyncing) {
                        AppUtils.handler.sendEmptyMessage(1058);
                        return;
                    }
                    Intent intent48 = new Intent(context, MessageScreen.class);
                    intent48.putExtra("data", data);
                    context.startActivity(intent48);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (!PrefrenceManager.sessionActive && AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                } else {
                    Logger.log(">>SOCKET  notification data null malo.");
                    Message msg48 = new Message();
                    msg48.obj = data;
                    msg48.what = 1021;
                    MessageScreen.handler.sendMessage(msg48);
                }
                break;
            // Server restart: the table info is re-registered at once or kept for later.
            case "SR":
                Logger.log(">>SOCKET SERVERRESTART " + data);
                try {
                    JSONObject object = new JSONObject(data).getJSONObject("data");
                    // Suppresses the next offline popup in sendEvent.
                    paused = true;
                    // With an SP already handled and Dashboard open, the table is registered again
                    // through GameEvents.sendRegisterTableInfo with "tbid" and "si".
                    if (AppUtils.isRated && Dashboard.uiHandler != null) {
                        GameEvents.sendRegisterTableInfo(object.getString("tbid"), object.getString("si"));
                    } else {
                        // Otherwise isRejoin, "tbid" and "si" are stored in AppUtils for later.
                        Logger.log(">>SOCKET  bhaila mali gyo bug");
                        AppUtils.isRejoin = true;
                        AppUtils.rejoinTableInfoId = object.getString("tbid");
                        AppUtils.pendingSocketId = object.getString("si");
                    }
                } catch (JSONException ex) {
                    GameEvents.reportException(context, ">>SOCKET ", "SERVERRESTART", ex);
                    ex.printStackTrace();
                }
                break;
            // Dashboard gets a copy. The original goes to the first open of six screens, checked
            // in the order listed.
            case "UG": {
                Message msg49 = new Message();
                msg49.what = 1017;
                msg49.obj = data;
                if (Dashboard.uiHandler != null) {
                    Message msg50 = new Message();
                    msg50.copyFrom(msg49);
                    Dashboard.uiHandler.sendMessage(msg50);
                }
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg49);
                } else if (MessageScreen.handler != null) {
                    MessageScreen.handler.sendMessage(msg49);
                } else if (LeagueMaster.uiHandler != null) {
                    LeagueMaster.uiHandler.sendMessage(msg49);
                } else if (Event10.handler != null) {
                    Event10.handler.sendMessage(msg49);
                } else if (DailySpinEvent.handler != null) {
                    DailySpinEvent.handler.sendMessage(msg49);
                } else if (GemsConverter.mainHandler != null) {
                    GemsConverter.mainHandler.sendMessage(msg49);
                }
                break;
            }
            case "CWA": {
                Message msg52 = new Message();
                msg52.what = 1054;
                msg52.obj = data;
                if (MiniGame.messageHandler != null) {
                    MiniGame.messageHandler.sendMessage(msg52);
                }
                break;
            }
            // Game table info: always clears isWaitingForTable and sets isTableVisible. Then the
            // data is stored for a later rejoin or sent to Playing.
            case "GTI": {
                counter = 0;
                AppUtils.isWaitingForTable = false;
                Logger.log(">>SOCKET flag " + AppUtils.isConnected + " minigame "
                        + AppUtils.isLoading + " Dashboard " + AppUtils.isReady
                        + " activityVisible " + PrefrenceManager.sessionActive + " switchtable "
                        + AppUtils.isSwitchTable);
                AppUtils.isTableVisible = true;
                // With the session inactive, the payload is kept as rejoinJson and sent to Playing
                // if open, and the case returns early.
                if (!PrefrenceManager.sessionActive) {
                    Logger.log(">>SOCKET  Return from background case.");
                    AppUtils.isSelected = true;
                    AppUtils.isTutorialActive = false;
                    AppUtils.rejoinJson = data;
                    if (Playing.handler != null) {
                        Logger.log(">>SOCKET  Playing open che ane background ma gti avo moklo playing ma");
                        Message msg53 = new Message();
                        msg53.what = 1002;
                        msg53.obj = data;
                        Playing.handler.sendMessage(msg53);
                    }
                    if (AppUtils.handler != null) {
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                    return;
                }
                // Active session: any stored rejoin state is discarded.
                AppUtils.isTutorialActive = false;
                AppUtils.isSelected = false;
                AppUtils.rejoinJson = "";
                // Reads isConnected before it is set just below. Only a GTI that arrives outside a
                // game, mini game or dashboard state sends 1059 and 1058.
                if (AppUtils.handler != null && !AppUtils.isLoading
                        && !AppUtils.isConnected && !AppUtils.isReady) {
                    AppUtils.handler.sendEmptyMessage(1059);
                    AppUtils.handler.sendEmptyMessage(1058);
                }
                // Once true, challenge popups and LOPT lists are ignored.
                AppUtils.isConnected = true;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendEmptyMessage(1102);
                }
                Message msg54 = new Message();
                msg54.what = 1002;
                msg54.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg54);
                } else if (!AppUtils.isSwitchTable) {
                    // No Playing and not switching tables: the payload is stored, and Playing is
                    // started only while the session is active.
                    Logger.log(">>SOCKET  Intent called GTI " + PrefrenceManager.sessionActive);
                    AppUtils.isSelected = true;
                    AppUtils.isCollapsed = true;
                    AppUtils.isTutorialActive = false;
                    AppUtils.rejoinJson = data;
                    if (PrefrenceManager.sessionActive) {
                        Intent intent54 = new Intent(context, Playing.class);
                        context.startActivity(intent54);
                        activity.overridePendingTransition(R.anim.transition_in, 0);
                    }
                }
                break;
            }
            // Gold purchase result: clears the stored purchase, sends Dashboard 1058, then routes
            // one Message to the first open screen.
            case "HPG": {
                Logger.log(">>SOCKET HANDLEPAYMENTGOLD data");
                PrefrenceManager.setPurchase("");
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendEmptyMessage(1058);
                }
                Message msg55 = new Message();
                msg55.obj = data;
                if (MessageScreen.handler != null) {
                    msg55.what = 1065;
                    MessageScreen.handler.sendMessage(msg55);
                } else if (GoldStore.messageHandler != null) {
                    msg55.what = 1065;
                    GoldStore.messageHandler.sendMessage(msg55);
                } else if (GemsStore.messageHandler != null) {
                    // GemsStore gets "what" 1066; every other target gets 1065.
                    msg55.what = 1066;
                    GemsStore.messageHandler.sendMessage(msg55);
                } else if (LeagueMaster.uiHandler != null) {
                    msg55.what = 1065;
                    LeagueMaster.uiHandler.sendMessage(msg55);
                } else if (Event10.handler != null) {
                    msg55.what = 1065;
                    Event10.handler.sendMessage(msg55);
                } else {
                    msg55.what = 1065;
                    Dashboard.uiHandler.sendMessage(msg55);
                }
                break;
            }
            // Tournament invitation: Playing gets 1169 when open; otherwise the inner "data"
            // object goes to handlePrivateTournamentChallenge.
            case "IVT":
                Logger.log(">>SOCKET INVITEVIPTOURNAMENT data " + data);
                if (Playing.handler != null) {
                    Message msg56 = new Message();
                    msg56.what = 1169;
                    msg56.obj = data;
                    Playing.handler.sendMessage(msg56);
                } else {
                    try {
                        handlePrivateTournamentChallenge(new JSONObject(data).getJSONObject("data").toString());
                    } catch (JSONException ex) {
                        GameEvents.reportException(context, ">>SOCKET ", "INVITETOPLAYINGPOPUP", ex);
                        ex.printStackTrace();
                    }
                }
                break;
            case "LLA":
                if (LeagueMaster.uiHandler != null) {
                    Message msg57 = new Message();
                    msg57.what = 1146;
                    msg57.obj = data;
                    LeagueMaster.uiHandler.sendMessage(msg57);
                }
                break;
            // Clears isTableFull and lastMessage, then sends a separate Message to each open
            // screen among ThemeActivity, Dashboard and Playing.
            case "MTO":
                AppUtils.isTableFull = false;
                AppUtils.lastMessage = "";
                if (ThemeActivity.uiHandler != null) {
                    Message msg58 = new Message();
                    msg58.what = 1117;
                    msg58.obj = data;
                    ThemeActivity.uiHandler.sendMessage(msg58);
                }
                if (Dashboard.uiHandler != null) {
                    Message msg58 = new Message();
                    msg58.what = 1117;
                    msg58.obj = data;
                    Dashboard.uiHandler.sendMessage(msg58);
                }
                if (Playing.handler != null) {
                    Message msg58 = new Message();
                    msg58.what = 1117;
                    msg58.obj = data;
                    Playing.handler.sendMessage(msg58);
                }
                break;
            case "OUP":
                Logger.log(">>SOCKET Opponentuserprofile data " + data + " \n " + AppUtils.isSyncing);
                if (AppUtils.isSyncing) {
                    AppUtils.handler.sendEmptyMessage(1058);
                } else {
                    Intent intent59 = new Intent(context, ProfileScreen.class);
                    intent59.putExtra("data", data);
                    context.startActivity(intent59);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    if (Build.VERSION.SDK_INT > 26 && AppUtils.handler != null) {
                        Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                        AppUtils.handler.sendEmptyMessage(1058);
                    }
                }
                break;
            // Forwarded to Playing if open; otherwise the same, not yet sent Message is retried
            // once after 1000 ms.
            case "SMC": {
                Message msg60 = new Message();
                msg60.what = 1005;
                msg60.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg60);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Playing.handler != null) {
                                Playing.handler.sendMessage(msg60);
                            }
                        }
                    }, 1000);
                }
                break;
            }
            case "TTE":
                if (Playing.handler != null) {
                    Message msg61 = new Message();
                    msg61.what = 1074;
                    msg61.obj = data;
                    Playing.handler.sendMessage(msg61);
                }
                break;
            // Dashboard and AppUtils.handler each get their own Message.
            case "UGE":
                if (Dashboard.uiHandler != null) {
                    Message msg62 = new Message();
                    msg62.what = 1055;
                    msg62.obj = data;
                    Dashboard.uiHandler.sendMessage(msg62);
                }
                if (AppUtils.handler != null) {
                    Message msg62 = new Message();
                    msg62.what = 1055;
                    msg62.obj = data;
                    AppUtils.handler.sendMessage(msg62);
                }
                break;
            // PrivateTable, if open, gets the data, and Dashboard gets 1058 either way.
            case "UPT": {
                Message msg63 = new Message();
                msg63.what = 1069;
                msg63.obj = data;
                if (PrivateTable.handler != null) {
                    PrivateTable.handler.sendMessage(msg63);
                }
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendEmptyMessage(1058);
                }
                break;
            }
            case "UTS": {
                Message msg64 = new Message();
                msg64.what = 1006;
                msg64.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg64);
                } else if (AppUtils.handler != null) {
                    // Retried once after 1000 ms only when AppUtils.handler exists to post on.
                    AppUtils.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Playing.handler != null) {
                                Playing.handler.sendMessage(msg64);
                            }
                        }
                    }, 1000);
                }
                break;
            }
            case "GMAM":
                Logger.log(">>SOCKET GETMYALLMSG data " + data);
                if (MessageScreen.handler != null) {
                    Message msg65 = new Message();
                    msg65.what = 1032;
                    msg65.obj = data;
                    MessageScreen.handler.sendMessage(msg65);
                } else if (ProfileScreen.messageHandler != null) {
                    Message msg65 = new Message();
                    msg65.what = 1032;
                    msg65.obj = data;
                    ProfileScreen.messageHandler.sendMessage(msg65);
                }
                break;
            // Rejoin table: any stored rejoin state is cleared and an open event screen is closed
            // before the payload is read.
            case "RGTI":
                Logger.log(">>SOCKET REJOINTABLE data " + data);
                AppUtils.isTutorialActive = false;
                AppUtils.isSelected = false;
                AppUtils.rejoinJson = "";
                if (Tournament.uiHandler != null) {
                    Tournament.uiHandler.sendEmptyMessage(1059);
                } else if (LeagueMaster.uiHandler != null) {
                    LeagueMaster.uiHandler.sendEmptyMessage(1059);
                } else if (Event10.handler != null) {
                    Event10.handler.sendEmptyMessage(1059);
                }
                try {
                    JSONObject object = new JSONObject(data).getJSONObject("data");
                    // A finished tournament or league ("t_status" "WinnerDeclared") shows only its
                    // result and closes Playing. If "tou", "isleague" or "t_status" is missing,
                    // the exception is reported and the normal rejoin below runs instead.
                    if ((object.getBoolean("tou") || object.getInt("isleague") != 0)
                            && object.getString("t_status").equals("WinnerDeclared")) {
                        JSONArray array = object.getJSONArray("pi");
                        // Only this user's entry in "pi" counts, found by ui.uid; the loop stops
                        // at that entry.
                        for (int i = 0; i < array.length(); i++) {
                            if (array.getJSONObject(i).getJSONObject("ui").getString("uid")
                                    .equals(PrefrenceManager.getUid())) {
                                // League: an open event screen is closed, and Dashboard gets "1"
                                // as 1155 if "lastgame" is true.
                                if (object.getInt("isleague") != 0) {
                                    Logger.log(">>SOCKET  League ni win ma handle thau");
                                    if (Event10.handler != null) {
                                        Event10.handler.sendEmptyMessage(1059);
                                    } else if (LeagueMaster.uiHandler != null) {
                                        LeagueMaster.uiHandler.sendEmptyMessage(1059);
                                    }
                                    if (Dashboard.uiHandler != null) {
                                        Message msg66 = new Message();
                                        msg66.what = 1155;
                                        msg66.obj = array.getJSONObject(i).getBoolean("lastgame") ? "1" : "0";
                                        Dashboard.uiHandler.sendMessage(msg66);
                                    }
                                } else if (!array.getJSONObject(i).getBoolean("lastgame")
                                        && object.getBoolean("tou") && Dashboard.uiHandler != null) {
                                    // Tournament where "lastgame" is false: Dashboard gets "0" as
                                    // 1124.
                                    Message msg66 = new Message();
                                    msg66.what = 1124;
                                    msg66.obj = "0";
                                    Dashboard.uiHandler.sendMessage(msg66);
                                }
                                break;
                            }
                        }
                        if (Playing.handler != null) {
                            Playing.handler.sendEmptyMessage(1059);
                        }
                        return;
                    }
                } catch (JSONException ex) {
                    GameEvents.reportException(context, ">>SOCKET ", "REJOINTABLE", ex);
                    ex.printStackTrace();
                }
                // Normal rejoin: Playing gets 1035 when open.
                if (Playing.handler != null) {
                    Message msg67 = new Message();
                    msg67.obj = data;
                    msg67.what = 1035;
                    Playing.handler.sendMessage(msg67);
                    break;
                }
                // No Playing: the payload is stored, and Playing is started only during an active
                // session; otherwise Dashboard gets 1058.
                AppUtils.isSelected = true;
                AppUtils.isTutorialActive = false;
                AppUtils.rejoinJson = data;
                Logger.log(">>SOCKET  handler ne msg nathi gyo " + PrefrenceManager.sessionActive);
                if (PrefrenceManager.sessionActive) {
                    Intent intent67 = new Intent(context, Playing.class);
                    context.startActivity(intent67);
                    activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                    break;
                }
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendEmptyMessage(1058);
                }
                break;
            case "GEMSS": {
                Logger.log(">>SOCKET GEMSSTORE data");
                Intent intent68 = new Intent(context, GemsStore.class);
                intent68.putExtra("data", data);
                context.startActivity(intent68);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                if (AppUtils.handler != null) {
                    Logger.log(">>SOCKET  Background ma che app loader remove karo 10 up ma");
                    AppUtils.handler.sendEmptyMessage(1058);
                }
                break;
            }
            case "LINFO": {
                Logger.log(">>SOCKET LINFO data " + data);
                Message msg69 = new Message();
                msg69.what = 1053;
                msg69.obj = data;
                if (Dashboard.uiHandler != null) {
                    Dashboard.uiHandler.sendMessage(msg69);
                }
                break;
            }
            case "Tonkout": {
                Message msg70 = new Message();
                msg70.what = 1047;
                msg70.obj = data;
                if (Playing.handler != null) {
                    Playing.handler.sendMessage(msg70);
                }
                break;
            }
        }
    }



    /**
     * Turns an error response into an alert after applying the side effects for its code and its
     * "en". eValue is the same response's "en", and it is passed on as the alert's index.
     */
    public static void handleErrorMessage(String eValue, JSONObject data) {
        try {
            // "msg" and "errcode" must exist, or the JSONException is reported and no alert
            // appears.
            String eMsg = data.getString("msg");
            if (data.getInt("errcode") == 3009) {
                AppUtils.bannerUrl = "";
            } else if (data.getInt("errcode") == 7009) {
                // A version error shows an "Update" alert, whose button opens the Play Store
                // listing, and returns before the generic alert.
                showAlertDialog("Update Version" , eMsg , "Update" , "");
                return;
            } else if (data.getInt("errcode") == 9000) {
                // Error 9000 clears the stored rejoin state, then falls through to the generic
                // alert.
                AppUtils.isSelected = false;
                AppUtils.rejoinJson = "";
            }
            // For FFBU the server text is replaced by the app's FFBU_ERROR_MSG string.
            if (eValue.equals("FFBU")) {
                eMsg = context.getString(R.string.FFBU_ERROR_MSG);
            } else if (eValue.equals("SP")) {
                // A failed SP stops the 25-second reconnect window, so its onFinish does not show
                // a second popup.
                if (reconnectTimer != null) {
                    reconnectTimer.cancel();
                }
            } else if (eValue.equals("JTOF")) {
                AppUtils.isReady = false;
            } else if (eValue.equals("LS")) {
                if (Playing.handler != null) {
                    Playing.handler.sendEmptyMessage(1161);
                }
            }
            if (AppUtils.handler != null) {
                AppUtils.handler.sendEmptyMessage(1058);
            }
            // Clears the in-progress flag before the alert appears.
            AppUtils.processing = false;
            // The index lets showAlertDialog send 1059 on OK for ED, RJOIN and LI.
            showAlertDialog("Alert!", eMsg, "OK", data.getString("en"));

        } catch (JSONException e) {
            GameEvents.reportException(context, ">>SOCKET ", "HandleErroMsg", e);
            e.printStackTrace();
        }
    }



    /**
     * Starts a countdown of idleDuration seconds that drops the connection when it runs out. It
     * does not cancel an earlier timer; responseListener and the reconnect tick cancel
     * challengeTimer before calling it.
     */
    private static void handleIdleState(final long idleDuration) {
        Logger.log(">>SOCKET HandleIdealState called");
        challengeTimer = new CountDownTimer(idleDuration * 1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // While a tournament or game screen has a handler, or a rejoin is in progress, the
                // timer re-arms itself with socketIdleTimeout instead of dropping the connection. So
                // it keeps polling until none of these hold.
                if (Tournament.uiHandler != null || Playing.handler != null || AppUtils.isRejoining) {
                    handleIdleState(AppUtils.socketIdleTimeout);
                    Logger.log(">>SOCKET  Tournament Chalu che");
                } else {
                    // Set before disconnecting so the disconnect listener does not treat this as
                    // an unplanned drop and start handleReconnect.
                    AppUtils.isTableJoined = true;
                    // resetState only runs dismissLoader, which may already disconnect a socket
                    // that is no longer connected.
                    resetState();
                    disconnectSocket();
                    isActive = false;
                    // The idle variant of the popup; its button restarts the app.
                    showConnectionLoss("I Am Here");
                }

            }
        }.start();
    }

    /**
     * Skips everything under the same condition that handlePrivateTournamentChallenge gates on: a
     * forced update with appVersionCode below latestVersionCode.
     */
    private static void handleReconnect() {
        Logger.log(">>SOCKET  HandleReconnect called " + AppUtils.isForceUpdate + " current " + AppUtils.appVersionCode + " complete " + AppUtils.latestVersionCode);
        if (AppUtils.isForceUpdate && AppUtils.appVersionCode < AppUtils.latestVersionCode)
            return;
        // Clears the in-progress flag and removes all of this app's notifications before the
        // reconnect starts.
        AppUtils.processing = false;
        NotificationManager myNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            myNM.cancelAll();
        } catch (Exception e) {
            GameEvents.reportException(context, ">>SOCKET ", "HandleReconnect", e);
            e.printStackTrace();
        }
        // Marks a reconnect as pending; sendEvent drops everything but SP, and the connect
        // listener keeps the loader.
        AppUtils.isVideoReady = true;
        // Blocks handleReconnect from running again on further disconnects until SP clears the
        // flag.
        AppUtils.isTableJoined = true;
        // Lets the next SP command through; its handler sets the flag back to true.
        AppUtils.isRated = false;
        // Fetches the singleton again so popup sizes use the current instance.
        appConfig = AppUtils.getInstance();
        // Shows the reconnecting loader unless the app is under maintenance.
        sendReconnectEvent();
        // Any earlier window is cancelled so only one reconnectTimer runs.
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }

        if (AppUtils.handler != null) {
            Logger.log(">>SOCKET  sendreconnect event called.");
            AppUtils.handler.sendEmptyMessage(1067);
        }
        if (Dashboard.uiHandler != null)
            Dashboard.uiHandler.sendEmptyMessage(1060);
        // The Thread is used only as a Runnable: runOnUiThread calls its run on the UI thread and
        // never starts a new thread. The CountDownTimer is created there, so its callbacks run on
        // the UI thread too.
        activity.runOnUiThread(new Thread(new Runnable() {
            public void run() {
                // 25 seconds with a tick every second. Starting from 0, SP is resent at attempts
                // 5, 10, 15 and 20 while the reconnect is pending.
                reconnectTimer = new CountDownTimer(25000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Counts every tick, including ticks that resend SP.
                        reconnectAttempts++;
                        Logger.log(">>SOCKET counter " + reconnectAttempts);
                        // Every fifth tick, resend while the reconnect is still pending
                        if (reconnectAttempts % 5 == 0 && AppUtils.isVideoReady) {
                            GameEvents.sendSpEvent(PrefrenceManager.getType(), false);
                        } else {
                            // Any tick that sees the flag cleared stops the window and restarts an
                            // existing idle timer with socketIdleTimeout.
                            if (!AppUtils.isVideoReady) {
                                // Stopping here skips onFinish, so a reconnect that got its SP
                                // never shows the connection-loss popup.
                                reconnectTimer.cancel();
                                reconnectAttempts = 0;
                                if (challengeTimer != null) {
                                    challengeTimer.cancel();
                                    handleIdleState(AppUtils.socketIdleTimeout);
                                }
                            }
                        }
                    }

                    // Runs only when the window was not stopped early.
                    public void onFinish() {
                        Logger.log(">>SOCKET  25 sec finish flag " + AppUtils.isRated);
                        if (loader != null) {
                            loader.dismiss();
                        }
                        // No SP arrived in 25 seconds: the connection is dropped and the
                        // network-loss popup is shown.
                        if (!AppUtils.isRated) {
                            if (AppUtils.handler != null) {
                                AppUtils.handler.sendEmptyMessage(1058);
                            }
                            // Cleared before disconnecting so sendEvent stops treating a reconnect
                            // as pending.
                            AppUtils.isVideoReady = false;
                            try {
                                disconnectSocket();
                            } catch (Exception e) {
                                GameEvents.reportException(context, ">>SOCKET ", "HandleReconnect onFinish", e);
                                e.printStackTrace();
                            }
                            // The lower-case label shows on the popup button exactly as written.
                            showConnectionLoss("retry");
                        }

                    }
                }.start();
            }
        }));
    }


    /**
     * Shows a single-button alert with title eType, text eText and button btnText. index decides
     * whether OK also sends 1059. Any alert already showing is closed first, so only one exists at
     * a time.
     */
    private static void showAlertDialog(final String eType, final String eText, final String btnText, final String index) {
        Logger.log(">>SOCKET  justok dialog show. " + index);
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Sound plays on the calling thread before the dialog is built.
        callback.playPopUp();
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    alertDialog = new Dialog(context, R.style.DailogTheme);
                    alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alertDialog.setContentView((int) R.layout.alert_popup);
                    alertDialog.setCancelable(false);
                    alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

                    FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.background).getLayoutParams();
                    // The frame uses the same 802×449 design size as the buy-gold popup. With
                    // baseHeight 720 that is exactly 802×449 pixels.
                    backParams.width = appConfig.baseHeight * 802 / 720;
                    backParams.height = appConfig.baseHeight * 449 / 720;
                    TextView txtTitle = (TextView) alertDialog.findViewById(R.id.title);

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) txtTitle.getLayoutParams();
                    layoutParams.width = appConfig.baseHeight * 515 / 720;
                    layoutParams.height = appConfig.baseHeight * 122 / 720;
                    // A negative top margin lifts the title; for baseHeight 1440, 1440*-20/720 =
                    // -40 pixels.
                    layoutParams.topMargin = appConfig.baseHeight * (-20) / 720;

                    txtTitle.setPadding(0, 0, 0, appConfig.scaleHeightPx(26));
                    txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(44f));
                    txtTitle.setTypeface(fontManager.boldFont);


                    ImageView cross = (ImageView) alertDialog.findViewById(R.id.close);

                    FrameLayout.LayoutParams crossParams = (FrameLayout.LayoutParams) cross.getLayoutParams();
                    crossParams.width = appConfig.baseHeight * 70 / 720;
                    crossParams.height = appConfig.baseHeight * 70 / 720;
                    crossParams.topMargin = appConfig.baseHeight * (-10) / 720;


                    View mLayout = alertDialog.findViewById(R.id.center_linear);
                    FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) mLayout.getLayoutParams();
                    mParams.height = appConfig.baseHeight * 295 / 720;
                    mParams.topMargin = appConfig.baseHeight * 100 / 720;

                    TextView txtMsg = (TextView) alertDialog.findViewById(R.id.msg);
                    LinearLayout.LayoutParams msgParams = (LinearLayout.LayoutParams) txtMsg.getLayoutParams();
                    msgParams.height = appConfig.baseHeight * 211 / 720;
                    msgParams.width = appConfig.baseHeight * 678 / 720;
                    txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(35f));
                    txtMsg.setTypeface(fontManager.boldFont);


                    View bLayout = alertDialog.findViewById(R.id.button_linear);
                    LinearLayout.LayoutParams bParams = (LinearLayout.LayoutParams) bLayout.getLayoutParams();
                    bParams.topMargin = appConfig.baseHeight * 10 / 720;

                    TextView btnYes = (TextView) alertDialog.findViewById(R.id.yes);
                    LinearLayout.LayoutParams  yLayoutParams = (LinearLayout.LayoutParams) btnYes.getLayoutParams();
                    yLayoutParams.width = appConfig.baseHeight * 183 / 720;
                    yLayoutParams.height = appConfig.baseHeight * 76 / 720;
                    btnYes.setPadding(0, 0, 0, appConfig.scaleHeightPx(10));
                    btnYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(38f));
                    btnYes.setTypeface(fontManager.boldFont);

                    TextView btnNo = (TextView) alertDialog.findViewById(R.id.no);
                    LinearLayout.LayoutParams nLayoutParams = (LinearLayout.LayoutParams) btnNo.getLayoutParams();
                    nLayoutParams.width = appConfig.baseHeight * 183 / 720;
                    nLayoutParams.height = appConfig.baseHeight * 76 / 720;
                    btnNo.setPadding(0, 0, 0, appConfig.scaleHeightPx(10));
                    btnNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(38f));
                    btnNo.setTypeface(fontManager.boldFont);


                    btnYes.setText(btnText);
                    // OK also closes any private tournament popup, opens the Play Store for
                    // "Update" alerts, and sends 1059 for ED, RJOIN and LI before closing itself.
                    btnYes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            callback.playButtonClick();
                            if (alertDialog2 != null && alertDialog2.isShowing())
                                alertDialog2.dismiss();
                            if (btnText.equals("Update")) {
                                AppUtils.openPlayStore(activity, context.getPackageName());
                            }
                            if (index.equals("ED") || index.equals("RJOIN") || index.equals("LI")) {

                                if (AppUtils.handler != null) {
                                    AppUtils.handler.sendEmptyMessage(1059);
                                }
                            }
                            PrefrenceManager.dismissDialogSafely(alertDialog);
                        }
                    });

                    txtTitle.setText(eType);
                    txtMsg.setText(eText);
                    try {
                        alertDialog.show();
                    } catch (Exception e) {
                        GameEvents.reportException(context, ">>SOCKET ", "justOK", e);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // If posting to the UI thread throws, the alert never appears, so the 1059 that OK
            // would have sent for these indexes is sent here instead.
            if (index.equals("ED") || index.equals("RJOIN") || index.equals("LI")) {
                if (AppUtils.handler != null) {
                    AppUtils.handler.sendEmptyMessage(1059);
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Shows the "logged in elsewhere" popup once; a second ODL while it is showing does nothing.
     */
    private static void showMultiLoginPopup() {
        if (infoDialog != null && infoDialog.isShowing())
            return;
        callback.playPopUp();
        try {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    infoDialog = new Dialog(context, R.style.DailogTheme);
                    infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    infoDialog.setContentView((int) R.layout.multilogin_popup);
                    infoDialog.setCancelable(false);
                    infoDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    View header = infoDialog.findViewById(R.id.header);
                    LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) header.getLayoutParams();
                    headerParams.width = appConfig.scaleHeightPx(1280);
                    headerParams.height = appConfig.scaleHeightPx(120);

                    TextView invite_play_txt = (TextView) infoDialog.findViewById(R.id.invite_play_txt);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) invite_play_txt.getLayoutParams();
                    layoutParams.bottomMargin = appConfig.scaleHeightPx(20);
                    invite_play_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(60f));
                    invite_play_txt.setTypeface(fontManager.boldFont);

                    ImageView close = (ImageView) infoDialog.findViewById(R.id.close);
                    FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) close.getLayoutParams();
                    closeParams.width = appConfig.scaleWidthPx(90);
                    closeParams.height = appConfig.scaleHeightPx(90);
                    closeParams.bottomMargin = appConfig.scaleHeightPx(10);
                    closeParams.rightMargin = appConfig.scaleWidthPx(30);

                    View mainLinear = infoDialog.findViewById(R.id.center_main_linear);
                    LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams) mainLinear.getLayoutParams();
                    mainParams.topMargin = appConfig.baseHeight * 10 / 720;

                    MagicTextView mgg = (MagicTextView) infoDialog.findViewById(R.id.msg);
                    mgg.setPadding(appConfig.scaleWidthPx(20), 0, appConfig.scaleWidthPx(20), 0);
                    mgg.setTypeface(fontManager.boldFont);
                    mgg.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(50f));

                    MagicTextView yesBtn = (MagicTextView) infoDialog.findViewById(R.id.yes);
                    LinearLayout.LayoutParams yesPops = (LinearLayout.LayoutParams) yesBtn.getLayoutParams();
                    yesPops.width = appConfig.scaleWidthPx(200);
                    yesPops.height = appConfig.baseHeight * 120 / 720;
                    yesPops.topMargin = appConfig.baseHeight * 60 / 720;

                    yesBtn.setTypeface(fontManager.boldFont);
                    yesBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(34f));

                    // The close icon is hidden, so the only action is the restart button.
                    close.setVisibility(View.GONE);
                    yesBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            callback.playButtonClick();
                            // The SplashScreen launch is requested before the process is ended,
                            // which restarts the app from the splash screen.
                            Intent in = new Intent(context, SplashScreen.class);
                            in.addFlags(67108864);
                            PopupDialogs.context.startActivity(in);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                            activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
                            PrefrenceManager.showDialogSafely(infoDialog);
                        }
                    });
                    // The dialog is not cancellable, so the user must press the button.
                    PrefrenceManager.showDialogSafely(infoDialog);
                }
            });
        } catch (Exception e) {
            GameEvents.reportException(context, ">>SOCKET ", "MultiLogingPopUp", e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the private tournament invitation under the same conditions as handleChallengeMessage.
     * It takes "pp", "isjoker", "winbv", "tuid" and "bv" from the inner data object.
     */
    private static void handlePrivateTournamentChallenge(String cJsonData) {
        Logger.log(">>SOCKET PrivateTournament Challenge " + !PrefrenceManager.getChallenge() +
                " MINIGAME " + AppUtils.isLoading +
                " PLAYING " + AppUtils.isConnected +
                " DASHBOARD " + AppUtils.isReady + " loader " + LoadingDialog.isVisible);
        // Each nested condition rejects the invitation when it fails: no ad or locked bonus, no
        // pending forced update, no invitation already on screen, then the challenge preference
        // and the state checks.
        if (!AppUtils.isAdEnabled && !Dashboard.bonusLocked)
            if (!AppUtils.isForceUpdate || AppUtils.appVersionCode >= AppUtils.latestVersionCode) {
                if (alertDialog2 == null || !alertDialog2.isShowing()) {
                    if (PrefrenceManager.getChallenge() && !AppUtils.isLoading &&
                            !AppUtils.isConnected && Playing.handler == null && !AppUtils.isReady && !LoadingDialog.isVisible) {
                        try {
                            JSONObject object = new JSONObject(cJsonData);
                            // The constant 0 fills the extra parameter, "isjoker" picks the mode
                            // label, and "winbv" and "bv" fill the two value cells.
                            showPrivateTournamentDialog(object.getString("pp"), 0, object.getInt("isjoker"), object.getLong("winbv"), object.getString("tuid"), object.getLong("bv"));
                        } catch (JSONException e) {
                            // A missing field is only printed, not reported, and no popup appears.
                            e.printStackTrace();
                        }
                    }
                }
            }
    }

    /**
     * Resetting only closes the loader; dismissLoader also disconnects a socket that is no longer
     * connected.
     */
    static void resetState() {
        dismissLoader();
    }

}
