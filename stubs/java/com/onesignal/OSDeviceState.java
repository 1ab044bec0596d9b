// Stand-in for the OneSignal push SDK (com.onesignal.OSDeviceState).
package com.onesignal;

public class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    /** The push player id, or null while the device has none. */
    public String getUserId() {
        return userId;
    }
}
