/*
 * Walks the app one activity at a time and prints each screen's visible text. Robolectric only
 * records a started activity and never launches it, so each next activity is built here from the
 * recorded intent. The walk stops at the first screen that starts nothing within its waiting
 * rounds.
 */
package com.cyberen.howtoinvest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyberen.howtoinvest.activity.SplashActivity_ISA;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's run of the app (not one of the tests): starts the launcher activity in Robolectric
 * against the server that howtoinvest.base_url names, and prints each activity that it reaches
 * with the texts on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity_ISA.class).setup().get();
        while (activity != null) {
            Intent next = null;
            // Each screen gets up to 100 rounds. Every round moves the looper clock 50 ms and
            // sleeps 20 ms of real time, about 5 simulated and 2 real seconds in all, so delayed
            // posts fire and network replies from other threads can arrive.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            // Builds the next activity from the started intent, so its extras reach it. A
            // component that is not an Activity fails in asSubclass.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(View view) {
        // A hidden view cuts off its whole subtree, so text inside a gone layout is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Skips empty TextViews, such as blank EditTexts.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
