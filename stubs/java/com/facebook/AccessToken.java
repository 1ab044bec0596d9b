// Stand-in for the Facebook SDK's AccessToken (com.facebook.AccessToken), the sign-in service's
// token; no Facebook service is reached here. Changing the current token tells the started
// AccessTokenTrackers on the main looper, as the real SDK's broadcast does.
package com.facebook;

public final class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String accessToken, String userId) {
        this.token = accessToken;
        this.userId = userId;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken oldAccessToken = currentAccessToken;
        currentAccessToken = accessToken;
        if (oldAccessToken != accessToken) {
            AccessTokenTracker.notifyChanged(oldAccessToken, accessToken);
        }
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "{AccessToken token:ACCESS_TOKEN_REMOVED userId:" + userId + "}";
    }
}
