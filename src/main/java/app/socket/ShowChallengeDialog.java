/*
 * Builds the public challenge popup. run() creates a Dialog from challange_popup and keeps it in
 * both PopupDialogs.alertDialog2 and the dialog field. It sizes each view through
 * PopupDialogs.appConfig, fills in the challenger's name, message, avatar, amount and table, and
 * wires four buttons. The accept and reject handlers read challengeId and senderId back from this
 * object and pass them to GameEvents. Every handler cancels PopupDialogs.timeoutTimer, and the
 * countdown is started only after the show attempt.
 */
package app.socket;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
    /**
     * Shown in the boot amount row after formatting by PrefrenceManager.formatCompactNumber.
     */
    final long amount;
    final String avatarUrl;
    /**
     * Passed, together with senderId, to both the accept (jtof) and reject (rnid) events.
     */
    final String challengeId;
    final String inviteMessage;
    final String senderId;
    /**
     * Written into the table name view only after the show attempt; until then that view is blank.
     */
    final String tableName;
    final String userName;
    /**
     * Assigned in run(). The click handlers dismiss through this field, so a later popup that
     * replaces PopupDialogs.alertDialog2 does not change which dialog they close.
     */
    Dialog dialog;

    /**
     * The argument order differs from ShowPrivateChallengeDialog, whose constructor takes
     * tableName first. All values are stored as given.
     */
    ShowChallengeDialog(long amount, String inviteMessage, String userName, String avatarUrl, String challengeId, String senderId, String tableName) {
        this.amount = amount;
        this.inviteMessage = inviteMessage;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.challengeId = challengeId;
        this.senderId = senderId;
        this.tableName = tableName;
    }

    @Override
    public void run() {
        // Overwrites the shared static dialog reference. The accept, reject, never and close
        // handlers dismiss the dialog built by this run.
        PopupDialogs.alertDialog2 = new Dialog(PopupDialogs.context, R.style.DailogTheme);
        PopupDialogs.alertDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PopupDialogs.alertDialog2.setContentView(R.layout.challange_popup);
        // The back key and outside taps leave the popup open, so it closes only where code calls
        // dismiss.
        PopupDialogs.alertDialog2.setCancelable(false);
        PopupDialogs.alertDialog2.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // Each LayoutParams cast must match the view's parent type in challange_popup. Changing a
        // parent layout there makes the cast throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.background).getLayoutParams();
        layoutParams.width = PopupDialogs.appConfig.scaleWidthPx(802);
        layoutParams.height = PopupDialogs.appConfig.scaleHeightPx(449);
        dialog = PopupDialogs.alertDialog2;
        TextView titleText = dialog.findViewById(R.id.title);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        layoutParams2.width = PopupDialogs.appConfig.scaleWidthPx(515);
        layoutParams2.height = PopupDialogs.appConfig.scaleHeightPx(122);
        // A negative top margin moves the title up past the top edge of its slot in the frame.
        layoutParams2.topMargin = PopupDialogs.appConfig.scaleHeightPx(-20);
        titleText.setPadding(0, 0, 0, PopupDialogs.appConfig.scaleHeightPx(26));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(44.0f));
        titleText.setTypeface(FontLoader.boldFont);
        ImageView closeImage = dialog.findViewById(R.id.close);
        // layoutParams2 is reused for several views. Each reassignment points it at a new view's
        // params before they are changed.
        layoutParams2 = (FrameLayout.LayoutParams) closeImage.getLayoutParams();
        layoutParams2.width = PopupDialogs.appConfig.scaleWidthPx(77);
        layoutParams2.height = PopupDialogs.appConfig.scaleHeightPx(81);
        layoutParams2.topMargin = PopupDialogs.appConfig.scaleHeightPx(-10);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.center_main_linear).getLayoutParams();
        layoutParams3.width = PopupDialogs.appConfig.scaleHeightPx(697);
        layoutParams3.topMargin = PopupDialogs.appConfig.scaleHeightPx(90);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.user_back).getLayoutParams();
        layoutParams4.width = PopupDialogs.appConfig.scaleWidthPx(146);
        layoutParams4.height = PopupDialogs.appConfig.scaleHeightPx(146);
        ImageView userImage = dialog.findViewById(R.id.user_img);
        layoutParams2 = (FrameLayout.LayoutParams) userImage.getLayoutParams();
        layoutParams2.width = PopupDialogs.appConfig.scaleWidthPx(110);
        layoutParams2.height = PopupDialogs.appConfig.scaleHeightPx(110);
        layoutParams4 = (LinearLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.text_linear).getLayoutParams();
        layoutParams4.leftMargin = PopupDialogs.appConfig.scaleWidthPx(20);
        TextView userNameText = dialog.findViewById(R.id.user_name);
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(40.0f));
        userNameText.setTypeface(FontLoader.boldFont);
        TextView inviteText = dialog.findViewById(R.id.invite_txt);
        layoutParams4 = (LinearLayout.LayoutParams) inviteText.getLayoutParams();
        layoutParams4.topMargin = PopupDialogs.appConfig.scaleHeightPx(10);
        inviteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(28.0f));
        inviteText.setTypeface(FontLoader.boldFont);
        TextView bootAmountLabel = dialog.findViewById(R.id.boot_ammount_txt);
        bootAmountLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(28.0f));
        bootAmountLabel.setTypeface(FontLoader.boldFont);
        TextView bootAmountText = dialog.findViewById(R.id.boot_ammount);
        bootAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(28.0f));
        bootAmountText.setTypeface(FontLoader.boldFont);
        TextView tableTypeLabel = dialog.findViewById(R.id.table_type_txt);
        tableTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(28.0f));
        tableTypeLabel.setTypeface(FontLoader.boldFont);
        TextView tableNameText = dialog.findViewById(R.id.table_name);
        tableNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(28.0f));
        tableNameText.setTypeface(FontLoader.boldFont);
        ((LinearLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.row3).getLayoutParams()).topMargin = PopupDialogs.appConfig.scaleHeightPx(10);
        TextView acceptButton = PopupDialogs.alertDialog2.findViewById(R.id.btn_accept);
        TextView rejectButton = PopupDialogs.alertDialog2.findViewById(R.id.btn_reject);
        TextView neverButton = PopupDialogs.alertDialog2.findViewById(R.id.btn_never);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) acceptButton.getLayoutParams();
        layoutParams5.width = PopupDialogs.appConfig.scaleWidthPx(183);
        // Integer arithmetic truncates. With baseHeight 1080, 1080 * 73 = 78840 and 78840 / 720 =
        // 109.5, which is stored as 109. All three buttons use the same formula.
        layoutParams5.height = (PopupDialogs.appConfig.baseHeight * 73) / 720;
        layoutParams5.topMargin = PopupDialogs.scaleWidth(6);
        acceptButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(32.0f));
        acceptButton.setTypeface(FontLoader.boldFont);
        acceptButton.setPadding(0, 0, 0, PopupDialogs.appConfig.scaleHeightPx(12));
        layoutParams5 = (LinearLayout.LayoutParams) rejectButton.getLayoutParams();
        layoutParams5.width = PopupDialogs.appConfig.scaleWidthPx(183);
        layoutParams5.height = (PopupDialogs.appConfig.baseHeight * 73) / 720;
        // Reject and never get a left margin that spaces them from the button before them; accept
        // has none.
        layoutParams5.leftMargin = PopupDialogs.appConfig.scaleWidthPx(30);
        layoutParams5.topMargin = PopupDialogs.scaleWidth(6);
        rejectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(32.0f));
        rejectButton.setTypeface(FontLoader.boldFont);
        rejectButton.setPadding(0, 0, 0, PopupDialogs.appConfig.scaleHeightPx(12));
        layoutParams5 = (LinearLayout.LayoutParams) neverButton.getLayoutParams();
        layoutParams5.width = PopupDialogs.appConfig.scaleWidthPx(183);
        layoutParams5.height = (PopupDialogs.appConfig.baseHeight * 73) / 720;
        layoutParams5.leftMargin = PopupDialogs.appConfig.scaleWidthPx(30);
        layoutParams5.topMargin = PopupDialogs.scaleWidth(6);
        neverButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(32.0f));
        neverButton.setTypeface(FontLoader.boldFont);
        neverButton.setPadding(0, 0, 0, PopupDialogs.appConfig.scaleHeightPx(12));
        // Blanked before showing and filled with tableName only after the show call returns.
        tableNameText.setText("");
        bootAmountText.setText(PrefrenceManager.formatCompactNumber(this.amount));
        inviteText.setText(this.inviteMessage);
        userNameText.setText(this.userName);
        // Glide shows default_user while the avatar loads. The avatar path is first passed through
        // AppUtils.withBaseUrl.
        Glide.with(PopupDialogs.context).load(AppUtils.withBaseUrl(this.avatarUrl)).placeholder(R.drawable.default_user).into(userImage);
        // Both listeners keep this object so they can read challengeId, senderId and dialog when
        // tapped.
        acceptButton.setOnClickListener(new AcceptChallengeClick(this));
        rejectButton.setOnClickListener(new RejectChallengeClick(this));
        // The never handler sends {"_ch": 1} through sendUup and stores false with
        // PrefrenceManager.setChallenge before closing. Neither the accept nor the reject event is
        // sent.
        neverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupDialogs.callback.playButtonClick();
                JSONObject challengeSetting = new JSONObject();
                // If any step in this block throws JSONException, the rest of the block is
                // skipped. The dialog then stays open and its countdown keeps running, and the
                // error is reported instead.
                try {
                    challengeSetting.put("_ch", 1);
                    GameEvents.sendUup(challengeSetting);
                    PrefrenceManager.setChallenge(false);
                    dialog.dismiss();
                    CountDownTimer timer = PopupDialogs.timeoutTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                } catch (JSONException e) {
                    GameEvents.reportException(PopupDialogs.context, ">>SOCKET ", "ChallangeDialog never click", e);
                    e.printStackTrace();
                }
            }
        });
        // The close handler only dismisses and stops the countdown; it makes no GameEvents call.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupDialogs.callback.playButtonClick();
                dialog.dismiss();
                CountDownTimer timer = PopupDialogs.timeoutTimer;
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
        // An IllegalStateException from showing is printed and swallowed, so the table name and
        // countdown steps below still run.
        try {
            PrefrenceManager.showDialogSafely(PopupDialogs.alertDialog2);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        tableNameText.setText(this.tableName);
        // Called last, after every listener is attached, even when showing failed.
        PopupDialogs.startDialogCountdown(5);
    }
}
