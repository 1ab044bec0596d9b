/*
 * Gson model of a store item, with an id, price, total amount, text label, avatar marker and
 * image.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreItem {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("price")
    @Expose
    private Integer price;
    /**
     * total is a boxed Long, and price and isAvatar are boxed Integers, so each getter returns
     * null when its key is missing.
     */
    @SerializedName("total")
    @Expose
    private Long total;
    @SerializedName("txt")
    @Expose
    private String text;
    @SerializedName("isavatar")
    @Expose
    private Integer isAvatar;
    @SerializedName("img")
    @Expose
    private String image;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public Integer getIsAvatar() {
        return isAvatar;
    }

    public Integer getPrice() {
        return price;
    }

    public Long getTotal() {
        return total;
    }

    public String getText() {
        return text;
    }
}
