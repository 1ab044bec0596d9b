// Stand-in for the Facebook SDK's AccessTokenTracker (com.facebook.AccessTokenTracker): once
// started and until stopped, it hears every change of the current AccessToken on the main looper.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Nothing starts tracking on construction here. The SDK's constructor calls startTracking itself,
 * but this tracker hears changes only after an explicit startTracking.
 */
public abstract class AccessTokenTracker {
    private static final Set<AccessTokenTracker> started = Collections.newSetFromMap(new WeakHashMap<>());

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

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

    static void notifyChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        ArrayList<AccessTokenTracker> trackers;
        synchronized (started) {
            trackers = new ArrayList<>(started);
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (AccessTokenTracker tracker : trackers) {
            main.post(() -> tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken));
        }
    }
}
