/*
 * Builds the private challenge popup from challange_popup_private, in the same shape as the public
 * popup. run() creates a Dialog, keeps it in PopupDialogs.alertDialog2 and the dialog field, and
 * sizes the views, many of them through PopupDialogs.scaleWidth. It fills in the table, amount,
 * message, name and avatar, wires the accept, reject, never and close buttons, shows the dialog
 * and starts its countdown. The accept and reject handlers read challengeId and senderId from this
 * object. Unlike the public popup, the table name is set before showing and the avatar has no
 * placeholder.
 */
package app.socket;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.util.AppUtils;
import com.drarirel.tonkonline.util.FontLoader;
import com.drarirel.tonkonline.util.MagicTextView;
import com.drarirel.tonkonline.util.PrefrenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * run() creates a Dialog and changes views, so it must be posted to the main thread.
 */
final class ShowPrivateChallengeDialog implements Runnable {
    /**
     * Shown in the boot amount row after PrefrenceManager.formatCompactNumber.
     */
    final long amount;
    final String avatarUrl;
    /**
     * Sent with senderId in both the accept (jtof) and reject (rnid) events.
     */
    final String challengeId;
    final String inviteMessage;
    final String senderId;
    /**
     * Written into the table name view before the dialog is shown.
     */
    final String tableName;
    final String userName;
    /**
     * Assigned in run(). The handlers dismiss through this field, so a later popup that replaces
     * PopupDialogs.alertDialog2 does not change which dialog they close.
     */
    Dialog dialog;

    /**
     * Takes tableName first, unlike ShowChallengeDialog's constructor, so callers must not swap
     * the two argument lists.
     */
    ShowPrivateChallengeDialog(String tableName, long amount, String inviteMessage, String userName, String avatarUrl, String challengeId, String senderId) {
        this.tableName = tableName;
        this.amount = amount;
        this.inviteMessage = inviteMessage;
        this.userName = userName;
        this.avatarUrl = avatarUrl;
        this.challengeId = challengeId;
        this.senderId = senderId;
    }

