/*
 * Gson model of one chat conversation row, holding its title, description, message counts, the
 * last message and its sender, and the other player's name and photo.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.drarirel.tonkonline.util.AppUtils;

public class ChatConversation {
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("disc")
    @Expose
    private String disc;
    @SerializedName("cov_id")
    @Expose
    private String covId;
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("msg_unread")
    @Expose
    private Integer msgUnread;
    @SerializedName("newmsg_unread")
    @Expose
    private Integer newmsgUnread;
    @SerializedName("last_msg_body")
    @Expose
    private String lastMsgBody;
    @SerializedName("last_msg_sender")
    @Expose
    private String lastMsgSender;
    @SerializedName("pn")
    @Expose
    private String playerName;
    @SerializedName("pp")
    @Expose
    private String playerPhoto;

    /**
     * Returns the cov_id value, not the _id key held in id.
     */
    public String getConversationId() {
        return covId;
    }

    public String getDescription() {
        return disc;
    }

    public String getLastMessageBody() {
        return lastMsgBody;
    }

    /**
     * Boxed Integer, so it is null when msg_unread is missing, and unboxing it without a check
     * would throw.
     */
    public Integer getMessageUnread() {
        return msgUnread;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerPhotoUrl() {
        // Passes the raw pp value through AppUtils.withBaseUrl instead of returning it as stored.
        return AppUtils.withBaseUrl(playerPhoto);
    }

    public String getTitle() {
        return title;
    }

    /**
     * The only setter; every other field keeps the value parsed from JSON.
     */
    public void setNewMessageUnread(Integer newmsgUnread) {
        this.newmsgUnread = newmsgUnread;
    }

}
