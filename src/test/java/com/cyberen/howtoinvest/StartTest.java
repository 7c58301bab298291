/*
 * Covers the first start and sign-in. The splash leads to Home without a saved login and to the
 * main screen with one, and Home's buttons open Register and Login. Form rules stop a bad
 * registration before anything is sent, while the server's refusals of a taken mobile and a wrong
 * password show as toasts. Because Robolectric only records started activities, each next screen
 * is built by hand.
 */
package com.cyberen.howtoinvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyberen.howtoinvest.activity.HomeActivity_ISA;
import com.cyberen.howtoinvest.activity.LoginActivity_ISA;
import com.cyberen.howtoinvest.activity.MainActivity_ISA;
import com.cyberen.howtoinvest.activity.RegisterActivity_ISA;
import com.cyberen.howtoinvest.activity.SplashActivity_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends ScreenTestBase {

    @Test
    public void firstStartShowsHomeWhichOpensRegisterAndLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity_ISA.class).setup().get();
        // Moves the looper clock on 2 seconds, which waitUntil's plain idle never does, so a start
        // the splash has scheduled after a delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForStart(splash, HomeActivity_ISA.class);

        Activity home = Robolectric.buildActivity(HomeActivity_ISA.class).setup().get();
        home.findViewById(R.id.registerbtn_home).performClick();
        // Each wait removes the intent it found, so the second wait sees only the Login start.
        waitForStart(home, RegisterActivity_ISA.class);
        home.findViewById(R.id.loginbtn_home).performClick();
        waitForStart(home, LoginActivity_ISA.class);
    }

    @Test
    public void registerReachesMainAndLaterStartsLogInByThemselves() throws Exception {
        String code = register("Asha", newMobile(), "ABCDEF");
        // Six characters, like the ABCDEF code used to join.
        assertEquals(6, code.length());

        MainActivity_ISA main = openMain();
        assertEquals(14, ((android.widget.ListView) main.findViewById(R.id.listview)).getAdapter().getCount());

        Activity splash = Robolectric.buildActivity(SplashActivity_ISA.class).setup().get();
        // With the registration still saved, a new splash goes straight to the main screen.
        waitForStart(splash, MainActivity_ISA.class);

        // A saved login that the server refuses leaves the splash for Home
        SharedPrefHelperValues_ISA.getPrefsHelper().setData("PREF_LOGIN_USER_PASSWORD", "other1");
        waitForStart(Robolectric.buildActivity(SplashActivity_ISA.class).setup().get(), HomeActivity_ISA.class);
    }

    @Test
    public void eachRegisterRuleShowsItsErrorAndSendsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(RegisterActivity_ISA.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Each row breaks one rule while the others hold: a 2-letter name, a 5-digit mobile, a
        // 3-letter referral code, then passwords of 3 and 11 letters, while the 6-letter "secret"
        // passes.
        String[][] cases = {
                {"Al", "9876543210", "ABCDEF", "secret"},
                {"Asha", "98765", "ABCDEF", "secret"},
                {"Asha", "9876543210", "ABC", "secret"},
                {"Asha", "9876543210", "ABCDEF", "abc"},
                {"Asha", "9876543210", "ABCDEF", "abcdefghijk"},
        };
        // failing[i] is the field expected to carry cases[i]'s error and messages[i] its text.
        // Both password cases mark the password field.
        int[] failing = {R.id.nameedit_reg, R.id.mobedit_reg, R.id.refrerraledit_reg, R.id.pwdedit_reg, R.id.pwdedit_reg};
        String[] messages = {activity.getString(R.string.input_username), activity.getString(R.string.input_mobile),
                activity.getString(R.string.input_referral), activity.getString(R.string.input_password),
                activity.getString(R.string.input_password)};
        // The same form is refilled for each case, and only the field expected to fail is checked.
        for (int i = 0; i < cases.length; i++) {
            submitRegister(activity, cases[i][0], cases[i][1], cases[i][2], cases[i][3]);
            assertEquals(messages[i], String.valueOf(((TextView) root.findViewById(failing[i])).getError()));
        }
        // Gives any request sent despite the errors time to answer and start an activity. None may
        // start.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theServerRefusesAWrongPasswordAndATakenMobile() throws Exception {
        String mobile = newMobile();
        register("Ravi", mobile, "ABCDEF");

        Activity again = Robolectric.buildActivity(RegisterActivity_ISA.class).setup().get();
        // The same mobile is refused even with another password.
        submitRegister(again, "Ravi", mobile, "ABCDEF", "other1");
        waitUntil(() -> "!Opps...Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));

        // wrong1 fits the form's rules, so the refusal comes from the server, and no activity
        // starts.
        Activity refused = login(mobile, "wrong1");
        waitUntil(() -> "!Opps...Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(refused).getNextStartedActivity());

        Activity activity = login(mobile, "secret");
        waitForStart(activity, MainActivity_ISA.class);
        // A successful login finishes the login screen as it opens the main one.
        assertEquals(true, activity.isFinishing());

        // 12345 fails the form's mobile rule before anything is sent, so the error is set at once
        // and no wait is needed.
        Activity invalid = login("12345", "secret");
        assertEquals(invalid.getString(R.string.input_mobile),
                String.valueOf(((TextView) invalid.findViewById(R.id.mobedit_login)).getError()));
    }
}
