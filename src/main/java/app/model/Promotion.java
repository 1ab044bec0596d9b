/*
 * Gson-mapped promotion entry with its nested ShopOffer purchase details under "offerdata". Most
 * fields are filled only by deserialization; the one setter changes useStock, so the used count
 * can be adjusted locally. Stock counts are int primitives that read 0 when absent, while
 * timediff, isextra and the other boxed fields stay null.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarirel.tonkonline.util.AppUtils;

public class Promotion {
    public String getHighlightMessage() {
        return highlightMessage;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getIsExtra() {
        return isExtra;
    }

    public String getOffer() {
        return offer;
    }

    public ShopOffer getOfferData() {
        return offerData;
    }

    /**
     * The offer kind, key "t": "Stock" or "Timer".
     */
    public String getType() {
        return type;
    }

    /**
     * Returns the "pp" value as rewritten by AppUtils.withBaseUrl, computed on each call rather
     * than stored.
     */
    public String getProfilePicture() {
        return AppUtils.withBaseUrl(profilePicture);
    }

    public int getStock() {
        return stock;
    }

    /**
     * Null when "timediff" is missing; callers unboxing it to long would get a
     * NullPointerException.
     */
    public Long getTimeDiff() {
        return timeDiff;
    }


    public int getUseStock() {
        return useStock;
    }

    /**
     * Takes a boxed Integer but stores it into an int field, so passing null throws
     * NullPointerException during auto-unboxing; for example, setUseStock(3) makes getUseStock()
     * return 3.
     */
    public void setUseStock(Integer useStock) {
        this.useStock = useStock;
    }

    @SerializedName("_id")
    @Expose
    private String productId;

    @SerializedName("s")
    @Expose
    private String subtitle;
    @SerializedName("un")
    @Expose
    private String username;
    @SerializedName("pp")
    @Expose
    private String profilePicture;
    @SerializedName("t")
    @Expose
    private String type;

    @SerializedName("html")
    @Expose
    private String html;

    @SerializedName("bannerimg")
    @Expose
    private String bannerImage;
    @SerializedName("isadmin")
    @Expose
    private Integer isAdmin;
    @SerializedName("msg")
    @Expose
    private String message;
    @SerializedName("is")
    @Expose
    private Integer isActive;
    @SerializedName("ip")
    @Expose
    private Integer ip;
    @SerializedName("ispromo")
    @Expose
    private Integer isPromo;
    @SerializedName("cd")
    @Expose
    private String couponCode;
    @SerializedName("bname")
    @Expose
    private String bannerName;
    @SerializedName("sd")
    @Expose
    private String startDate;
    @SerializedName("ed")
    @Expose
    private String endDate;
    /**
     * stock and usestock are primitives, so a promotion JSON without them reports 0 for both.
     */
    @SerializedName("stock")
    @Expose
    private int stock;


    @SerializedName("usestock")
    @Expose
    private int useStock;


    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("isextra")
    @Expose
    private Integer isExtra;
    @SerializedName("timediff")
    @Expose
    private Long timeDiff;


    @SerializedName("offer")
    @Expose
    private String offer;


    @SerializedName("offerdata")
    @Expose
    private ShopOffer offerData;


    @SerializedName("hmsg")
    @Expose
    private String highlightMessage;


    /**
     * Purchase details of the offer; gold and cancel_gold are long primitives defaulting to 0,
     * while product id, in-app id and price stay null when absent.
     */
    public class ShopOffer{
        @SerializedName("inapp")
        @Expose
        private String inAppId;
        @SerializedName("_id")
        @Expose
        private String productId;
        @SerializedName("price")
        @Expose
        private String price;

        @SerializedName("gold")
        @Expose
        private long gold;

        public long getCancelGold() {
            return cancelGold;
        }

        @SerializedName("cancel_gold")
        @Expose
        private long cancelGold;

        public long getGold() {
            return gold;
        }


        public String getProductId() {
            return productId;
        }

        public String getInAppId() {
            return inAppId;
        }

        public String getPrice() {
            return price;
        }



    }
}
