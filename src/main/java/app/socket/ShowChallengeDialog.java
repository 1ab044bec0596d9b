package app.socket;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.PrefrenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that builds, sizes and shows the popup from challange_popup. It touches views, so it
 * has to run on the main thread. Every handler it installs dismisses the dialog built by
 * this run.
 */
final class ShowChallengeDialog implements Runnable {
    final long amount;
    final String avatarUrl;
    final String challengeId;
    final String inviteMessage;
    final String senderId;
    final String tableName;
    final String userName;
    Dialog dialog;

    /**
     * Argument order is amount, inviteMessage, userName, avatarUrl, challengeId, senderId,
     * tableName. ShowPrivateChallengeDialog puts tableName first. All six strings share one type,
     * so a swapped argument still compiles.
     */
    ShowChallengeDialog(long j, String str, String str2, String str3, String str4, String str5, String str6) {
        this.amount = j;
        this.inviteMessage = str;
        this.userName = str2;
        this.avatarUrl = str3;
        this.challengeId = str4;
        this.senderId = str5;
        this.tableName = str6;
    }

    @Override
    public void run() {
        // Overwrites the shared static dialog reference. The accept, reject, never and close
        // handlers dismiss the dialog built by this run.
        PopupDialogs.alertDialog2 = new Dialog(PopupDialogs.context, R.style.DailogTheme);
        // Window features must be requested before setContentView, or Android throws.
        PopupDialogs.alertDialog2.requestWindowFeature(1);
        PopupDialogs.alertDialog2.setContentView(R.layout.challange_popup);
        // The back key and outside taps do not close it. Only the buttons, the close icon or code
        // can.
        PopupDialogs.alertDialog2.setCancelable(false);
        PopupDialogs.alertDialog2.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.background).getLayoutParams();
        // Sizes are design pixels scaled to the screen. The popup is 802 by 449 before scaling.
        layoutParams.width = PopupDialogs.appConfig.scaleWidthPx(802);
        layoutParams.height = PopupDialogs.appConfig.scaleHeightPx(449);
        dialog = PopupDialogs.alertDialog2;
        TextView textView = (TextView) dialog.findViewById(com.facebook.core.R.id.title);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) textView.getLayoutParams();
        layoutParams2.width = PopupDialogs.appConfig.scaleWidthPx(515);
        layoutParams2.height = PopupDialogs.appConfig.scaleHeightPx(122);
        layoutParams2.topMargin = PopupDialogs.appConfig.scaleHeightPx(-20);
        textView.setPadding(0, 0, 0, PopupDialogs.appConfig.scaleHeightPx(26));
        // Unit 0 is raw pixels, so the value already scaled by scaleWidth is applied as is.
        textView.setTextSize(0, PopupDialogs.appConfig.scaleWidth(44.0f));
        textView.setTypeface(FontLoader.boldFont);
        Dialog dialog2 = PopupDialogs.alertDialog2;
        ImageView imageView = (ImageView) dialog2.findViewById(R.id.close);
        layoutParams2 = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams2.width = PopupDialogs.appConfig.scaleWidthPx(77);
        layoutParams2.height = PopupDialogs.appConfig.scaleHeightPx(81);
        layoutParams2.topMargin = PopupDialogs.appConfig.scaleHeightPx(-10);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.center_main_linear).getLayoutParams();
        layoutParams3.width = PopupDialogs.appConfig.scaleHeightPx(697);
        layoutParams3.topMargin = PopupDialogs.appConfig.scaleHeightPx(90);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.user_back).getLayoutParams();
        layoutParams4.width = PopupDialogs.appConfig.scaleWidthPx(146);
        layoutParams4.height = PopupDialogs.appConfig.scaleHeightPx(146);
        Dialog dialog3 = PopupDialogs.alertDialog2;
        ImageView imageView2 = (ImageView) dialog3.findViewById(R.id.user_img);
        layoutParams2 = (FrameLayout.LayoutParams) imageView2.getLayoutParams();
        layoutParams2.width = PopupDialogs.appConfig.scaleWidthPx(110);
        layoutParams2.height = PopupDialogs.appConfig.scaleHeightPx(110);
        layoutParams4 = (LinearLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.text_linear).getLayoutParams();
        layoutParams4.leftMargin = PopupDialogs.appConfig.scaleWidthPx(20);
        Dialog dialog4 = PopupDialogs.alertDialog2;
        TextView textView2 = (TextView) dialog4.findViewById(R.id.user_name);
        textView2.setTextSize(0, PopupDialogs.appConfig.scaleWidth(40.0f));
        textView2.setTypeface(FontLoader.boldFont);
        Dialog dialog5 = PopupDialogs.alertDialog2;
        TextView textView3 = (TextView) dialog5.findViewById(R.id.invite_txt);
        layoutParams4 = (LinearLayout.LayoutParams) textView3.getLayoutParams();
        layoutParams4.topMargin = PopupDialogs.appConfig.scaleHeightPx(10);
        textView3.setTextSize(0, PopupDialogs.appConfig.scaleWidth(28.0f));
        textView3.setTypeface(FontLoader.boldFont);
        Dialog dialog6 = PopupDialogs.alertDialog2;
        TextView textView4 = (TextView) dialog6.findViewById(R.id.boot_ammount_txt);
        textView4.setTextSize(0, PopupDialogs.appConfig.scaleWidth(28.0f));
        textView4.setTypeface(FontLoader.boldFont);
        Dialog dialog7 = PopupDialogs.alertDialog2;
        TextView textView5 = (TextView) dialog7.findViewById(R.id.boot_ammount);
        textView5.setTextSize(0, PopupDialogs.appConfig.scaleWidth(28.0f));
        textView5.setTypeface(FontLoader.boldFont);
        Dialog dialog8 = PopupDialogs.alertDialog2;
        TextView textView6 = (TextView) dialog8.findViewById(R.id.table_type_txt);
        textView6.setTextSize(0, PopupDialogs.appConfig.scaleWidth(28.0f));
        textView6.setTypeface(FontLoader.boldFont);
        Dialog dialog9 = PopupDialogs.alertDialog2;
        TextView textView7 = (TextView) dialog9.findViewById(R.id.table_name);
        textView7.setTextSize(0, PopupDialogs.appConfig.scaleWidth(28.0f));
        textView7.setTypeface(FontLoader.boldFont);
        ((LinearLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.row3).getLayoutParams()).topMargin = PopupDialogs.appConfig.scaleHeightPx(10);
        TextView textView8 = (TextView) PopupDialogs.alertDialog2.findViewById(R.id.btn_accept);
        TextView textView9 = (TextView) PopupDialogs.alertDialog2.findViewById(R.id.btn_reject);
        TextView textView10 = (TextView) PopupDialogs.alertDialog2.findViewById(R.id.btn_never);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) textView8.getLayoutParams();
        layoutParams5.width = PopupDialogs.appConfig.scaleWidthPx(183);
        // Multiply before dividing. With baseHeight 1080 this gives 1080*73/720 = 109, while
        // 1080/720*73 would truncate to 73. The same formula sizes all three buttons.
        layoutParams5.height = (PopupDialogs.appConfig.baseHeight * 73) / 720;
        layoutParams5.topMargin = PopupDialogs.scaleWidth(6);
        textView8.setTextSize(0, PopupDialogs.appConfig.scaleWidth(32.0f));
        textView8.setTypeface(FontLoader.boldFont);
        textView8.setPadding(0, 0, 0, PopupDialogs.appConfig.scaleHeightPx(12));
        layoutParams5 = (LinearLayout.LayoutParams) textView9.getLayoutParams();
        layoutParams5.width = PopupDialogs.appConfig.scaleWidthPx(183);
        layoutParams5.height = (PopupDialogs.appConfig.baseHeight * 73) / 720;
        layoutParams5.leftMargin = PopupDialogs.appConfig.scaleWidthPx(30);
        layoutParams5.topMargin = PopupDialogs.scaleWidth(6);
        textView9.setTextSize(0, PopupDialogs.appConfig.scaleWidth(32.0f));
        textView9.setTypeface(FontLoader.boldFont);
        textView9.setPadding(0, 0, 0, PopupDialogs.appConfig.scaleHeightPx(12));
        layoutParams5 = (LinearLayout.LayoutParams) textView10.getLayoutParams();
        layoutParams5.width = PopupDialogs.appConfig.scaleWidthPx(183);
        layoutParams5.height = (PopupDialogs.appConfig.baseHeight * 73) / 720;
        layoutParams5.leftMargin = PopupDialogs.appConfig.scaleWidthPx(30);
        layoutParams5.topMargin = PopupDialogs.scaleWidth(6);
        textView10.setTextSize(0, PopupDialogs.appConfig.scaleWidth(32.0f));
        textView10.setTypeface(FontLoader.boldFont);
        textView10.setPadding(0, 0, 0, PopupDialogs.appConfig.scaleHeightPx(12));
        // The table name stays empty here and is filled only after the dialog has been shown.
        textView7.setText("");
        textView5.setText(PrefrenceManager.formatCompactNumber(this.amount));
        textView3.setText(this.inviteMessage);
        textView2.setText(this.userName);
        RequestBuilder load = (RequestBuilder) Glide.with(PopupDialogs.context).load(AppUtils.withBaseUrl(this.avatarUrl)).placeholder(R.drawable.default_user);
        load.into(imageView2);
        // Accept and reject listeners get this runnable so they can read challengeId and senderId.
        textView8.setOnClickListener(new AcceptChallengeClick(this));
        textView9.setOnClickListener(new RejectChallengeClick(this));
        textView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Never button. It sends {"_ch": 1} through sendUup and stores the challenge
                // setting as false. If building the JSON throws, the dialog stays open, the
                // setting is unchanged and the countdown keeps running.
                PopupDialogs.callback.playButtonClick();
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("_ch", 1);
                    GameEvents.sendUup(jSONObject);
                    PrefrenceManager.setChallenge(false);
                    dialog.dismiss();
                    CountDownTimer timer = PopupDialogs.timeoutTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                } catch (JSONException localJSONException) {
                    GameEvents.reportException(PopupDialogs.context, ">>SOCKET ", "ChallangeDialog never click", localJSONException);
                    localJSONException.printStackTrace();
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon only dismisses and stops the countdown. Neither accept nor reject
                // is sent.
                PopupDialogs.callback.playButtonClick();
                dialog.dismiss();
                CountDownTimer timer = PopupDialogs.timeoutTimer;
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
        // An IllegalStateException from showing is only logged. The table name and countdown below
        // are still set either way.
        try {
            PrefrenceManager.showDialogSafely(PopupDialogs.alertDialog2);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        textView7.setText(this.tableName);
        PopupDialogs.startDialogCountdown(5);
    }
}
