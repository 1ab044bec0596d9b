/*
 * Gson model of a round summary: bid and winning bid values, knock, count and joker mode, plus the
 * round1 list of player groups.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoundSummary {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("bv")
    @Expose
    private Long bv;
    @SerializedName("winbv")
    @Expose
    private Long winbv;
    /**
     * getRounds returns this round1 list, or null when the key is missing; each entry wraps the
     * players under its own player key.
     */
    @SerializedName("round1")
    @Expose
    private List<RoundPlayers> round1 = null;
    @SerializedName("knock")
    @Expose
    private Integer knock;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("jokermode")
    @Expose
    private Integer jokermode;

    /**
     * Boxed Long read from bv, like winbv below, so both are null when missing.
     */
    public Long getBidValue() {
        return bv;
    }

    public Integer getCount() {
        return count;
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

    public List<RoundPlayers> getRounds() {
        return round1;
    }

    public Long getWinBidValue() {
        return winbv;
    }

    /**
     * Inner holder for one round1 entry, whose player array maps to a list of PlayerStats.
     */
    public class RoundPlayers {
        @SerializedName("player")
        @Expose
        private List<PlayerStats> player;

        public List<PlayerStats> getPlayers() {
            return player;
        }

    }
}
