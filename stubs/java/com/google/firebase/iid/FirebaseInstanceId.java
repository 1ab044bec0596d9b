// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): the instance-id
// task always gives a token, the system property tonk.firebase.token or else "local-fcm-token".
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        String token = System.getProperty("tonk.firebase.token", "local-fcm-token");
        return Tasks.forResult(() -> token);
    }
}
