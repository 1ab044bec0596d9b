/*
 * Runnable that restarts the pulse by calling the listener's adapter.startPulse with that
 * listener's text and glow views.
 */
package app.playing.adapter;

 class RestartAnimationTask implements Runnable {
    final PulseAnimationListener2 listener;

    RestartAnimationTask(PulseAnimationListener2 listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.startPulse( listener.text,listener.glow);
    }
}
