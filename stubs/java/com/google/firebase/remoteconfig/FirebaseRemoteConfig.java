// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig):
// the values are the system properties tonk.remoteconfig.<key>. fetchAndActivate succeeds when at
// least one such property is set and otherwise fails, as a fetch without a network does; a key
// without a value reads as "", the real default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseRemoteConfig {
    private static final String PREFIX = "tonk.remoteconfig.";
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PREFIX)) return Tasks.forResult(true);
        }
        return Tasks.forException(new IOException("remote config fetch failed: no tonk.remoteconfig.* values set"));
    }

    public String getString(String key) {
        return System.getProperty(PREFIX + key, "");
    }
}
