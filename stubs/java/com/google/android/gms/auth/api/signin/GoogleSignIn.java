// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn), a sign-in
// service that no registry serves here. The account comes from the system properties
// tonk.google.id, tonk.google.name, tonk.google.email and tonk.google.photo (a URL, optional):
// with tonk.google.id set, the sign-in result carries that account; without it, it fails as
// cancelled (ApiException 12501).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** Reads the result of the activity started with GoogleSignInClient.getSignInIntent(). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = System.getProperty("tonk.google.id", "");
        if (id.isEmpty()) {
            return Tasks.forException(new ApiException(12501));
        }
        String photo = System.getProperty("tonk.google.photo", "");
        return Tasks.forResult(new GoogleSignInAccount(id,
                System.getProperty("tonk.google.name", ""),
                System.getProperty("tonk.google.email", ""),
                photo.isEmpty() ? null : Uri.parse(photo)));
    }
}
