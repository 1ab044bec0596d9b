// Stand-in for the Facebook SDK's ProfileTracker (com.facebook.ProfileTracker): once started and until
// stopped, it hears every change of the current Profile on the main looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class ProfileTracker {
    private static final Set<ProfileTracker> started = Collections.newSetFromMap(new WeakHashMap<>());

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        synchronized (started) {
            started.add(this);
        }
    }

    public void stopTracking() {
        synchronized (started) {
            started.remove(this);
        }
    }

    static void notifyChanged(Profile oldProfile, Profile currentProfile) {
        ArrayList<ProfileTracker> trackers;
        synchronized (started) {
            trackers = new ArrayList<>(started);
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (ProfileTracker tracker : trackers) {
            main.post(() -> tracker.onCurrentProfileChanged(oldProfile, currentProfile));
        }
    }
}
