/*
 * Checks that CrashHandler, given an uncaught exception, starts SplashScreen with
 * FLAG_ACTIVITY_CLEAR_TOP and kills the process before it ends the JVM. A SecurityManager that
 * vetoes exit turns that final System.exit into a SecurityException, so the test runner survives.
 * The earlier manager is restored in finally. Robolectric records the started intent and the kill,
 * and the asserts read both afterwards.
 */
package com.drarirel.tonkonline.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drarirel.tonkonline.activity.SplashScreen;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** Lets everything through but System.exit, which the handler calls last. */
    static class NoExit extends SecurityManager {
        /**
         * Allowing every permission keeps other calls working while this manager is installed,
         * including restoring the earlier manager in finally.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void crashRestartsTheSplash() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SecurityManager before = System.getSecurityManager();
        // On JDK 18 and later this call throws UnsupportedOperationException unless the JVM runs
        // with -Djava.security.manager=allow.
        System.setSecurityManager(new NoExit());
        try {
            new CrashHandler(screen).uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
            // Reached only if uncaughtException returns without calling System.exit.
            fail("the handler ends the process");
        } catch (SecurityException expected) {
            // System.exit(0) was reached.
        } finally {
            System.setSecurityManager(before);
        }

        // The restart intent goes through the application, so its shadow holds it. If nothing was
        // started, this is null and the next line fails.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // ShadowProcess records killProcess instead of ending the JVM, so the kill is checked by
        // pid.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
