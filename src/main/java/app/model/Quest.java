/*
 * Gson-mapped quest entry holding its text, progress total, gem reward and remaining time, plus an
 * optional card reward that reuses StoreItem2.CardReward. The claimed and completed flags can also
 * be overwritten through setters after deserialization, so local state can change without a new
 * response.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Quest {
    public StoreItem2.CardReward getCard() {
        return card;
    }

    public Integer getClaimed() {
        return claimed;
    }

    public Integer getCompleted() {
        return completed;
    }

    public Integer getRewardGems() {
        return rewardGems;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getIndex() {
        return index;
    }

    public Long getLeftTime() {
        return leftTime;
    }

    public String getMessage() {
        return message;
    }

    public String getQuestText() {
        return questText;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotal() {
        return total;
    }

    /**
     * Replaces the value read from key "claim"; a null argument is accepted because the field is a
     * boxed Integer.
     */
    public void setClaimed(Integer claimed) {
        this.claimed = claimed;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    @SerializedName("quest")
    @Expose
    private String questText;

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("gems")
    @Expose
    private Integer rewardGems;

    @SerializedName("img")
    @Expose
    private String imageUrl;

    @SerializedName("msg")
    @Expose
    private String message;

    @SerializedName("claim")
    @Expose
    private Integer claimed;


    @SerializedName("complete")
    @Expose
    private Integer completed;


    /**
     * This is a boxed Long, unlike CardReward's primitive leftTime, so a missing "lefttime" gives
     * null instead of 0.
     */
    @SerializedName("lefttime")
    @Expose
    private Long leftTime;

    @SerializedName("index")
    @Expose
    private Integer index;

    /**
     * Null when the quest JSON has no "card" object.
     */
    @SerializedName("card")
    @Expose
    private StoreItem2.CardReward card;
}
