/*
 * Gson model of a table's round settings: bid value, knock and joker mode, action points, a
 * tournament flag, and the seats as a list of LiveTable.SeatOccupant.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarirel.tonkonline.activity.LiveTable;

import java.util.List;

public class TableRound {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("bv")
    @Expose
    private Long bv;
    /**
     * The pi array maps to LiveTable.SeatOccupant, a type nested in another class; getPlayerSeats
     * returns it, or null when the key is missing.
     */
    @SerializedName("pi")
    @Expose
    private List<LiveTable.SeatOccupant> pi = null;
    @SerializedName("knock")
    @Expose
    private Integer knock;
    @SerializedName("jokermode")
    @Expose
    private Integer jokermode;

    @SerializedName("istour")
    @Expose
    private Boolean istour;


    @SerializedName("ap")
    @Expose
    private Integer ap;

    /**
     * Returns the value read from the ap key.
     */
    public Integer getActionPoints() {
        return ap;
    }

    public Long getBidValue() {
        return bv;
    }

    public String getId() {
        return id;
    }

    public Integer getJokerMode() {
        return jokermode;
    }

    public Integer getKnock() {
        return knock;
    }

    public List<LiveTable.SeatOccupant> getPlayerSeats() {
        return pi;
    }

}
