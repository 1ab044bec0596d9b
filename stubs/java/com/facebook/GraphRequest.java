// Stand-in for the Facebook SDK's GraphRequest (com.facebook.GraphRequest). The "me" request
// answers, on the main looper, from the account that the system properties name: tonk.fb.id,
// tonk.fb.name and tonk.fb.email (email only when set). Without tonk.fb.id it answers a null
// object and an error, as a failed request does.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        String id = System.getProperty("tonk.fb.id", "");
        JSONObject me = null;
        if (!id.isEmpty()) {
            try {
                me = new JSONObject();
                me.put("id", id);
                me.put("name", System.getProperty("tonk.fb.name", ""));
                String email = System.getProperty("tonk.fb.email", "");
                if (!email.isEmpty()) me.put("email", email);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        JSONObject object = me;
        GraphResponse response = new GraphResponse(object, object == null ? "no account set (tonk.fb.id)" : null);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onCompleted(object, response);
        });
    }
}
