/*
 * Handles an uncaught exception on any thread it is installed for by printing the trace,
 * disconnecting the game socket, asking the stored activity to start the splash screen with
 * CLEAR_TOP, and then killing its own process.
 */
package com.drarirel.tonkonline.util;

import android.app.Activity;
import android.content.Intent;

import app.socket.PopupDialogs;

import com.drarirel.tonkonline.activity.SplashScreen;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    Activity activity;

    public CrashHandler(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {

        ex.printStackTrace();
        PopupDialogs.disconnectSocket();
        Intent in = new Intent(activity, SplashScreen.class); //go back to splash
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(in);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
