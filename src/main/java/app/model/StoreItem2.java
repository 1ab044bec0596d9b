/*
 * Gson-mapped store pack describing what a purchase grants (gold, free gold, total gold, gems,
 * points and a list of card rewards) along with its price and in-app id. CardReward is shared with
 * Quest, so changing its fields or keys also changes how quest rewards deserialize. Long fields
 * read 0 when absent, while boxed and object fields, including the card list, stay null.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreItem2 {

    /**
     * Returns the list Gson built from the "card" array, or null when that key is absent; it is
     * returned directly, so callers modifying it change this object's list.
     */
    public List<CardReward> getCards() {
        return cards;
    }

    public long getFreeGold() {
        return freeGold;
    }

    public Integer getGems() {
        return gems;
    }

    public long getGold() {
        return gold;
    }

    public String getProductId() {
        return productId;
    }

    public String getInAppId() {
        return inAppId;
    }

    public Integer getIsExtra() {
        return isExtra;
    }

    public String getOfferImage() {
        return offerImage;
    }

    public String getPrice() {
        return price;
    }

    public long getTotalGold() {
        return totalGold;
    }

    public Integer getVPoint() {
        return vPoint;
    }

    /**
     * One card reward; count, timeLimit, leftTime and gold are primitives that default to 0 when
     * their keys are missing.
     */
    public class CardReward {
        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public String getDetail() {
            return detail;
        }

        public long getGold() {
            return gold;
        }

        public long getLeftTime() {
            return leftTime;
        }

        public String getTitle() {
            return title;
        }

        public long getTimeLimit() {
            return timeLimit;
        }

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("detail")
        @Expose
        private String detail;
        @SerializedName("count")
        @Expose
        private int count;
        @SerializedName("timelimit")
        @Expose
        private long timeLimit;
        @SerializedName("lefttime")
        @Expose
        private long leftTime;
        @SerializedName("gold")
        @Expose
        private long gold;
    }

    @SerializedName("_id")
    @Expose
    private String productId;
    @SerializedName("inapp")
    @Expose
    private String inAppId;

    @SerializedName("packname")
    @Expose
    private String packName;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("gold")
    @Expose
    private long gold;

    /**
     * gems is boxed, unlike gold, so for a pack lacking both keys getGems() returns null while
     * getGold() returns 0.
     */
    @SerializedName("gems")
    @Expose
    private Integer gems;

    @SerializedName("isoffer")
    @Expose
    private Integer isOffer;
    @SerializedName("isadsremove")
    @Expose
    private Integer isAdsRemove;
    @SerializedName("vpoint")
    @Expose
    private Integer vPoint;
    @SerializedName("isextra")
    @Expose
    private Integer isExtra;


    @SerializedName("totalgold")
    @Expose
    private long totalGold;

    @SerializedName("free_gold")
    @Expose
    private long freeGold;

    @SerializedName("offerimg")
    @Expose
    private String offerImage;

    @SerializedName("card")
    @Expose
    private List<CardReward> cards;

}
