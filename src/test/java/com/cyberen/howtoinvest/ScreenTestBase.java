/*
 * Helpers that drive the real activities as a user would. register and login fill in the forms and
 * tap the buttons, openMenu and leaveBeforeTheReply pick toolbar items, and waitUntil and
 * waitForStart poll the main looper while Volley's replies come back from other threads. Before
 * each test the Backend listens on BASE_URL's port and the phone-state and storage permissions are
 * granted, so no permission dialog interrupts a screen.
 */
package com.cyberen.howtoinvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cyberen.howtoinvest.activity.LoginActivity_ISA;
import com.cyberen.howtoinvest.activity.MainActivity_ISA;
import com.cyberen.howtoinvest.activity.RegisterActivity_ISA;
import com.cyberen.howtoinvest.fragment.TaskAdsDetailFragment_ISA;
import com.cyberen.howtoinvest.util.ConstantValue_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

import java.net.URI;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * Runs the app's screens in Robolectric against the backend stand-in, which each test starts on
 * the port of ConstantValue_ISA.BASE_URL (set by the build).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    /**
     * Starts at a random value in 100000000..899999999. With newMobile's leading 9, every number
     * has ten digits, from 9100000000 up, and the random start keeps numbers from repeating
     * between runs against a server that keeps its users.
     */
    private static int nextMobile = 100000000 + new Random().nextInt(800000000);

    @Before
    public void startBackend() throws Exception {
        // The port is parsed from BASE_URL. A URL without an explicit port would give -1 here.
        Backend.start(URI.create(ConstantValue_ISA.BASE_URL).getPort());
        // As a user who allowed them at the first start did
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static String newMobile() {
        return "9" + (nextMobile++);
    }

    /** Runs the main looper, while Volley's replies arrive, until done holds. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of idle plus a 25 ms sleep, about 10 real seconds, before the test
        // fails. The check comes first, so a condition that already holds returns without idling.
        for (int i = 0; i < 400; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            // idle() runs only tasks that are already due. Code waiting on a delay needs idleFor,
            // as StartTest and TasksTest use.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        fail("timed out");
    }

    protected static Intent waitForStart(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        // A one-slot array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes each intent it returns, so the same start is never seen twice.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Only the target class is compared, not the extras.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String value) {
        ((TextView) root.findViewById(id)).setText(value);
    }

    /** Fills in Register's form and taps its button. */
    protected static void submitRegister(Activity activity, String name, String mobile, String referral, String password) {
        // Searches from the decor view, so the ids are found anywhere in the window.
        View root = activity.getWindow().getDecorView();
        type(root, R.id.nameedit_reg, name);
        type(root, R.id.mobedit_reg, mobile);
        type(root, R.id.refrerraledit_reg, referral);
        type(root, R.id.pwdedit_reg, password);
        root.findViewById(R.id.regbtn_reg).performClick();
    }

    /** Signs up through RegisterActivity_ISA until the main screen opens; returns the user's code. */
    protected static String register(String name, String mobile, String referral) throws InterruptedException {
        // Every user gets the password "secret", which the tests later log in with.
        Activity activity = Robolectric.buildActivity(RegisterActivity_ISA.class).setup().get();
        submitRegister(activity, name, mobile, referral, "secret");
        waitForStart(activity, MainActivity_ISA.class);
        // Read only after MainActivity_ISA has started, by which time the registration reply has
        // been handled and its code stored.
        return (String) SharedPrefHelperValues_ISA.getPrefsHelper().getPref("PREF_REFER");
    }

    /** Logs in through LoginActivity_ISA; returns the activity, whose reply may still be due. */
    protected static Activity login(String mobile, String password) {
        // Does not wait, so the caller can expect a start, a toast or a field error, as StartTest
        // does for each.
        Activity activity = Robolectric.buildActivity(LoginActivity_ISA.class).setup().get();
        View root = activity.getWindow().getDecorView();
        type(root, R.id.mobedit_login, mobile);
        type(root, R.id.pwdedit_login, password);
        root.findViewById(R.id.loginbtn_login).performClick();
        return activity;
    }

    protected static MainActivity_ISA openMain() {
        return Robolectric.buildActivity(MainActivity_ISA.class).setup().get();
    }

    /** Opens task pos's detail page as a tap on one of its items does. */
    protected static View openTaskDetail(MainActivity_ISA main, int pos) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        // positiondetails is always 0 here.
        bundle.putInt("positiondetails", 0);
        Fragment fragment = new TaskAdsDetailFragment_ISA();
        fragment.setArguments(bundle);
        // commitNow runs the transaction before returning, so the fragment's view exists for the
        // return below.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        return fragment.getView();
    }

    protected static Object pref(String key) {
        // The raw stored object, or null. Callers compare it with equals against the stored boxed
        // type, such as Integer.valueOf(1) or Boolean.TRUE.
        return SharedPrefHelperValues_ISA.getPrefsHelper().getPref(key);
    }

    /** Picks the screen of itemId and, before its reply arrives, the share screen, as a quick user does. */
    protected static void leaveBeforeTheReply(MainActivity_ISA main, int itemId) throws InterruptedException {
        // Settles pending work first. Each pick then runs its transaction at once, so the chosen
        // screen sends its request and is replaced by share in the same turn, before any reply can
        // be handled.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {itemId, R.id.menu_share}) {
            assertTrue(MainActivity_ISA.toolbar.getMenu().performIdentifierAction(id, 0));
            main.getSupportFragmentManager().executePendingTransactions();
        }
        // Gives the replies time to arrive on the network thread. The idle that follows delivers
        // them to a screen that is no longer shown.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the toolbar's options menu, as a user's tap does. */
    protected static View openMenu(MainActivity_ISA main, int itemId) {
        // Idles before the pick, so earlier work is done, and after it, so the transaction the
        // item triggers has run. The returned container is the same view for every item, holding
        // whichever screen was picked last.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity_ISA.toolbar.getMenu().performIdentifierAction(itemId, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.container);
    }
}
