/*
 * Holds one entry's identifying text, numeric settings, option list and nested round lists, all
 * set once in the constructor and exposed only through getters. The lists returned are the same
 * objects the constructor received, so changes made through them show up here.
 */
package com.drarirel.tonkonline.util;

import java.util.ArrayList;

public class GtiDemoData
{
    boolean active;
    int count;
    int level;
    String id;
    String name;
    ArrayList<ArrayList<String>> rounds;
    String subtitle;
    String tag;
    long timestamp;
    int slots;
    int type;
    ArrayList<String> options;

    /**
     * Logs every argument except active, slots and timestamp before storing anything;
     * rounds.toString() runs in that log line, so a null rounds throws NullPointerException and no
     * object is built, while a null options just logs "null".
     */
    public GtiDemoData(String id, String name, int type, String tag, ArrayList<String > options, int level, ArrayList<ArrayList<String>> rounds, String subtitle, boolean active, int count, int slots, long timestamp)
    {
        Logger.log(">>>GTIDEMO " + id + " " + name + " " + type + " " + tag + " " + options + " " + level + " " + rounds.toString() + " " + subtitle + " " + count);
        this.id = id;
        this.name = name;
        this.type = type;
        this.tag = tag;
        this.level = level;
        this.options = options;
        this.rounds = rounds;
        this.subtitle = subtitle;
        this.active = active;
        this.count = count;
        this.slots = slots;
        this.timestamp = timestamp;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public int getLevel()
    {
        return level;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public int getSlots()
    {
        return slots;
    }

    public ArrayList<String> getOptions()
    {
        return options;
    }

    public ArrayList<ArrayList<String>> getRounds()
    {
        return rounds;
    }

    public int getType()
    {
        return type;
    }

    public String getId()
    {
        return id;
    }

    public int getCount()
    {
        return count;
    }

    public String getName()
    {
        return name;
    }

    public boolean isActive()
    {
        return active;
    }

    public String getTag()
    {
        return tag;
    }

}
