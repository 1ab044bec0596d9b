/*
 * Gson model of a tournament: id, name, status, over flag, amount, win amount, ticket value, the
 * lsd and led strings, and a player count.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TournamentInfo {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("over")
    @Expose
    private Boolean over;
    @SerializedName("amt")
    @Expose
    private Integer amt;
    @SerializedName("tikit")
    @Expose
    private Integer tikit;
    @SerializedName("wamt")
    @Expose
    private Integer wamt;
    @SerializedName("lsd")
    @Expose
    private String lsd;
    @SerializedName("led")
    @Expose
    private String led;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * pcount starts at 0, so getPlayerCount gives 0 rather than null when the key is missing from
     * the JSON.
     */
    @SerializedName("pcount")
    @Expose
    private Integer pcount = 0;
    @SerializedName("status")
    @Expose
    private String status;

    public Integer getAmount() {
        return amt;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Boxed Boolean, null when over is missing.
     */
    public Boolean isOver() {
        return over;
    }

    public Integer getPlayerCount() {
        return pcount;
    }

    public Integer getWinAmount() {
        return wamt;
    }

}
