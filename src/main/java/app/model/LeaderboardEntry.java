/*
 * Gson model of one leaderboard row: player name, photo and country flag, gold and diamond gold,
 * rank, league points, a nested PlayerStats level, and a Counters object holding tournament league
 * points.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarirel.tonkonline.util.AppUtils;

public class LeaderboardEntry {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Boxed Boolean, so isLeaderboard() returns null when the key is missing, and using it
     * directly in a condition would then throw.
     */
    @SerializedName("isleaderboard")
    @Expose
    private Boolean isLeaderboard;
    @SerializedName("pn")
    @Expose
    private String playerName;
    @SerializedName("gold")
    @Expose
    private long gold;
    @SerializedName("rank")
    @Expose
    private Integer rank;
    @SerializedName("league_point")
    @Expose
    private Integer leaguePoints;
    @SerializedName("dg")
    @Expose
    private long diamondGold;
    @SerializedName("pp")
    @Expose
    private String playerPhoto;
    @SerializedName("ccf")
    @Expose
    private String countryFlag;
    @SerializedName("level")
    @Expose
    private PlayerStats level;
    @SerializedName("counters")
    @Expose
    private Counters counters;

    /**
     * Inner class mapped from the counters object; getCounters returns null when that key is
     * missing, so check it before reading the tlp value.
     */
    public class Counters {
        @SerializedName("tlp")
        @Expose
        private Integer tournamentLeaguePoints;

        public Integer getTournamentLeaguePoints() {
            return tournamentLeaguePoints;
        }
    }

    /**
     * Both URL getters apply AppUtils.withBaseUrl to the stored value, so getPlayerPhoto never
     * returns the raw pp string.
     */
    public String getCountryFlagUrl() {
        return AppUtils.withBaseUrl(countryFlag);
    }

    public Counters getCounters() {
        return counters;
    }

    public long getDiamondGold() {
        return diamondGold;
    }

    public long getGold() {
        return gold;
    }

    public String getId() {
        return id;
    }

    public Boolean isLeaderboard() {
        return isLeaderboard;
    }

    public Integer getLeaguePoints() {
        return leaguePoints;
    }

    public PlayerStats getLevel() {
        return level;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerPhoto() {
        return AppUtils.withBaseUrl(playerPhoto);
    }

    public Integer getRank() {
        return rank;
    }

}
