/*
 * Static helpers that let Robolectric tests drive the real app. launch resets process-wide
 * singletons that a new test's application would otherwise miss, starts whatever the launcher
 * intent names, and keeps its controller in one static field that close and turn then use. The
 * screen-reading helpers walk the view tree depth first and skip any view that is not VISIBLE,
 * together with its whole subtree. tap and draw act on a view the caller has found. launch must
 * come before close or turn, and close clears the field, so a second close fails.
 */
package com.peltelin.driver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.business.api.ForegroundStateService;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.carstatus.CarStatusManager;
import com.didi.sdk.tools.utils.FastClickUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the start and its test: starts the launcher activity from the
 * launcher intent, lets the app's background work and replies come in, and reads the screen.
 */
public final class AppHost {
    /**
     * The controller of the activity launch built; it is null before launch and after close, so
     * close or turn without a launch throws NullPointerException.
     */
    private static org.robolectric.android.controller.ActivityController<? extends Activity> launched;

    private AppHost() {
    }

    /** The activity the app's launcher intent opens, created, started and resumed. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The process's foreground state counts the activities of its one application; here each
        // test has a new application, which it has to hear as well.
        ForegroundStateService foreground = ForegroundStateService.getInstance();
        // Unregistering first keeps the service from being counted twice if the same application
        // hears it again; unregistering a callback that was never registered does nothing.
        app.unregisterActivityLifecycleCallbacks(foreground);
        app.registerActivityLifecycleCallbacks(foreground);
        // nor does a new process remember a tap, which an earlier test's clock would have left
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastClickTime", 0L);
        // The online-state service joins the car status's results on the main looper 200 ms after it
        // is built; an earlier test that built it may have ended first, and its looper's queue with it.
        CarStatusManager.getInstance().addStatusListener(
                ReflectionHelpers.getField(OnlineStateService.getInstance(), "delegate"));
        // This is null if the manifest declares no launcher activity, and then getComponent below
        // throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name, so AppHost does not need to know which activity the app
        // starts with.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the activity returned is
        // already on screen.
        launched = Robolectric.buildActivity(cls, intent).setup();
        // Lets the first requests the activity sent be answered before the caller reads the
        // screen.
        settle();
        return launched.get();
    }

    /** Closes the launched activity, as the user leaving the app does; the home polling it started ends. */
    public static void close() throws InterruptedException {
        com.peltelin.driver.home.main.HomePolling.stop();
        launched.pause().stop().destroy();
        launched = null;
    }

    /** Turns the phone to landscape: the launched activity is recreated, as the system does. */
    public static Activity turn() {
        // The leading "+" adds landscape to the current qualifiers instead of replacing them, so
        // the size and density set in @Config stay.
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange recreates the activity unless it handles the change itself;
        // launched.get() then returns the new instance.
        launched.configurationChange();
        settle();
        return launched.get();
    }

    /** Runs the main looper until the app's background requests have had time to answer. */
    public static void settle() {
        // Runs for a fixed 3 s of wall-clock time rather than until idle, because replies are
        // produced off the main thread and reach the main looper only later.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            // Each pass runs everything queued on the main looper, then sleeps 50 ms so other
            // threads can post more; that makes about 60 passes.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns early, so the caller can still see the
                // interruption.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Each shown view, one a line, indented by depth, with its text. */
    public static List<String> screen(View root) {
        List<String> lines = new ArrayList<>();
        walk(root, 0, lines);
        return lines;
    }

    private static void walk(View view, int depth, List<String> lines) {
        // A hidden or gone view is left out together with its children, which cannot show either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        // Only the simple class name is used, so a line reads like   TextView #title "Pay".
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, and
                // the line then keeps only the class name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        // Empty texts are skipped, so a blank TextView prints no empty quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        lines.add(line.toString());
        // Children go one level deeper, so every level adds two spaces to the indent.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), depth + 1, lines);
            }
        }
    }

    /** A tap as the user gives it: a while after the last one, past the guard against a double tap. */
    public static void tap(View view) {
        // Moving the looper's clock forward 2 s first puts this tap that long after any earlier
        // one, so the guard against double taps lets it through; the idle afterwards runs whatever
        // the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first shown view under root whose text is text, or null. */
    public static View find(View root, String text) {
        // A view that is not visible hides its subtree as well, so the search does not go into it.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares with any CharSequence, a Spanned included, without converting it;
        // the match has to be exact, not a substring.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the view as it shows into a PNG file. */
    public static void draw(View root, String file) throws IOException {
        // Both sides are at least 1 because createBitmap rejects zero, so a view that was never
        // laid out gives a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG is lossless and ignores the quality value; try-with-resources closes the file even
        // if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
