package com.drarirel.tonkonline.util;

import android.util.Log;

public class Logger
{
    private static final String TAG = "Tonk";

    /**
     * Writes one line to the Android log.
     */
    public static void log(String message)
    {
        Log.d(TAG, String.valueOf(message));
    }
}
