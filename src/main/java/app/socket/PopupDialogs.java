package app.socket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Base64;

import c.b.a.g.a.e_2;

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

public class PopupDialogs {
	private static byte[] mysc_key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static String sec_key = "";
	public static Dialog alertDialog,buyGoldDialog,infoDialog,alertDialog2;
	public static LoadingDialog loader;
	public static e_2 socket;
	public static Context context;
	public static boolean isActive;
	public static Activity activity;

	private static int reconnectAttempts = 0;
	static AppUtils appUtils = AppUtils.getInstance();
	static CountDownTimer timeoutTimer,challengeTimer;
	public static CountDownTimer reconnectTimer,maintenanceTimer;
	static Dialog reconnectDialog;
	
	static SoundManager callback;

	static int scaleWidth(int baseWidth) {
		return appUtils.baseHeight * baseWidth / 720;
	}

	public static boolean isNetworkAvailable(Context ctx) {
		try {
			if (ctx == null)
				return false;
			ConnectivityManager conMgr = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isConnected()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static Dialog reconnectPopup;
	public static String currentData = "";
	static FontLoader fontManager;
	public static void sendPing(JSONObject json) {
		if(socket==null)return;
		socket.a("PING",json);
	}

	public static void sendEvent(JSONObject eventJSON, String eventName) {
		
		if (isNetworkAvailable(context)) {
			if (socket == null || !socket.A()) {

				Logger.log(">>SOCKET Socket disconnect che "
						+ (isActive) +" EventName "+eventName);

				if (!logQueue.contains(eventName)
						&& !isActive) {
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
				paused = false;
				notifyHandler(1063);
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
				Logger.log(">>SOCKET event sent " + eventJSON.toString());
				try {
					// payload is encrypted and Base64-encoded before it is emitted
					byte[] encryptedBytes = AesCipher.encrypt(mysc_key,sec_key.getBytes("UTF-8"),
							eventJSON.toString().getBytes("UTF-8"));				
					String endata = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
					socket.a("req", endata);
				}catch(Exception ex) {
					try {
					GameEvents.reportException(
						    context,">>SOCKET ", 
						    "sendData 2", ex);
					  Logger.log(">>SOCKET  Exception ma event gai.");
					socket.a("req", eventJSON);
					  ex.printStackTrace();
					}catch(Exception eex ) {
					  GameEvents.reportException(
		           context,">>SOCKET ", 
		           "sendData", eex);
			  eex.printStackTrace();
		}}
				Logger.log(">>SOCKET SOCKET IS CONNECTED ");
			}
		} else if (!eventName.contains("SP")) {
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
			paused=false;
			if (AppUtils.handler!=null)
				AppUtils.handler.sendEmptyMessage(1092);
		}
	}

	public static void sendReconnectEvent() {
		Logger.log(">>SOCKET sendReconnectEvent called ");
		if (loader != null) {
			if (!loader.getMessage().equals(
					context.getString(R.string.reconnecting_msg))) {
				Logger.log(">>SOCKET  dismis loader called.");
				loader.dismiss();
			}
		}
		Logger.log(">>SOCKET maintanance flag "+ AppUtils.isDownloading);
		if(AppUtils.isDownloading){
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (loader != null && loader.showing)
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

	private static void notifyHandler(int what) {
		if (AppUtils.handler!=null)
			AppUtils.handler.sendEmptyMessage(what);
	}

	static ArrayList<String> logQueue = new ArrayList<String>();

	static String[] EXTRA_EVENTS = { "OFC", "SP", "AFGI" };
	static ArrayList<String> eventQueue = new ArrayList<String>();
	static String[] GAME = { "GTI", "JT", "en", "EG", "SMC", "UTS", "TC",
			"PFCD", "PFOD", "SPC", "TONK", "WIN", "TE", "GST", "SDC", "CBV",
			"UG" };
	static boolean paused = false;

	static int counter = 0, deadlockLimit = 2;
	static long retryDelay = 2000L;
	static long[] retryDelays = { 1000L, 1500L, 2000L, 2500L, 3000L, 3500L };

	private static String DecryptionOver(String enData){

		try {
			return new String(AesCipher.decrypt(mysc_key,sec_key.getBytes("UTF-8"),
					Base64.decode(enData.getBytes("UTF-8"),Base64.NO_WRAP)),"UTF-8");
		}catch(Exception ex) {
			GameEvents.reportException(
				    context,">>SOCKET ",
					"decrypt", ex);
			ex.printStackTrace();
			return enData;
		}



	}

	public static c.b.a.b.a_2.a_3 responseListener = new c.b.a.b.a_2.a_3()
	{
		@Override
		public void a(final Object... object){
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						String data = DecryptionOver(object[0].toString());
					JSONObject json = new JSONObject(data);
					String en = json.getString("en");

					if(!en.equals("PONG"))
						Logger.log(">>SOCKET response "+data);
					if (en.equals("PONG")) {
						GameEvents.sendPong();
							return;
					}

						  if (!en.equals("OFC")) {
						  if (challengeTimer != null) { challengeTimer.cancel();
						  handleIdleState(AppUtils.cacheDuration); }
						  else { handleIdleState(AppUtils.cacheDuration); }
						  }

					if (json.has("flag") && json.getBoolean("flag")) {
						int errorCode = json.getInt("errcode");
						if (errorCode == 7007) {
							handleDeadlock(data);
						}
						else if (errorCode == 7012) {

							if (Playing.handler!=null)
								Playing.handler.sendEmptyMessage(1059);
						}
						else if (errorCode == 3010 && Dashboard.uiHandler!=null) {
								Message msg=new Message();
								msg.what= 1108;
								msg.obj=data;
								Dashboard.uiHandler.sendMessage(msg);
						}
						else if (errorCode == 3014) {
							if (AppUtils.handler!=null)
							AppUtils.handler.sendEmptyMessage(1107);
							GameEvents.sendSpEvent(PrefrenceManager.getType(),false);
						} else {
							AppUtils.isGoogleLogin = false;
							if (AppUtils.handler!=null)
								AppUtils.handler.sendEmptyMessage(1058);
							if (loader != null) {
								Logger.log(">>SOCKET  loader not null called");
								loader.dismiss();
							}

							AppUtils.isBannerShown = false;
							AppUtils.isRequestActive = false;
							if (errorCode == 3005) {
								AppUtils.isReady = false;
								showBuyGoldDialog(
												"Buy Gold",
												"Cancel",
												"You have not enough Gold for playing this table. Please buy it and play Tonk.",
												"Purchased!");
								return;
							}
							if (errorCode == 7003) {

								AppUtils.isFirstRun = true;
								AppUtils.isReady = false;
							} else if (en.equals("JTOF") ) {
								if (alertDialog2!=null && alertDialog2.isShowing()) {
									alertDialog2.dismiss();
								}
								if (BuddieScreen.handler!=null)
									BuddieScreen.handler
											.sendEmptyMessage(1058);


								handleErrorMessage(en, json);
								return;
							}
							if (eventQueue.contains(en)) {

								if (Playing.handler!=null) {
									Message msg = new Message();
									msg.obj = json;
									msg.what = 1112;
									Playing.handler.sendMessage(msg);
								}
								return;

							}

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
									if (HollywoodTable.gameHandler!=null)
									HollywoodTable.gameHandler
											.sendEmptyMessage(1142);
								}
								handleErrorMessage(en, json);

						}
					} else {
						handleCommand(en, data);
					}


					}catch(Exception ex) {
					GameEvents.reportException(
						    context,">>SOCKET ",
							"ResponseFromServer", ex);
					ex.printStackTrace();
					}
							
				}
			});

			}
	};

	private static void dismissLoader() {
		try {
			if (loader != null) {
				Logger.log(">>SOCKET Dismisloader called");
				loader.dismiss();
				  if(!socket.A())disconnectSocket(); }
			else Logger.log(">>SOCKET Socket loader Null"); 
			} catch
			  (Exception exp) { exp.printStackTrace(); }
	}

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
				if(time>0)
					AppUtils.isUpdateNeeded = true;

		} catch(JSONException ex){
			GameEvents.reportException(
				    context,">>SOCKET ",
					"startMaintananceTimer", ex);
			ex.printStackTrace();
			}
		maintenanceTimer=new CountDownTimer(time*1000, 1000) {
			
			@Override
			public void onTick(long remT) {
				AppUtils.endTimeMs--;
			}
			
			@Override
			public void onFinish() {
			}
		}.start();
		
	}

}
