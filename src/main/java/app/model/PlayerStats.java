/*
 * Gson-mapped summary of a player's stats, keyed by short JSON names such as "clvl" and "viplvl".
 * Getters return the stored values, except the profile picture, which is passed through
 * AppUtils.withBaseUrl on every call.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarirel.tonkonline.util.AppUtils;

public class PlayerStats {
    public Integer getCharacterLevel() {
        return characterLevel;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The raw "pp" string is kept as received and handed to AppUtils.withBaseUrl each time, so the
     * stored field itself never changes.
     */
    public String getProfilePicture() {
        return AppUtils.withBaseUrl(profilePicture);
    }

    public Integer getServerIndex() {
        return serverIndex;
    }

    public String getUserUid() {
        return userUid;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    @SerializedName("clvl")
    @Expose
    private Integer characterLevel;
    @SerializedName("cp")
    @Expose
    private Integer combatPower;
    @SerializedName("per")
    @Expose
    private Integer percent;
    @SerializedName("pn")
    @Expose
    private String displayName;
    @SerializedName("uid")
    @Expose
    private String userUid;
    @SerializedName("si")
    @Expose
    private Integer serverIndex;
    @SerializedName("pp")
    @Expose
    private String profilePicture;
    @SerializedName("viplvl")
    @Expose
    private Integer vipLevel;
    @SerializedName("_iscom")
    @Expose
    private Integer isComputer;

}
