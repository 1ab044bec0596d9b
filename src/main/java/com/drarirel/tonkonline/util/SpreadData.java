/*
 * Holds a spread's card strings, a count and a name; the item_id argument is only logged and never
 * stored.
 */
package com.drarirel.tonkonline.util;

import java.util.ArrayList;

public class SpreadData {
    private ArrayList<String> items;
    private int count;
    private String name;

    public SpreadData(ArrayList<String> items,  int count, int item_id, String name) {
        // items must be non-null, because this log line calls toString on it.
        Logger.log("SpreadDataSpreadData data "+items.toString()+" "+count+" "+item_id+" "+name);
        this.items = items;
        this.count = count;
        this.name = name;
    }

    public ArrayList<String> getItems() {
        return items;
    }

    /**
     * Replaces the list reference; count and name stay as set at construction.
     */
    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
