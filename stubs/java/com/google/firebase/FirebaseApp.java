// Stand-in for Firebase (com.google.firebase.FirebaseApp), which no registry serves here: there is
// no project to connect to, so initializeApp only hands back the one app object.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp instance = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp initializeApp(Context context) {
        return instance;
    }
}
