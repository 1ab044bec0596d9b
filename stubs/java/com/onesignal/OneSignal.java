// Stand-in for the OneSignal push SDK (com.onesignal.OneSignal), which no registry serves here:
// there is no push service, so every call does nothing, and the device state has no user id
// unless the system property tonk.onesignal.userId gives one.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    private OneSignal() {
    }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String newAppId) {
    }

    public static void promptForPushNotifications() {
    }

    public static OSDeviceState getDeviceState() {
        return new OSDeviceState(System.getProperty("tonk.onesignal.userId"));
    }
}
