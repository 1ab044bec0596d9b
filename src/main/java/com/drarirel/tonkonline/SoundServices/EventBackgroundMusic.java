/*
 * Plays one looping music track for as long as the service runs. onCreate builds the looping
 * MediaPlayer, each start request in onStartCommand starts playback, and onDestroy stops and
 * releases the player. The service cannot be bound.
 */
package com.drarirel.tonkonline.SoundServices;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.activity.Dashboard;
import com.drarirel.tonkonline.util.Logger;

public class EventBackgroundMusic extends Service {

    private String logTag =">>>BACKGROUND";
    MediaPlayer mediaPlayer;

    public EventBackgroundMusic() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLowMemory()
    {
    }

    @Override
    public void onCreate() {
        Logger.log(logTag+" Start service called");
        super.onCreate();
        // Read once per service instance: event type (Dashboard.currentLeague) 1 picks event_sound
        // and any other value picks event10. A later change applies only after the service is
        // recreated.
        int eventType = Dashboard.currentLeague;
        int soundId = eventType == 1 ? R.raw.event_sound : R.raw.event10;
        mediaPlayer = MediaPlayer.create(this,soundId);
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(100,100);
    }


    /**
     * Never reached: onStartCommand below is overridden without calling super, and only the base
     * onStartCommand forwards to onStart.
     */
    @Override
    public void onStart(Intent intent, int startId)
    {

    }

    @Override
    public void onDestroy()
    {
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mediaPlayer.start();
        // START_STICKY asks the system to recreate the service if it is killed, which runs
        // onCreate again.
        return START_STICKY;
    }
}
