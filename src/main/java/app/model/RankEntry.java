/*
 * Gson-mapped leaderboard row carrying a player name, a picture and gold totals; all its numeric
 * fields are boxed, so any missing key reads as null.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarirel.tonkonline.util.AppUtils;

public class RankEntry {
    public Long getGold() {
        return gold;
    }

    public String getPlayerName() {
        return playerName;
    }

    /**
     * Rewrites the stored "pp" value through AppUtils.withBaseUrl on each call instead of
     * returning it raw.
     */
    public String getProfilePicture() {
        return AppUtils.withBaseUrl(profilePicture);
    }

    public Long getWagerGold() {
        return wagerGold;
    }

    public Long getWinGold() {
        return winGold;
    }

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("pp")
    @Expose
    private String profilePicture;
    @SerializedName("pn")
    @Expose
    private String playerName;
    @SerializedName("wg")
    @Expose
    private Long wagerGold;
    @SerializedName("dg")
    @Expose
    private Long dropGold;
    /**
     * Maps the key "win_gold", unlike the abbreviated "wg" used for wagerGold.
     */
    @SerializedName("win_gold")
    @Expose
    private Long winGold;
    @SerializedName("gold")
    @Expose
    private Long gold;
    @SerializedName("rank")
    @Expose
    private Integer rank;


}
