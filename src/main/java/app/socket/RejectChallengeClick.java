/*
 * Handles a tap on the public challenge popup's reject button. It plays the click sound, closes
 * the popup, sends the reject event and stops the countdown.
 */
package app.socket;

import android.os.CountDownTimer;
import android.view.View;

class RejectChallengeClick implements View.OnClickListener {
    final ShowChallengeDialog popup;

    RejectChallengeClick(ShowChallengeDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        PopupDialogs.callback.playButtonClick();
        this.popup.dialog.dismiss();
        // The arguments are the sender id then the challenge id, the reverse of the accept event's
        // order.
        GameEvents.sendRnid(this.popup.senderId, this.popup.challengeId);
        CountDownTimer timer = PopupDialogs.timeoutTimer;
        if (timer != null) {
            timer.cancel();
        }
    }
}
