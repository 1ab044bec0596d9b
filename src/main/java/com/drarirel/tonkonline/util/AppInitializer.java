package com.drarirel.tonkonline.util;

import android.content.Context;

/**
 * Created once by PrefrenceManager.onCreate, after the preferences, the ad and analytics
 * libraries and the screen sizes are set up.
 */
public class AppInitializer
{
    public AppInitializer(Context context)
    {
        Logger.log(">>APPLICATION  AppInitializer " + context.getPackageName());
    }
}
