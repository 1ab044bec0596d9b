/*
 * Handles a tap on the public challenge popup's accept button. It plays the click sound, notifies
 * AppUtils.handler, records the click time and the accepted flag, and sends the accept event. It
 * then closes the popup and stops its countdown.
 */
package app.socket;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.drarirel.tonkonline.activity.Dashboard;
import com.drarirel.tonkonline.util.AppUtils;

class AcceptChallengeClick implements View.OnClickListener {
    final ShowChallengeDialog popup;

    AcceptChallengeClick(ShowChallengeDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        PopupDialogs.callback.playButtonClick();
        Handler handler = AppUtils.handler;
        if (handler != null) {
            // The message is sent only when a handler is registered; with none, the remaining
            // steps still run.
            handler.sendEmptyMessage(1107);
        }
        Dashboard.lastClickTime2 = SystemClock.elapsedRealtime();
        AppUtils.notificationAccepted = true;
        // The event carries the challenge id, then the sender id, then the literal "noti".
        GameEvents.sendJtof(this.popup.challengeId, this.popup.senderId, "noti");
        this.popup.dialog.dismiss();
        CountDownTimer timer = PopupDialogs.timeoutTimer;
        if (timer != null) {
            timer.cancel();
        }
    }
}
