/*
 * Gson model of a shop pack read from JSON; of its id, price, type, enabled, popular and image
 * fields, only image and price have getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopPack {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("isenabled")
    @Expose
    private Integer isenabled;
    @SerializedName("ispopuler")
    @Expose
    private Integer ispopuler;
    @SerializedName("img")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }

    public Integer getPrice() {
        return price;
    }
}
