/*
 * Loads two typefaces from app assets into static fields the first time an instance is built;
 * later constructions skip loading because boldFont is already set, so all code shares the same
 * two objects.
 */
package com.drarirel.tonkonline.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontLoader
{
    public static Typeface boldFont;
    public static Typeface multiplierFont;

    public FontLoader(Context context)
    {
        AssetManager assets = context.getApplicationContext().getAssets();
        if (boldFont == null)
        {
            boldFont = Typeface.createFromAsset(assets, "MyriadPro-Bold.otf");
            multiplierFont = Typeface.createFromAsset(assets, "multiplier.ttf");
        }
    }
}
