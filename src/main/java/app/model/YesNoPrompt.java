/*
 * Gson model of a yes/no prompt, carrying a name, a type and the label strings for its no and yes
 * answers, which getNoLabel and getYesLabel return as read.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YesNoPrompt {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("no")
    @Expose
    private String no;
    @SerializedName("yes")
    @Expose
    private String yes;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;

    public String getName() {
        return name;
    }

    public String getNoLabel() {
        return no;
    }

    public String getYesLabel() {
        return yes;
    }

}
