// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInClient). The
// sign-in intent names the sign-in screen of Play services, which is not here: whoever starts it
// for a result answers it (a test through Robolectric's receiveResult), and
// GoogleSignIn.getSignedInAccountFromIntent then reads the account from the system properties.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        return Tasks.forResult(null);
    }
}
