/*
 * Player record for table listings: Gson fills the id, gold, name, photo and table id from JSON,
 * while tableName and the enabled, seated and hidden flags are held on the object, with setters
 * for tableName, enabled and hidden.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarirel.tonkonline.util.AppUtils;

public class PlayerProfile {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("gold")
    @Expose
    private long gold;
    @SerializedName("pn")
    @Expose
    private String playerName;
    @SerializedName("pp")
    @Expose
    private String playerPhoto;
    String tableName;
    @SerializedName("tbid")
    @Expose
    private String tableId;
    /**
     * The flags start as enabled, not seated and not hidden; seated has no setter, so it stays
     * false unless code in app.model writes the field.
     */
    boolean enabled = true, seated = false, hidden = false;

    public long getGold() {
        return gold;
    }

    public String getId() {
        return id;
    }

    public String getTableName() {
        return tableName;
    }

    public String getPlayerName() {
        return playerName;
    }

    /**
     * Returns the photo through AppUtils.withBaseUrl, not the raw pp value.
     */
    public String getPlayerPhotoUrl() {
        return AppUtils.withBaseUrl(playerPhoto);
    }

    public String getTableId() {
        return tableId;
    }

    public boolean isSeated() {
        return seated;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
