/*
 * Exercises the ad tasks on the Tasks screen. Their progress lives in prefs keyed by task index,
 * such as KEY_TASK_SUCCESS_IMP0, KEY_TASK_SUCCESS_CLICK0 and KEY_TASK_IS_VALID_CLICK0 for task 0.
 * Leaving the app to follow an ad is played as a pause and resume of MainActivity_ISA, and the
 * stay's length is set by moving Services_ISA.currentTime back. A long stay completes a task, a
 * quick return fails it, and for task 1 an install after the ad tap completes it.
 */
package com.cyberen.howtoinvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cyberen.howtoinvest.activity.MainActivity_ISA;
import com.cyberen.howtoinvest.activity.SplashActivity_ISA;
import com.cyberen.howtoinvest.custom.Array_ISA;
import com.cyberen.howtoinvest.custom.Services_ISA;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class TasksTest extends ScreenTestBase {

    private static View gridCell(View container, int position) {
        GridView grid = container.findViewById(R.id.grid_task);
        // A new cell from the adapter, not the one on screen, so its status reflects the prefs at
        // the time of the call.
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void impressionsThenALateReturnFromTheAdMakeTheTaskSuccess() throws Exception {
        Robolectric.buildActivity(SplashActivity_ISA.class).setup();
        // Waits until the splash has stored adid0 before the tasks are used.
        waitUntil(() -> pref("adid0") != null);
        register("Kiran", newMobile(), "ABCDEF");
        ActivityController<MainActivity_ISA> controller = Robolectric.buildActivity(MainActivity_ISA.class).setup();
        MainActivity_ISA main = controller.get();

        View container = openMenu(main, R.id.menu_tasks);
        // Six tasks, each Pending until it is done.
        assertEquals(6, ((GridView) container.findViewById(R.id.grid_task)).getAdapter().getCount());
        assertEquals("Challenge 1", text(gridCell(container, 0), R.id.taskname_task));
        assertEquals("Pending", text(gridCell(container, 0), R.id.taskstatus_task));

        gridCell(container, 0).findViewById(R.id.linear_task).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Task 0's page asks for 2 views, has 0 so far, and needs a click.
        assertEquals("2", text(container, R.id.totalview));
        assertEquals("0", text(container, R.id.succ_view));
        assertEquals("Click", text(container, R.id.txt_clickinstall));

        container.findViewById(R.id.next_taskads_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = container.findViewById(R.id.listview);
        // Impressions are counted below while article 2 of the guide is open.
        items.getAdapter().getView(2, null, items).findViewById(R.id.linear_dash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Array_ISA.guidelist[2][0], MainActivity_ISA.toolbar.getTitle().toString());

        for (int impressions = 1; impressions <= 2; impressions++) {
            // Each 11 seconds of looper time adds one impression, taking KEY_TASK_SUCCESS_IMP0 to
            // 1 and then 2. expected copies the loop variable because a lambda can capture only an
            // effectively final local.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            int expected = impressions;
            waitUntil(() -> pref("KEY_TASK_SUCCESS_IMP0").equals(expected));
        }
        // Once both impressions are in, the timer text asks for the click.
        assertEquals("click on Ads", text(container, R.id.timertext));

        container.findViewById(R.id.adview_bottom).performClick();
        assertTrue(Services_ISA.isClickads);
        // The ad tap has set isClickads. Shifting currentTime back 20000 before the pause and
        // resume makes the return late, so the click counts and is marked valid.
        Services_ISA.currentTime -= 20000;
        controller.pause().resume();
        waitUntil(() -> Integer.valueOf(1).equals(pref("KEY_TASK_SUCCESS_CLICK0")));
        assertEquals(true, pref("KEY_TASK_IS_VALID_CLICK0"));

        // Reopening Tasks rebuilds the grid. Task 0 now shows Success, and its cell no longer
        // takes taps.
        container = openMenu(main, R.id.menu_tasks);
        assertEquals("Success", text(gridCell(container, 0), R.id.taskstatus_task));
        assertFalse(gridCell(container, 0).findViewById(R.id.linear_task).isEnabled());
    }

    @Test
    public void aQuickReturnFromTheAdMakesTheTaskFailed() throws Exception {
        register("Kiran", newMobile(), "ABCDEF");
        ActivityController<MainActivity_ISA> controller = Robolectric.buildActivity(MainActivity_ISA.class).setup();

        openTaskDetail(controller.get(), 2).findViewById(R.id.adview_bottom).performClick();
        // Without moving currentTime the return is immediate. The click is still counted, as
        // KEY_TASK_SUCCESS_CLICK2 = 1 shows, but task 2 ends Failed.
        controller.pause().resume();
        waitUntil(() -> Integer.valueOf(1).equals(pref("KEY_TASK_SUCCESS_CLICK2")));

        View container = openMenu(controller.get(), R.id.menu_tasks);
        assertEquals("Failed", text(gridCell(container, 2), R.id.taskstatus_task));
        // The other tasks are left Pending.
        assertEquals("Pending", text(gridCell(container, 0), R.id.taskstatus_task));
    }

    @Test
    public void anInstallAfterATapOnTheAdMakesTheTaskSuccess() throws Exception {
        register("Kiran", newMobile(), "ABCDEF");
        MainActivity_ISA main = openMain();

        Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        // Robolectric's copy of the manifest's filter lacks its data scheme, so sendBroadcast
        // misses it: the install goes to the receiver that the manifest registers, as the system's does
        BroadcastReceiver receiver = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(installed).get(0);
        receiver.onReceive(RuntimeEnvironment.getApplication(), installed);
        // An install with no earlier ad tap starts nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        openTaskDetail(main, 1).findViewById(R.id.adview_bottom).performClick();
        // Unlike task 0's tap in the first test, task 1's tap leaves isClickads false. The install
        // below, not a return, completes it.
        assertFalse(Services_ISA.isClickads);
        receiver.onReceive(RuntimeEnvironment.getApplication(), installed);
        // The same install now starts an activity carrying taskId 1, the task just tapped.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("taskId", -1));

        MainActivity_ISA reopened = Robolectric.buildActivity(MainActivity_ISA.class, started).setup().get();
        // A MainActivity_ISA built from that intent shows the task grid by itself, with task 1 as
        // Success.
        waitUntil(() -> reopened.findViewById(R.id.grid_task) != null);
        assertEquals("Success", text(gridCell(reopened.findViewById(R.id.container), 1), R.id.taskstatus_task));
    }
}
