/*
 * Handles a tap on the private challenge popup's reject button. It plays the click sound, closes
 * the popup, sends the reject event and stops the countdown.
 */
package app.socket;

import android.os.CountDownTimer;
import android.view.View;

class RejectPrivateChallengeClick implements View.OnClickListener {
    final ShowPrivateChallengeDialog popup;

    RejectPrivateChallengeClick(ShowPrivateChallengeDialog popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        PopupDialogs.callback.playButtonClick();
        this.popup.dialog.dismiss();
        // The sender id comes first here, then the challenge id, which is the reverse of the
        // accept event.
        GameEvents.sendRnid(this.popup.senderId, this.popup.challengeId);
        CountDownTimer timer = PopupDialogs.timeoutTimer;
        if (timer != null) {
            timer.cancel();
        }
    }
}
