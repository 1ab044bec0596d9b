/*
 * Gson model of an app entry, mapped from the appname, package, icon and status JSON keys; only
 * the name, package and icon have getters, and getPackageName returns the value read from the
 * package key.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppInfo {
    @SerializedName("appname")
    @Expose
    private String appName;
    @SerializedName("package")
    @Expose
    private String _package;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("status")
    @Expose
    private Integer status;

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return _package;
    }

}
