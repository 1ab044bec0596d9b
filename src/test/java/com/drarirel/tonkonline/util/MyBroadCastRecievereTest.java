package com.drarirel.tonkonline.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drarirel.tonkonline.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyBroadCastRecievereTest {

    @Test
    public void reminderAlarmPostsTheNotificationThatOpensTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast SplashScreen's reminder alarm sends.
        Intent alarm = new Intent(app, MyBroadCastRecievere.class);
        alarm.setAction("custome_event");
        alarm.putExtra("DAILY", "HOURLYNOTIFICATION");
        new MyBroadCastRecievere().onReceive(app, alarm);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(666);
        assertNotNull(notification);
        assertEquals("Collect Daily Bonus", shadowOf(notification).getContentTitle().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), opens.getComponent().getClassName());
    }
}
