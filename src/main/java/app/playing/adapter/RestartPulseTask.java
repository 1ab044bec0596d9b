/*
 * Runnable posted by PulseAnimationListener that calls QuestAdapter.startPulse with the same claim
 * button and glow image to begin the next pulse sequence.
 */
package app.playing.adapter;

class RestartPulseTask implements Runnable {
    final PulseAnimationListener listener;

    RestartPulseTask(PulseAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Start new pulse sequence
        listener.adapter.startPulse(listener.claimButton, listener.glowImage);
    }
}
