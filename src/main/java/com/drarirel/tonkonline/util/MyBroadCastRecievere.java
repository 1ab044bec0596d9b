package com.drarirel.tonkonline.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.drarirel.tonkmultiplayer.R;
import com.drarirel.tonkonline.activity.SplashScreen;

import java.util.List;

/**
 * Turns the reminder alarm's broadcast (DAILY extra HOURLYNOTIFICATION, set by SplashScreen) into a
 * notification. The notification is posted only
 * when the front task does not have this app's activity on top.
 */
public class MyBroadCastRecievere extends BroadcastReceiver {
    private String logTag = ">>>RECIEVER ";
    private NotificationManager notificationManager;
   
    private void createNotification(Context context, String titele, String msg) {
        Logger.log(logTag + "createNotification " + titele + " " + msg);

        //App is open. Do not show notification.
        if (isAppInForeground(context)) return;

        // The manager is fetched once and then reused for later calls on this receiver instance.
        if (notificationManager == null)
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String id = context.getString(R.string.no_internat);
        String name = context.getString(R.string.no_internet_msg);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        Notification notification = null;
        NotificationCompat.Builder mBuilder;

        // Notification channels exist only from Android O onward, so older versions build without
        // a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.log(logTag + " orea ma notification avi.");

            // The channel is created only when missing. Its name, importance and vibration apply
            // only on that first creation.
            if (notificationManager.getNotificationChannel(id) == null) {
                NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);

                notificationChannel.enableVibration(true);

                notificationManager.createNotificationChannel(notificationChannel);
            }

            mBuilder = new NotificationCompat.Builder(context, id);

            // Tapping the notification opens SplashScreen with the COME extra. SINGLE_TOP reuses
            // that activity if it is already on top.
            Intent ii = new Intent(context, SplashScreen.class);
            ii.putExtra("COME", "FROM NOTI.");
            ii.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Android 12 and later refuse a PendingIntent without a mutability flag.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, ii, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);

            mBuilder.setContentTitle(titele);
            mBuilder.setSmallIcon(R.mipmap.noti_icon);
            mBuilder.setContentText(msg);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);

            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(pendingIntent);

        } else {
            Logger.log(logTag + " oreo thi down ma notification avi.");
            mBuilder = new NotificationCompat.Builder(context);

            Intent ii = new Intent(context, SplashScreen.class);
            ii.putExtra("COME", "FROM NOTI.");
            ii.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, ii, 0);

            mBuilder.setContentTitle(titele);
            mBuilder.setSmallIcon(R.mipmap.noti_icon);
            mBuilder.setContentText(msg);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);

            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        notification = mBuilder.build();

        // A fixed id makes each new notification replace the previous one instead of stacking.
        int NOTIFY_ID = 666;
        notificationManager.notify(NOTIFY_ID, notification);
    }

    /*
     * USE: Check Weather application is forground or background.
     */
    public boolean isAppInForeground(Context con) {
        // Get the Activity Manager
        ActivityManager manager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);

        // Get the list of running tasks.
        List< ActivityManager.RunningTaskInfo > task = manager.getRunningTasks(1);

        // Get the info we need for comparison.
        for (int i = 0; i < task.size(); i++) {
            // Matches the package name case-insensitively against the front task's top activity. An
            // empty task list returns false.
            if (task.get(i).topActivity.getPackageName().equalsIgnoreCase(con.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.log(logTag + " onrecieve called.");
        //for daily bonus
        if (intent != null && intent.hasExtra("DAILY")) {
            String tag = intent.getStringExtra("DAILY");
            // Only the HOURLYNOTIFICATION value, the one SplashScreen's alarm puts, posts
            // anything. Other values of the extra are ignored.
            switch (tag) {
                case "HOURLYNOTIFICATION":
                    createNotification(context, "Collect Daily Bonus", "Your Daily Bonus is ready to cliam please Collect and Play Game.");
                    break;
            }
        }
    }
}
