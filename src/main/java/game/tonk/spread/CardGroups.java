/*
 * Holds two card lists, primary and secondary, and hands them back through its getters.
 */
package game.tonk.spread;

import java.util.ArrayList;

public class CardGroups {
    private ArrayList<String> primary;
    private ArrayList<String> secondary;

    /**
     * Keeps both lists by reference without copying them; the String and int arguments are not
     * stored.
     */
    public CardGroups(ArrayList<String> primary, String s, ArrayList<String> secondary, int total) {

        this.primary = primary;
        this.secondary = secondary;
    }

    public ArrayList<String> getPrimary() {
        return primary;
    }
    public ArrayList<String> getSecondary() {
        return secondary;
    }
}
