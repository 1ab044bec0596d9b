/*
 * Target type for Gson deserialization of a player record whose JSON uses short keys. Each
 * @SerializedName maps a key such as "bv" or "un" onto a readable field name, and the getters
 * expose a subset of those fields. Nested offer details arrive as an OfferData object under
 * "offerdata". Primitive fields read 0 when their key is absent, while boxed and object fields
 * stay null.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Player {

    public long getBattleValue() {
        return battleValue;
    }

    public long getGems() {
        return gems;
    }

    public long getGold() {
        return gold;
    }


    public String getHighlightMessage() {
        return highlightMessage;
    }

    @SerializedName("_id")
    @Expose
    private String userId;

    @SerializedName("s")
    @Expose
    private String screenName;
    @SerializedName("r")
    @Expose
    private String region;
    @SerializedName("un")
    @Expose
    private String username;

    public String getUserId() {
        return userId;
    }

    public String getImage() {
        return image;
    }

    public int getIsJoker() {
        return isJoker;
    }

    /**
     * Returns a boxed Integer that is null when "league" was missing, so unboxing it into an int
     * would throw NullPointerException.
     */
    public Integer getLeague() {
        return league;
    }

    public String getMessage() {
        return message;
    }

    public OfferData getOfferData() {
        return offerData;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getTableUid() {
        return tableUid;
    }

    public String getType() {
        return type;
    }

    public long getWinBattleValue() {
        return winBattleValue;
    }

    @SerializedName("pp")
    @Expose
    private String pictureUrl;
    @SerializedName("t")
    @Expose
    private String tag;
    @SerializedName("html")
    @Expose
    private String html;
    @SerializedName("isadmin")
    @Expose
    private Integer isAdmin;
    @SerializedName("msg")
    @Expose
    private String message;
    @SerializedName("is")
    @Expose
    private Integer isActive;
    @SerializedName("league")
    @Expose
    private Integer league;
    @SerializedName("ip")
    @Expose
    private Integer ip;
    @SerializedName("ispromo")
    @Expose
    private Integer isPromo;
    @SerializedName("bname")
    @Expose
    private String bannerName;
    @SerializedName("offerdata")
    @Expose
    private OfferData offerData;
    @SerializedName("tbid")
    @Expose
    private String tbId;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * bv, winbv, gold and gems are long primitives, so a player JSON without these keys reports 0
     * for them rather than null.
     */
    @SerializedName("bv")
    @Expose
    private long battleValue;
    @SerializedName("winbv")
    @Expose
    private long winBattleValue;
    @SerializedName("isjoker")
    @Expose
    private int isJoker;
    @SerializedName("tuid")
    @Expose
    private String tableUid;
    @SerializedName("img")
    @Expose
    private String image;
    @SerializedName("gold")
    @Expose
    private long gold;
    @SerializedName("gems")
    @Expose
    private long gems;
    @SerializedName("hmsg")
    @Expose
    private String highlightMessage;

    /**
     * Offer details nested under "offerdata", readable only through getters; totalGems is boxed,
     * so it can be null when its key is absent.
     */
    public class OfferData {
        @SerializedName("inapp")
        @Expose
        private String inAppId;
        @SerializedName("_id")
        @Expose
        private String productId;
        @SerializedName("totalgems")
        @Expose
        private Long totalGems;


        @SerializedName("price")
        @Expose
        private String price;


        public String getProductId() {
            return productId;
        }


        public String getInAppId() {
            return inAppId;
        }

        public String getPrice() {
            return price;
        }

        public Long getTotalGems() {
            return totalGems;
        }
    }
}
