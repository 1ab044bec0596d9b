// Stand-in for the Facebook SDK's LoginButton (com.facebook.login.widget.LoginButton), a sign-in
// service's button. A click logs in with the account that the system properties name
// (tonk.fb.id, tonk.fb.name): the registered callback gets onSuccess with its token, and the
// current token and profile change; without tonk.fb.id it gets onCancel. The answer comes on the
// main looper, as the real login's result does.
package com.facebook.login.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class LoginButton extends Button {
    private List<String> permissions = new ArrayList<>();
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(v -> logIn());
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = new ArrayList<>(permissions);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void logIn() {
        String id = System.getProperty("tonk.fb.id", "");
        String name = System.getProperty("tonk.fb.name", "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (id.isEmpty()) {
                if (callback != null) callback.onCancel();
                return;
            }
            AccessToken token = new AccessToken("fb-token-" + id, id);
            AccessToken.setCurrentAccessToken(token);
            Profile.setCurrentProfile(new Profile(id, name));
            if (callback != null) callback.onSuccess(new LoginResult(token, new HashSet<>(permissions), new HashSet<>()));
        });
    }
}
