/*
 * Runs the game's login screen, which offers Facebook, Google and guest sign-in, stores the chosen
 * identity through PrefrenceManager and reports it with GameEvents.sendSpEvent. Each button path
 * disables the buttons and shows the loader. Facebook and Google results come back through
 * onActivityResult, and a reply carrying user data arrives as message 1001 on the static handler,
 * which stores the user fields and opens Dashboard. The handler is created in onCreate, copied to
 * AppUtils.handler on pause and resume, and nulled in finish, which also ends the repeating
 * Facebook button animation. onResume goes straight to Dashboard when AppUtils.dataPath already
 * holds data.
 */
package com.drarirel.tonkonline.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.CrashHandler;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.LoadingDialog;
import com.drarirel.tonkonline.util.Logger;
import com.drarirel.tonkonline.util.PrefrenceManager;
import com.drarirel.tonkonline.util.SoundManager;
import app.socket.GameEvents;
import app.socket.PopupDialogs;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class LogIn extends Activity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks   {

    LoadingDialog loader;
    AppUtils appConfig = AppUtils.getInstance();
    /**
     * Elapsed-realtime timestamp of the last accepted click; onClick drops any click that comes
     * less than one second after it.
     */
    long lastClickTime = 0;
    FontLoader scaler;
    TextView fbButton, guestButton, googleButton;
    LoginButton fbLoginButton;
    ImageView fbGlow, fbText;
    private CallbackManager callbackManager;
    private static final String[] permissions = { "public_profile, email, user_birthday,user_friends" };
    SoundManager soundPlayer;
    /**
     * Request code of the Google sign-in intent. onActivityResult routes this code to the Google
     * path and hands every other code to the Facebook callback manager.
     */
    private int googleSignInRequestCode = 1001;

    /**
     * Assigned only in startGoogleLogin, so it is null until the first Google attempt on this
     * instance and signOutGoogle returns early before then.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * Set by hideSystemUI from Build.VERSION.SDK_INT. onWindowFocusChanged reads it, and it stays
     * 0 until hideSystemUI has run.
     */
    int sdkVersion;
    /**
     * Static, and copied to AppUtils.handler in onPause and onResume. finish removes its pending
     * work and sets it to null, which the animation loop checks before rescheduling.
     */
    public static Handler handler;
    /**
     * Raw text of the last message 1001, assigned together with AppUtils.dataPath.
     */
    String loginData;
    Dialog alertDialog;

    ProfileTracker profileTracker;
    AccessTokenTracker accessTokenTracker;

    @SuppressLint("HardwareIds")
    @Override
    public void onClick(View v) {

        // Debounce: with a previous click at 5000 ms and a new one at 5600 ms, the gap is 600,
        // which is below 1000, so the new click is ignored and lastClickTime keeps 5000.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;

        lastClickTime = SystemClock.elapsedRealtime();
        soundPlayer.playButtonClick();
        switch (v.getId()) {
            case R.id.google:
                // Every branch checks connectivity first and shows the no-internet alert instead
                // of starting a login when offline.
                if (isOnline(this)) {
                    guestButton.setEnabled(false);
                    fbButton.setEnabled(false);
                    googleButton.setEnabled(false);
                    // The loader stays up until onActivityResult or the failure branch of
                    // handleSignInResult dismisses it and re-enables the buttons, or until a
                    // handler message dismisses it.
                    loader.show();
                    loader.setMessage("Please Wait...");
                    startGoogleLogin();
                } else {
                    showAlertDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
                }
                break;
            case R.id.fb_btn:
                if (isOnline(this)) {
                    guestButton.setEnabled(false);
                    fbButton.setEnabled(false);
                    googleButton.setEnabled(false);
                    startFacebookLogin();
                } else {
                    showAlertDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
                }
                break;
            case R.id.guest:
                // The guest branch does not disable the buttons here; loginAsGuest does that
                // itself after sending its event.
                if (isOnline(this)) {
                    Logger.log("LOGIN  guest button click");

                    loginAsGuest();
                } else {
                    showAlertDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
                }
                break;
        }
    }



    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);



        // Installed before any other setup, so exceptions thrown later on threads without their
        // own handler go to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        loader = new LoadingDialog(this);
        soundPlayer = SoundManager.getInstance(LogIn.this);

        // Clears any Facebook session, so the Facebook button always starts a fresh login on this
        // screen.
        LoginManager.getInstance().logOut();

        // On a new activity instance googleSignInClient is still null, so this call returns at
        // once.
        signOutGoogle();
        // Must run before the postDelayed call at the end of onCreate, which uses handler.
        initHandler();

        // Stays true while this screen is up; finish sets it back to false.
        AppUtils.isLoading = true;
        scaler = new FontLoader(this);
        // Assigns fbLoginButton and the three text buttons, which the Facebook setup below and all
        // click handling depend on.
        setupViews();

        callbackManager = CallbackManager.Factory.create();
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

                Logger.log("LOGIN AccessToken " + oldAccessToken + " " + currentAccessToken);
                // When the current Facebook token goes away, the stored login type falls back to
                // the guest label.
                if(currentAccessToken == null)
                {
                    PrefrenceManager.setType(AppUtils.guestLabel);
                }
            }
        };

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

                Logger.log("LOGIN profile " + oldProfile + " " + currentProfile);

            }
        };
        accessTokenTracker.startTracking();
        profileTracker.startTracking();

        new ShareDialog(this);

        // Permissions are set on the hidden SDK LoginButton, which startFacebookLogin clicks on
        // the user's behalf.
        fbLoginButton.setPermissions(Arrays.asList(permissions));
        fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(final LoginResult loginResult) {

                Logger.log("LOGIN Log-in Success " + loginResult.toString());
                // A successful login does not finish here; a Graph "me" request fetches the
                // profile first, and the identity is stored in its callback.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),new GraphRequest.GraphJSONObjectCallback()
                {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response)
                    {
                        Logger.log("LOGIN Responnse " + object.toString() + " " + response.toString());
                        fbButton.setText("Log Out");
                        // The token is stored before the JSON reads, so it is kept even when one
                        // of them throws.
                        PrefrenceManager.setToken(loginResult.getAccessToken().getToken());
                        try {
                            // Stored identity fields are blanked first, so values from an earlier
                            // Google or Facebook login do not mix with this one.
                            PrefrenceManager.setGid("");
                            PrefrenceManager.setType("");
                            PrefrenceManager.setFbName("");
                            PrefrenceManager.setFbImage("");
                            PrefrenceManager.setType(AppUtils.loginProvider);

                            PrefrenceManager.setFid(object.getString("id"));
                            PrefrenceManager.setFbName(object.getString("name"));
                                // Email is read only when the response has it, so a missing email
                                // does not raise JSONException.
                                if(object.has("email"))
                                {
                                    PrefrenceManager.setFbEmail(object.getString("email"));
                                }
                            // Sent only after the id and name are stored; a JSONException above
                            // skips the event and reports the exception.
                            GameEvents.sendSpEvent("FB", false);

                        } catch (JSONException e)
                        {
                            GameEvents.reportException(getApplicationContext(), "LOGIN ", "registerCallback", e);
                            e.printStackTrace();
                        }

                    }
                });
                Bundle parameters = new Bundle();
                // Requests these profile fields from the Graph API; the callback above reads only
                // id, name and email.
                parameters.putString("fields", "id,name,email,gender, birthday,picture");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Logger.log("LOGIN Log-in cancel");
                // Cancel and error dismiss the loader and re-enable the guest and Facebook
                // buttons.
                loader.dismiss();
                guestButton.setEnabled(true);
                fbButton.setEnabled(true);
            }

            @Override
            public void onError(FacebookException e) {
                Logger.log("LOGIN Log-in onError " + e.toString());
                loader.dismiss();
                guestButton.setEnabled(true);
                fbButton.setEnabled(true);
            }
        });


        hideSystemUI();

            // The first button animation starts 1000 ms after creation; startFbAnimation then
            // reschedules itself.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startFbAnimation();
                }
            }, 1000);

    }

    /**
     * Clears every stored identity field and the token, then sends the guest event and disables
     * all three buttons. Nothing here dismisses the loader; handler messages 1001, 1058 or 1067 or
     * finish do that.
     */
    private void loginAsGuest()
    {
        Logger.log("LOGIN  CallGuestUserLogin called");
        loader.show();
        loader.setMessage("Connecting.");
        PrefrenceManager.setToken("");
        PrefrenceManager.setFid("");
        PrefrenceManager.setGid("");
        PrefrenceManager.setType("");
        PrefrenceManager.setFbName("");
        PrefrenceManager.setFbImage("");
        GameEvents.sendSpEvent("guest", false);
        guestButton.setEnabled(false);
        fbButton.setEnabled(false);
        googleButton.setEnabled(false);

    }

    /**
     * Sizes views from layout units: widths go through appConfig.scaleWidthPx and heights through
     * scaleDimen, which scales by baseHeight over a 720 design height.
     */
    private void setupViews() {
        FrameLayout.LayoutParams params = null;
        RelativeLayout.LayoutParams paramsRelative = null;
        LinearLayout.LayoutParams paramsLinear = null;

        // Each assignment inside the cast both stores the view in its field and fetches its layout
        // params.
        params = (FrameLayout.LayoutParams) (fbGlow = findViewById(R.id.fb_glow)).getLayoutParams();
        params.width = appConfig.scaleWidthPx(350);
        params.height = scaleDimen(130);

        paramsRelative = (RelativeLayout.LayoutParams) (fbText = findViewById(R.id.fb_txt)).getLayoutParams();
        paramsRelative.width = appConfig.scaleWidthPx(1038);
        paramsRelative.height = scaleDimen(66);
        paramsRelative.topMargin = scaleDimen(40);

        params = (FrameLayout.LayoutParams) ((ImageView) findViewById(R.id.center_img)).getLayoutParams();
        params.width = appConfig.scaleWidthPx(1120);
        params.height = scaleDimen(340);

        fbLoginButton = findViewById(R.id.login_button);
        params = (FrameLayout.LayoutParams) (fbButton = findViewById(R.id.fb_btn)).getLayoutParams();
        params.width = appConfig.scaleWidthPx(310);
        params.height = scaleDimen(90);
        params.topMargin = scaleDimen(4);
        fbButton.setPadding(appConfig.scaleWidthPx(80), 0, 0, scaleDimen(10));
        fbButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(36f));
        fbButton.setTypeface(FontLoader.boldFont);

        // The counter is incremented before use, so the loop looks up or_txt1 and then or_txt2.
        for(int i = 0; i < 2;){
            i++;
            // The id is found by resource name at runtime, so renaming these views in the layout
            // breaks the lookup with a null view.
            paramsLinear = (LinearLayout.LayoutParams) findViewById(getResources().getIdentifier("or_txt" + i, "id", getPackageName())).getLayoutParams();
            paramsLinear.width = scaleDimen(83);
            paramsLinear.height = scaleDimen(57);
            paramsLinear.leftMargin = scaleDimen(10);
            paramsLinear.rightMargin = appConfig.scaleWidthPx(20);
        }

        paramsLinear = (LinearLayout.LayoutParams) (guestButton = findViewById(R.id.guest)).getLayoutParams();
        paramsLinear.width = appConfig.scaleWidthPx(330);
        paramsLinear.height = scaleDimen(94);
        guestButton.setPadding(appConfig.scaleWidthPx(80), 0, 0, scaleDimen(10));
        guestButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(36f));
        guestButton.setTypeface(FontLoader.boldFont);

        paramsLinear = (LinearLayout.LayoutParams) (googleButton = findViewById(R.id.google)).getLayoutParams();
        paramsLinear.width = appConfig.scaleWidthPx(330);
        paramsLinear.height = scaleDimen(94);
        googleButton.setPadding(appConfig.scaleWidthPx(76), 0, 0, scaleDimen(10));
        googleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(32f));
        googleButton.setTypeface(FontLoader.boldFont);

        fbButton.setOnClickListener(this);
        guestButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
    }

    /**
     * Builds the handler on the main looper, so the loader and activity calls inside it run on the
     * UI thread.
     */
    private void initHandler()
    {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what)
                {
                    // Parses msg.obj as JSON and copies the user fields from its "data" object.
                    // Each getString or getLong throws if its key is missing, which stops the
                    // copying part way and skips opening Dashboard.
                    case 1001:
                        loader.dismiss();
                        JSONObject obj = null;
                        try
                        {
                            obj = new JSONObject(msg.obj.toString());
                            JSONObject data = obj.getJSONObject("data");
                            PrefrenceManager.setUid(data.getString("_id"));
                            PrefrenceManager.setFbName(data.getString("pn"));
                            PrefrenceManager.setFbImage(data.getString("pp"));
                            PrefrenceManager.setType(data.getString("ult"));
                            PrefrenceManager.setGold(data.getLong("gold"));
                            PrefrenceManager.setFid(data.getString("fid"));

                            Logger.log("LOGIN sing up data " + obj.toString());

                            // dataPath must be set before openDashboardIfLoggedIn, which returns
                            // early while it is empty.
                            AppUtils.dataPath = loginData = msg.obj.toString();
                            openDashboardIfLoggedIn();
                        } catch (JSONException e)
                        {
                            GameEvents.reportException(getApplicationContext(), "LOGIN ", "SP", e);
                            e.printStackTrace();
                        }

                        // Runs after both success and parse failure, so a bad reply still closes
                        // this screen.
                        finish();
                        break;

                    // These two codes only dismiss the loader and leave the buttons as they are.
                    case 1058:
                    case 1067:
                        loader.dismiss();
                        break;

                    case 1092:
                        loader.show();
                        // Shows the loader again with the reconnecting text, even if a previous
                        // message dismissed it.
                        loader.setMessage(getString(R.string.reconnecting_msg));
                        break;
                }

                // Returning false lets Handler.handleMessage run after this callback as well.
                return false;
            }

        });
    }

    private void showAlertDialog(String title, String msg, String buttonText) {

        // Only one alert at a time: while one is showing, later calls are dropped, along with
        // their title and message.
        if (alertDialog != null && alertDialog.isShowing())
            return;

        alertDialog = new Dialog(this, R.style.DailogTheme);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_popup);
        // Not cancelable, so back or an outside touch cannot close it; the yes button closes it
        // when its text is not "UPDATE".
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.background).getLayoutParams();
        params.width = appConfig.scaleWidthPx(802);
        params.height = appConfig.scaleHeightPx(449);

        TextView titleTextView = (TextView) alertDialog.findViewById(R.id.title);
        params = (FrameLayout.LayoutParams) titleTextView.getLayoutParams();
        params.width = appConfig.scaleWidthPx(515);
        params.height = appConfig.scaleHeightPx(122);
        params.topMargin = appConfig.scaleHeightPx(-20);
        titleTextView.setPadding(0, 0, 0, appConfig.scaleHeightPx(26));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(44f));
        titleTextView.setTypeface(FontLoader.boldFont);

        params = (FrameLayout.LayoutParams) ((ImageView) alertDialog.findViewById(R.id.close)).getLayoutParams();
        // Close icon is 70 design units square: with baseHeight 1080 this is 1080 * 70 / 720 = 105
        // px.
        params.width = appConfig.baseHeight * 70 / 720;
        params.height = appConfig.baseHeight * 70 / 720;
        params.topMargin = appConfig.scaleHeightPx(-10);

        params = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.center_linear).getLayoutParams();
        params.height = appConfig.scaleHeightPx(295);
        params.topMargin = appConfig.scaleHeightPx(100);

        TextView msgTextView = (TextView) alertDialog.findViewById(R.id.msg);
        LinearLayout.LayoutParams paramsLinear = (LinearLayout.LayoutParams) msgTextView.getLayoutParams();
        paramsLinear.height = appConfig.scaleHeightPx(211);
        paramsLinear.width = appConfig.baseHeight * 678 / 720;
        msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(30f));
        msgTextView.setTypeface(FontLoader.boldFont);

        paramsLinear = (LinearLayout.LayoutParams) alertDialog.findViewById(R.id.button_linear).getLayoutParams();
        paramsLinear.topMargin = appConfig.scaleHeightPx(10);

        TextView yesButton = (TextView) alertDialog.findViewById(R.id.yes);
        paramsLinear = (LinearLayout.LayoutParams) yesButton.getLayoutParams();
        paramsLinear.width = appConfig.scaleWidthPx(183);
        paramsLinear.height = appConfig.scaleHeightPx(76);
        yesButton.setPadding(0, 0, 0, appConfig.scaleHeightPx(10));
        yesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(34f));
        yesButton.setTypeface(FontLoader.boldFont);
        TextView noButton = (TextView) alertDialog.findViewById(R.id.no);
        paramsLinear = (LinearLayout.LayoutParams) noButton.getLayoutParams();
        paramsLinear.width = appConfig.scaleWidthPx(183);
        paramsLinear.height = appConfig.scaleHeightPx(76);
        noButton.setPadding(0, 0, 0, appConfig.scaleHeightPx(10));
        noButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, appConfig.scaleWidth(34f));
        noButton.setTypeface(FontLoader.boldFont);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                soundPlayer.playButtonClick();
                // The calls in this class all pass "OK", so the yes button dismisses the dialog;
                // only "UPDATE" sends the user to the store.
                if (buttonText.equals("UPDATE")) {
                    AppUtils.openPlayStore(LogIn.this, getPackageName());
                } else
                    alertDialog.dismiss();
            }
        });


        titleTextView.setText(title);
        msgTextView.setText(msg);
        yesButton.setText(buttonText);
        alertDialog.show();
    }

    /**
     * The visible Facebook text button drives the SDK by clicking the hidden LoginButton; the
     * result comes back through onActivityResult and callbackManager.
     */
    private void startFacebookLogin()
    {
        loader.show();
        loader.setMessage("Connecting.");
        fbLoginButton.performClick();
    }

    /**
     * Animates the button and then its glow in a chain. The button scales by 1.1 over 600 ms with
     * 3 repeats in reverse mode, so it grows and shrinks twice in 2400 ms. Its end starts the glow
     * pulse: 100 ms offset plus four 750 ms passes, 3100 ms. The glow's end hides it and posts
     * this method again after 2000 ms.
     */
    private void startFbAnimation() {
        Logger.log("LOGIN  StartFbAnimation called");

        final ScaleAnimation pulseAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        pulseAnimation.setDuration(750);
        pulseAnimation.setRepeatCount(3);
        pulseAnimation.setStartOffset(100l);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setInterpolator(new DecelerateInterpolator());
        pulseAnimation.setFillAfter(false);

        final ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(600);
        scaleAnimation.setRepeatCount(3);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                 // The glow pulse starts only after the button animation ends, so the two never
                 // run at once.
                 fbGlow.startAnimation(pulseAnimation);
            }
        });
        fbButton.startAnimation(scaleAnimation);
        pulseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The glow is visible only during the pulse and hidden again when it ends.
                fbGlow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fbGlow.setVisibility(View.INVISIBLE);
                // finish sets handler to null, so the loop stops rescheduling once the screen is
                // closing.
                if(handler != null)
                {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startFbAnimation();
                        }
                    }, 2000);
                }
            }
        });

    }


    /**
     * On both pause and resume, this activity and its handler are published to PopupDialogs and
     * AppUtils, so code holding those static fields points at this screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PopupDialogs.activity = this;
        PopupDialogs.context = this;
        AppUtils.handler = handler;
        PrefrenceManager.deactivateSession();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PopupDialogs.activity = this;
        PopupDialogs.context = this;
        AppUtils.handler = handler;
        PrefrenceManager.activateSession();

        Logger.log("LOGIN  onresume called");
        // When AppUtils.dataPath already holds data, returning to this screen skips the login
        // buttons and opens Dashboard.
        openDashboardIfLoggedIn();
    }

    /**
     * AppUtils.dataPath must be non-null here, since equals is called on it; an empty string means
     * no user data yet.
     */
    private void openDashboardIfLoggedIn() {
        Logger.log("LOGIN  calledSP called " + AppUtils.dataPath.equals(""));
        if(AppUtils.dataPath.equals("")){
            return;
        }

        Intent intent = new Intent(LogIn.this, Dashboard.class);
        // Dashboard receives the raw JSON text under "SPDATA", the same text the handler stored.
        intent.putExtra("SPDATA", AppUtils.dataPath);
        startActivity(intent);
        overridePendingTransition(R.anim.transition_in, R.anim.none);
        finish();
        return;

    }
    /**
     * Scales a 720-based design size to the current base height with integer division: baseHeight
     * 1080 and dimen 66 give 1080 * 66 / 720 = 99 px.
     */
    private int scaleDimen(int dimen)
    {
        return appConfig.baseHeight * dimen / 720;
    }

    /**
     * Tears down in order before closing: loader, handler with all its pending runnables and
     * messages, alert, then the isLoading flag. Removing the handler's work also cancels a
     * scheduled animation restart.
     */
    @Override
    public void finish()
    {
        if (loader != null && loader.isShowing)
            loader.dismiss();

        Logger.log("LOGIN  finish called");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();

        AppUtils.isLoading = false;
        super.finish();
        // Runs after super.finish, so this exit transition replaces the default one.
        overridePendingTransition(0, R.anim.transition_out);
    }

    @Override
    protected void onDestroy() {
        // Trackers started in onCreate are stopped here, so they no longer receive token or
        // profile changes after the activity is gone.
        if (accessTokenTracker != null)
            accessTokenTracker.stopTracking();
        if (profileTracker != null)
            profileTracker.stopTracking();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the immersive flags whenever focus returns, for example after a dialog
        // closes, because the system can show the bars again.
        if (sdkVersion >= 19 && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
    /**
     * Left empty, so the back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("LOGIN  Google Login OnactivityforResult " + resultCode + " requestCode " + requestCode);

        // Request codes are separate from handler message codes; this check compares only against
        // googleSignInRequestCode.
        if (requestCode == googleSignInRequestCode) {

            if (resultCode == Activity.RESULT_OK) {
                handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
            } else {
                // Canceled Google sign-in dismisses the loader and re-enables all three buttons.
                loader.dismiss();
                fbButton.setEnabled(true);
                guestButton.setEnabled(true);
                googleButton.setEnabled(true);
            }
        } else {
            Logger.log("LOGIN  onactivity result else called");
            // Lets the Facebook SDK deliver its result to the callback registered in onCreate. A
            // non-OK result code also resets the loader and buttons here.
            callbackManager.onActivityResult(requestCode, resultCode, data);
            if (resultCode != RESULT_OK) {
                loader.dismiss();
                fbButton.setEnabled(true);
                guestButton.setEnabled(true);
                googleButton.setEnabled(true);
            }
        }
    }

    /**
     * This stores the account fields, then blanks the Facebook id and token so an earlier Facebook
     * identity does not go along with the Google event. On failure it logs, dismisses the loader
     * and enables the buttons again.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> task)
    {
        Logger.log("LOGIN  handleSignInResult called.");
        try {
            // getResult throws ApiException when sign-in failed, which the catch below handles.
            GoogleSignInAccount acct = task.getResult(ApiException.class);
            Logger.log("LOGIN  user account info " + acct.getPhotoUrl() + " " + acct.getDisplayName() + " " + acct.getEmail() + " " + acct.getId());
            // A Google account may have no photo; the check avoids calling toString on null and
            // leaves the stored image unchanged.
            if (acct.getPhotoUrl() != null) {
                PrefrenceManager.setFbImage(acct.getPhotoUrl().toString());
            }
            PrefrenceManager.setFbName(acct.getDisplayName());
            PrefrenceManager.setFbEmail(acct.getEmail());
            PrefrenceManager.setGid(acct.getId());
            PrefrenceManager.setType(AppUtils.googleLabel);
            PrefrenceManager.setFid("");
            PrefrenceManager.setToken("");
            GameEvents.sendSpEvent("google", false);
        } catch (ApiException e) {
            e.printStackTrace();
            Logger.log("LOGIN signInResult:failed code=" + e.getStatusCode());
            loader.dismiss();
            fbButton.setEnabled(true);
            guestButton.setEnabled(true);
            googleButton.setEnabled(true);
        }
    }

    /**
     * Signs out of Google and, once that completes, revokes access. It does nothing when no client
     * exists yet.
     */
    private void signOutGoogle()
    {
        Logger.log("LOGIN  handleSignOut called.");
        if(googleSignInClient == null) {
            return;
        }
        googleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger.log("LOGIN  logout success called.");
                        // Runs on this activity's thread, because the listener is registered with
                        // the activity.
                        googleButton.setEnabled(true);
                        revokeGoogleAccess();
                    }
                });
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode on API 19 and above, and
     * records the SDK level for onWindowFocusChanged.
     */
    private void hideSystemUI() {
        Logger.log("LOGIN  hideSystemUI calledS");
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    // Set the content to appear under the system bars so that the
                    // content doesn't resize when the system bars hide and show.
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    // Hide nav bar
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    // Hide status bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);

            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // A cleared fullscreen bit means the bars were shown again, so the
                            // same flags are set again to hide them.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        // Set the content to appear under the system bars so that the
                                        // content doesn't resize when the system bars hide and show.
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        // Hide nav bar
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        // Hide status bar
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
                            }
                        }
                    });
        }
    }


    /**
     * Returns false for a null context, or when there is no active network or it is not connected.
     */
    public static boolean isOnline(Context context)
    {
        boolean isConnected = false;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        isConnected = connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected();


        return isConnected;
    }
    /**
     * Called only after signOutGoogle's sign-out completes, so googleSignInClient is non-null by
     * then.
     */
    private void revokeGoogleAccess()
    {
        Logger.log("LOGIN  revokeAccess called");
        googleSignInClient.revokeAccess()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Logger.log("LOGIN  revokeAccess success.");
                    }
                });
    }

    /**
     * These GoogleApiClient callbacks only log.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Logger.log("LOGIN  onConnected called.");

    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.log("LOGIN  onConnectionSuspended called.");

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.log("LOGIN  onConnectionFailed called.");

    }

    private void startGoogleLogin()
    {
        Logger.log("LOGIN  start google GoogleLogin.");
        // Asks for the email and an ID token for the client id resource, then builds the client,
        // which also lets signOutGoogle work later.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.default_client_id))
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // The result comes back in onActivityResult under googleSignInRequestCode.
        startActivityForResult(googleSignInClient.getSignInIntent(), googleSignInRequestCode);

    }
}
