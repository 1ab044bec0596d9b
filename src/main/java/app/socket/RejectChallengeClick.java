package app.socket;

import android.os.CountDownTimer;
import android.view.View;

/**
 * Reject button. Note that sendRnid takes the sender id first and the challenge id second, the
 * reverse of sendJtof.
 */
class RejectChallengeClick implements View.OnClickListener {
    final ShowChallengeDialog this$0;

    RejectChallengeClick(ShowChallengeDialog showChallengeDialog) {
        this.this$0 = showChallengeDialog;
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
