package com.drarirel.tonkonline.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as Android would: starts the launcher activity of the manifest, drives the main
 * looper in step with real time (so that the socket and HTTP threads answer as they would on a
 * device), opens each activity the app starts, and pauses, stops and destroys the ones it leaves
 * or finishes.
 */
public class AppRun {

    private static final long TICK_MS = 10;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Activity> started = new ArrayList<>();
    private final long realStart = System.nanoTime();
    private final long clockStart = SystemClock.uptimeMillis();

    private AppRun() {
    }

    /** Starts the activity that the manifest names as launcher (MAIN, LAUNCHER). */
    public static AppRun launch() {
        AppRun run = new AppRun();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(run.app.getPackageName());
        run.open(main);
        return run;
    }

    /** The activity on top, the one the user sees. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Every activity opened so far, in order. */
    public List<Activity> started() {
        return new ArrayList<>(started);
    }

    /** Runs the app for this many milliseconds of real time. */
    public void runFor(long millis) throws InterruptedException {
        long end = System.nanoTime() + millis * 1_000_000;
        while (System.nanoTime() < end) {
            step();
        }
    }

    /**
     * Runs the app until an activity of this class has opened, and returns the last one opened (it
     * may be covered by an activity it started itself); fails after timeoutMillis.
     */
    public <T extends Activity> T waitFor(Class<T> type, long timeoutMillis) throws InterruptedException {
        long end = System.nanoTime() + timeoutMillis * 1_000_000;
        while (true) {
            for (int i = started.size() - 1; i >= 0; i--) {
                if (type.isInstance(started.get(i))) {
                    return type.cast(started.get(i));
                }
            }
            if (System.nanoTime() > end) {
                throw new AssertionError(type.getSimpleName() + " did not open within " + timeoutMillis
                        + " ms; on top: " + (current() == null ? "nothing" : current().getClass().getSimpleName()));
            }
            step();
        }
    }

    private void step() throws InterruptedException {
        Thread.sleep(TICK_MS);
        // The main looper's clock follows real time since the start, however long the tasks take.
        long behind = (System.nanoTime() - realStart) / 1_000_000 - (SystemClock.uptimeMillis() - clockStart);
        if (behind > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind));
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            open(next);
        }
        // An activity left behind (stopped) that finishes is destroyed; one on top that finishes
        // is paused, stopped and destroyed, and the one below it comes back.
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).destroy();
            }
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("AppRun: not opened (outside the app): " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName(), true, app.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the app starts " + component.getClassName() + ", which is not in the build", e);
        }
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent.setComponent(component)).setup();
        stack.add(controller);
        started.add(controller.get());
        if (previous != null) {
            previous.stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
                stack.remove(previous);
            }
        }
    }

    /**
     * Whether a visible TextView of this activity's window (visible with all its parents, even if
     * another activity now covers the window) has exactly this text.
     */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws the activity's window into a PNG (needs @GraphicsMode(NATIVE) on the test class). */
    public static void shot(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
