/*
 * Gson model of a currency balance: current, previous and total gold amounts, plus a token type
 * and a gems marker.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrencyBalance {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("tp")
    @Expose
    private String tokenType;
    /**
     * The primitive long amounts stay 0 when their keys are missing from the JSON, whereas the
     * boxed isGems stays null.
     */
    @SerializedName("gold")
    @Expose
    private long gold;
    @SerializedName("previous_gold")
    @Expose
    private long previousGold;
    @SerializedName("isgems")
    @Expose
    private Integer isGems;
    @SerializedName("total_gold")
    @Expose
    private long totalGold;

    public long getGold() {
        return gold;
    }

    public Integer getIsGems() {
        return isGems;
    }

    public long getPreviousGold() {
        return previousGold;
    }

    public long getTotalGold() {
        return totalGold;
    }

    public String getTokenType() {
        return tokenType;
    }

}
