/*
 * Holds an access token and a refresh token as two independent strings; each setter replaces one
 * value without touching the other.
 */
package app.model;

public class AuthTokens {
    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    String refreshToken;
    String accessToken;

    public void setAccessToken(String token)
    {
        this.accessToken = token;
    }
    public void setRefreshToken(String token)
    {
        this.refreshToken = token;
    }
}
