package com.drarirel.tonkonline.support;

import android.app.Activity;
import com.drarirel.tonkonline.util.PrefrenceManager;
import java.io.File;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app from its launcher activity against the stand-in
 * server, as far as the screens open by themselves, printing each activity it reaches and
 * writing a PNG of each to target/screens/.
 *
 *   mvn -B test -Dtest=StartApp -Dtonk.start=true                  first run: Splash, LogIn
 *   mvn -B test -Dtest=StartApp -Dtonk.start=true -Dtonk.type=guest a stored login type: Splash, Dashboard
 *
 * It stops once no new activity has opened for -Dtonk.idle seconds (10 by default). Without
 * -Dtonk.start it is skipped, so that a plain "mvn test" does not run the app.
 */
@RunWith(StartApp.WhenAsked.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h450dp-land")
public class StartApp {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void start() throws Exception {
        String type = System.getProperty("tonk.type", "");
        if (!type.isEmpty()) {
            PrefrenceManager.setType(type);
        }
        long idleMillis = Long.getLong("tonk.idle", 10) * 1000;
        File screens = new File("target/screens");

        AppRun app = AppRun.launch();
        int reported = 0;
        int shot = 0;
        long lastChange = System.nanoTime();
        long onTopSince = System.nanoTime();
        Activity onTop = null;
        while (System.nanoTime() - lastChange < idleMillis * 1_000_000) {
            app.runFor(100);
            List<Activity> started = app.started();
            for (; reported < started.size(); reported++) {
                System.out.println("StartApp: reached " + started.get(reported).getClass().getSimpleName());
                lastChange = System.nanoTime();
            }
            // Each activity is drawn once it has been on top for 2 s, or when it is left sooner.
            if (app.current() != onTop) {
                onTop = app.current();
                onTopSince = System.nanoTime();
            }
            while (shot < started.size() && (started.get(shot) != onTop || System.nanoTime() - onTopSince > 2_000_000_000L)) {
                Activity activity = started.get(shot);
                File png = new File(screens, String.format("%02d-%s.png", shot + 1, activity.getClass().getSimpleName()));
                AppRun.shot(activity, png);
                System.out.println("StartApp: wrote " + png);
                shot++;
            }
        }
        System.out.println("StartApp: on top after " + idleMillis / 1000 + " s without a new activity: "
                + (app.current() == null ? "nothing" : app.current().getClass().getSimpleName()));
    }

    /** Runs the class only when -Dtonk.start=true is given; otherwise reports it skipped. */
    public static class WhenAsked extends RobolectricTestRunner {
        public WhenAsked(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        public void run(RunNotifier notifier) {
            if (Boolean.getBoolean("tonk.start")) {
                super.run(notifier);
            } else {
                notifier.fireTestIgnored(getDescription());
            }
        }
    }
}
