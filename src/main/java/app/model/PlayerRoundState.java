/*
 * Gson model of one player's state within a round: the player's stats, turn and knock counts, seat
 * index, hand of cards, grouped card lists, and the last play and move indexes. Most keys are
 * short codes, and only some of them have getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlayerRoundState {
    @SerializedName("ui")
    @Expose
    private PlayerStats userInfo;
    @SerializedName("tc")
    @Expose
    private Integer turnCount;
    @SerializedName("gold")
    @Expose
    private Integer gold;
    @SerializedName("auto")
    @Expose
    private Integer auto;
    @SerializedName("s")
    @Expose
    private String s;
    @SerializedName("kd")
    @Expose
    private Integer kd;
    @SerializedName("si")
    @Expose
    private Integer si;
    @SerializedName("isplay")
    @Expose
    private Integer isplay;
    @SerializedName("lpc")
    @Expose
    private String lastPlayedCard;
    @SerializedName("playst")
    @Expose
    private String playst;
    /**
     * Missing keys leave cards null, so getCards can return null rather than an empty list.
     */
    @SerializedName("cards")
    @Expose
    private ArrayList<String> cards = null;
    @SerializedName("jt")
    @Expose
    private String joinTime;
    @SerializedName("turn_miss_cont")
    @Expose
    private Integer turnMissCont;
    @SerializedName("totalTurnCount")
    @Expose
    private Integer totalTurnCount;
    @SerializedName("spades")
    @Expose
    private Integer spades;
    @SerializedName("standUpInNextRound")
    @Expose
    private Boolean standUpInNextRound;
    @SerializedName("spcount")
    @Expose
    private Integer spcount;
    /**
     * nspc and spc hold groups of card strings as lists of lists, returned by getNonSpecialCards
     * and getSpecialCards.
     */
    @SerializedName("nspc")
    @Expose
    private ArrayList<ArrayList<String>> nspc = null;
    @SerializedName("spc")
    @Expose
    private ArrayList<ArrayList<String>> spc = null;
    @SerializedName("lSpc")
    @Expose
    private List<Object> lSpc = null;
    @SerializedName("lp")
    private Integer lp = 0;
    /**
     * lm is initialised from lp as the object is built; lp is 0 by then, so lm starts at 0, and it
     * does not follow later changes to lp.
     */
    @SerializedName("lm")
    private Integer lm = lp;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("giftImg")
    @Expose
    private String giftImg;
    @SerializedName("comp")
    @Expose
    private Integer comp;

    public ArrayList<String> getCards() {
        return cards;
    }

    public Integer getCompleted() {
        return comp;
    }

    /**
     * The knock count comes from kd and, further down, the seat index from si.
     */
    public Integer getKnockCount() {
        return kd;
    }

    /**
     * getLastMoveIndex reads lm and getLastPlayIndex reads lp; each is 0 unless its key was read.
     */
    public Integer getLastMoveIndex() {
        return lm;
    }

    public Integer getLastPlayIndex() {
        return lp;
    }

    public ArrayList<ArrayList<String>> getNonSpecialCards() {
        return nspc;
    }

    public Integer getSeatIndex() {
        return si;
    }

    public ArrayList<ArrayList<String>> getSpecialCards() {
        return spc;
    }

    public PlayerStats getUserInfo() {
        return userInfo;
    }
}
