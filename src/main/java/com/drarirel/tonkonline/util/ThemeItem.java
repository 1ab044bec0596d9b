/*
 * Gson model for one theme entry: each field is filled from the JSON key named in its
 * SerializedName, and the three image and URL getters pass the stored path through
 * AppUtils.withBaseUrl before returning it.
 */
package com.drarirel.tonkonline.util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarirel.tonkonline.activity.ThemeActivity;

public class ThemeItem {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("img")
    @Expose
    private String image;
    @SerializedName("bigimg")
    @Expose
    private String bigImage;
    /**
     * Integer wrappers stay null when their key is absent from the JSON, so callers that unbox
     * them must check for null first.
     */
    @SerializedName("totalmission")
    @Expose
    private Integer totalMission;
    @SerializedName("number")
    @Expose
    private Integer number;
    @SerializedName("islock")
    @Expose
    private Integer isLock;
    @SerializedName("isset")
    @Expose
    private Integer isSet;
    @SerializedName("playingUrl")
    @Expose
    private String playingUrl;
    /**
     * Nested object parsed into ThemeActivity.ThemeInfo from the mission key.
     */
    @SerializedName("mission")
    @Expose
    private ThemeActivity.ThemeInfo mission;

    public String getBigImage() {
        return AppUtils.withBaseUrl(bigImage);
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return AppUtils.withBaseUrl(image);
    }

    public Integer getIsLock() {
        return isLock;
    }

    public Integer getIsSet() {
        return isSet;
    }

    public ThemeActivity.ThemeInfo getMission() {
        return mission;
    }

    public String getName() {
        return name;
    }

    public String getPlayingUrl() {
        return AppUtils.withBaseUrl(playingUrl);
    }

    /**
     * The only setter; it changes this object alone and writes nothing elsewhere.
     */
    public void setIsSet(Integer isSet) {
        this.isSet = isSet;
    }
}
