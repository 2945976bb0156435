/*
 * Prints rather than asserts. It resolves the launcher intent through the package manager and
 * builds that activity. It then advances the main looper's clock 15 seconds so that a delayed
 * start from the splash fires. Finally it builds the activity that was started and walks its view
 * tree, printing every Button's text. If the splash starts nothing within that time, next is null
 * and the test fails with a NullPointerException.
 */
package com.galrezo.imageresizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: launches the manifest's launcher activity,
 * lets the splash run out and prints the screen reached with the words on its buttons.
 * Run it by name: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the activity that the merged manifest marks as MAIN and
        // LAUNCHER.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        Activity splash = (Activity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // idleFor moves the paused looper's clock forward and runs the delayed posts due within 15
        // s, without waiting in real time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = (Activity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + " (" + screen.getTitle() + ")");
        printButtons(screen.getWindow().getDecorView());
    }

    /**
     * Depth-first: a Button is printed and not descended into, and leaf views of other kinds are
     * skipped.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("  button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
