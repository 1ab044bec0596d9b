/*
 * An ImageView that also holds one card's data, its card text, colour, spread index and numeric
 * value, as plain fields set and read through getters and setters; the fields stay null or 0 until
 * set.
 */
package com.drarirel.tonkonline.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CardView extends ImageView
{
    /**
     * Only the two-argument constructor is defined, the one layout inflation calls.
     */
    public CardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    String card;
    String color;
    int spreadIndex;
    int value;

    public String getCard()
    {
        return card;
    }

    public String getColor()
    {
        return color;
    }

    public int getSpreadIndex()
    {
        return spreadIndex;
    }

    public int getValue()
    {
        return value;
    }

    public void setCard(String card)
    {
        this.card = card;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public void setSpreadIndex(int spreadIndex)
    {
        this.spreadIndex = spreadIndex;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public void setFront(boolean front)
    {

    }
}
