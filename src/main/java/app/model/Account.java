/*
 * Plain mutable holder for a nickname, avatar URL, token string and an integer count; fields start
 * as null or 0 and change only through the setters, which overwrite without any checks.
 */
package app.model;

public class Account {


    String nickname;
    String avatarUrl;
    String token;
    int count;

    public String getToken() {
        return token;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getCount() {
        return count;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCount(int count) {
        this.count = count;
    }




}
