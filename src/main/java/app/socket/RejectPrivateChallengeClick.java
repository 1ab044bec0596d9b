package app.socket;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Reject button of the private popup. It dismisses first, then calls sendRnid with the sender id
 * before the challenge id, then stops the countdown.
 */
class RejectPrivateChallengeClick implements View.OnClickListener {
    final ShowPrivateChallengeDialog this$0;

    RejectPrivateChallengeClick(ShowPrivateChallengeDialog showPrivateChallengeDialog) {
        this.this$0 = showPrivateChallengeDialog;
    }

    @Override
    public void onClick(View view) {
        PopupDialogs.callback.playButtonClick();
        this.this$0.dialog.dismiss();
        GameEvents.sendRnid(this.this$0.senderId, this.this$0.challengeId);
        CountDownTimer timer = PopupDialogs.timeoutTimer;
        if (timer != null) {
            timer.cancel();
        }
    }
}