    @Override
    public void run() {
        // Overwrites the shared static dialog reference. The handlers below dismiss the dialog
        // built by this run.
        PopupDialogs.alertDialog2 = new Dialog(PopupDialogs.context, R.style.DailogTheme);
        PopupDialogs.alertDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PopupDialogs.alertDialog2.setContentView(R.layout.challange_popup_private);
        // The back key and outside taps do not close the popup; only code that calls dismiss does.
        PopupDialogs.alertDialog2.setCancelable(false);
        PopupDialogs.alertDialog2.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // Each LayoutParams cast must match the parent type in challange_popup_private, or it
        // throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.background).getLayoutParams();
        layoutParams.width = PopupDialogs.appConfig.scaleWidthPx(846);
        // The background height goes through PopupDialogs.scaleWidth rather than
        // appConfig.scaleHeightPx, unlike the public popup. The same helper sizes most heights
        // below.
        layoutParams.height = PopupDialogs.scaleWidth(488);
        dialog = PopupDialogs.alertDialog2;
        // The cast requires R.id.title to be a MagicTextView in this layout, or it throws
        // ClassCastException. After the cast, the view is used only through its TextView methods.
        TextView titleText = (MagicTextView) dialog.findViewById(R.id.title);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) titleText.getLayoutParams();
        layoutParams2.width = PopupDialogs.scaleWidth(632);
        layoutParams2.height = PopupDialogs.scaleWidth(162);
        layoutParams2.topMargin = PopupDialogs.scaleWidth(60);
        titleText.setPadding(0, 0, 0, PopupDialogs.appConfig.scaleHeightPx(40));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(40.0f));
        titleText.setTypeface(FontLoader.boldFont);
        ImageView closeImage = dialog.findViewById(R.id.close);
        // layoutParams2 is reused for several views. Each reassignment points it at a new view's
        // params before they are changed.
        layoutParams2 = (FrameLayout.LayoutParams) closeImage.getLayoutParams();
        layoutParams2.width = PopupDialogs.scaleWidth(82);
        layoutParams2.height = PopupDialogs.scaleWidth(77);
        layoutParams2.topMargin = PopupDialogs.scaleWidth(24);
        // Only this popup's close button gets a right margin; the public one sets width, height
        // and top margin alone.
        layoutParams2.rightMargin = PopupDialogs.appConfig.scaleWidthPx(12);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.center_main_linear).getLayoutParams();
        layoutParams3.width = PopupDialogs.scaleWidth(780);
        layoutParams3.height = PopupDialogs.scaleWidth(380);
        layoutParams3.topMargin = PopupDialogs.appConfig.scaleHeightPx(100);
        ImageView userImage = dialog.findViewById(R.id.user_img);
        layoutParams2 = (FrameLayout.LayoutParams) userImage.getLayoutParams();
        layoutParams2.width = PopupDialogs.scaleWidth(120);
        layoutParams2.height = PopupDialogs.scaleWidth(120);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.text_linear).getLayoutParams();
        layoutParams4.leftMargin = PopupDialogs.appConfig.scaleWidthPx(20);
        TextView userNameText = dialog.findViewById(R.id.user_name);
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(40.0f));
        userNameText.setTypeface(FontLoader.boldFont);
        TextView inviteText = dialog.findViewById(R.id.invite_txt);
        layoutParams4 = (LinearLayout.LayoutParams) inviteText.getLayoutParams();
        layoutParams4.topMargin = PopupDialogs.appConfig.scaleHeightPx(10);
        inviteText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(28.0f));
        inviteText.setTypeface(FontLoader.boldFont);
        // Pack views pack1 and pack2 are looked up by resource name
        for (int i = 0; i < 2; i++) {
            Resources resources = PopupDialogs.context.getResources();
            // getIdentifier returns 0 for a name the package lacks, and findViewById(0) yields
            // null. A missing pack view therefore makes the next line throw NullPointerException.
            int packId = resources.getIdentifier("pack" + (i + 1), "id", PopupDialogs.context.getPackageName());
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) dialog.findViewById(packId).getLayoutParams();
            // Both pack views get the same width and height.
            layoutParams5.width = PopupDialogs.scaleWidth(236);
            layoutParams5.height = PopupDialogs.scaleWidth(86);
        }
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
        // The table name is set here, before showing, whereas the public popup fills it in after
        // the show call.
        tableNameText.setText(this.tableName);
        // row2 and row3 are children of a RelativeLayout in this layout, so their params are cast
        // to that type.
        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.row2).getLayoutParams();
        layoutParams6.bottomMargin = PopupDialogs.scaleWidth(30);
        layoutParams6.leftMargin = PopupDialogs.appConfig.scaleWidthPx(20);
        // The right margin copies the left margin, so row2 is inset equally on both sides.
        layoutParams6.rightMargin = layoutParams6.leftMargin;
        layoutParams6 = (RelativeLayout.LayoutParams) PopupDialogs.alertDialog2.findViewById(R.id.row3).getLayoutParams();
        layoutParams6.bottomMargin = PopupDialogs.scaleWidth(30);
        TextView acceptButton = PopupDialogs.alertDialog2.findViewById(R.id.btn_accept);
        TextView rejectButton = PopupDialogs.alertDialog2.findViewById(R.id.btn_reject);
        TextView neverButton = PopupDialogs.alertDialog2.findViewById(R.id.btn_never);
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) acceptButton.getLayoutParams();
        layoutParams7.width = PopupDialogs.appConfig.scaleWidthPx(183);
        // Integer arithmetic truncates. With baseHeight 1000, 1000 * 73 = 73000 and 73000 / 720 =
        // 101.38, which is stored as 101.
        layoutParams7.height = (PopupDialogs.appConfig.baseHeight * 73) / 720;
        layoutParams7.topMargin = PopupDialogs.scaleWidth(6);
        acceptButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(32.0f));
        acceptButton.setTypeface(FontLoader.boldFont);
        acceptButton.setPadding(0, 0, 0, PopupDialogs.appConfig.scaleHeightPx(12));
        layoutParams7 = (LinearLayout.LayoutParams) rejectButton.getLayoutParams();
        layoutParams7.width = PopupDialogs.appConfig.scaleWidthPx(183);
        layoutParams7.height = (PopupDialogs.appConfig.baseHeight * 73) / 720;
        // Reject and never get a left margin that separates them from the button before them;
        // accept has none.
        layoutParams7.leftMargin = PopupDialogs.appConfig.scaleWidthPx(30);
        layoutParams7.topMargin = PopupDialogs.scaleWidth(6);
        rejectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(32.0f));
        rejectButton.setTypeface(FontLoader.boldFont);
        rejectButton.setPadding(0, 0, 0, PopupDialogs.appConfig.scaleHeightPx(12));
        layoutParams7 = (LinearLayout.LayoutParams) neverButton.getLayoutParams();
        layoutParams7.width = PopupDialogs.appConfig.scaleWidthPx(183);
        layoutParams7.height = (PopupDialogs.appConfig.baseHeight * 73) / 720;
        layoutParams7.leftMargin = PopupDialogs.appConfig.scaleWidthPx(30);
        layoutParams7.topMargin = PopupDialogs.scaleWidth(6);
        neverButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, PopupDialogs.appConfig.scaleWidth(32.0f));
        neverButton.setTypeface(FontLoader.boldFont);
        neverButton.setPadding(0, 0, 0, PopupDialogs.appConfig.scaleHeightPx(12));
        // The sward view is only sized here; it gets no text or listener.
        layoutParams2 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.sward).getLayoutParams();
        layoutParams2.width = PopupDialogs.appConfig.scaleWidthPx(385);
        layoutParams2.height = PopupDialogs.scaleWidth(188);
        bootAmountText.setText(PrefrenceManager.formatCompactNumber(this.amount));
        inviteText.setText(this.inviteMessage);
        userNameText.setText(this.userName);
        // No placeholder is given, unlike the public popup, which shows default_user while
        // loading.
        Glide.with(PopupDialogs.context).load(AppUtils.withBaseUrl(this.avatarUrl)).into(userImage);
        // Both listeners keep this object so they can read challengeId, senderId and dialog when
        // tapped.
        acceptButton.setOnClickListener(new AcceptPrivateChallengeClick(this));
        rejectButton.setOnClickListener(new RejectPrivateChallengeClick(this));
        // The never handler sends {"_ch": 1} through sendUup and stores false with
        // PrefrenceManager.setChallenge before closing. No accept or reject event is sent.
        neverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupDialogs.callback.playButtonClick();
                JSONObject challengeSetting = new JSONObject();
                // If any step in this block throws JSONException, the rest is skipped. The dialog
                // then stays open, its countdown keeps running, and the error is reported under
                // the tag "never click".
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
                    GameEvents.reportException(PopupDialogs.context, ">>SOCKET ", "never click", e);
                    e.printStackTrace();
                }
            }
        });
        // The close handler only dismisses and cancels the countdown; it makes no GameEvents call.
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
        // An IllegalStateException from showing is printed and swallowed, so the countdown below
        // still starts.
        try {
            PrefrenceManager.showDialogSafely(PopupDialogs.alertDialog2);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Called last, after every listener is attached, even when the show attempt failed.
        PopupDialogs.startDialogCountdown(5);
    }
}
