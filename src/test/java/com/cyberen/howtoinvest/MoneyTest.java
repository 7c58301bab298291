/*
 * Checks the wallet and the recharge request. Dev has two referrals and one valid ad click, which
 * gives a ₹12 balance. The request screen refuses bad input one field at a time, and an accepted
 * request of 11 leaves ₹1 and shows in the history. Last, the wallet is opened with a token the
 * server no longer knows and is left before the refusal arrives.
 */
package com.cyberen.howtoinvest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyberen.howtoinvest.activity.MainActivity_ISA;
import com.cyberen.howtoinvest.custom.Services_ISA;
import com.cyberen.howtoinvest.util.SharedPrefHelperValues_ISA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MoneyTest extends ScreenTestBase {

    /** Sends a recharge request; returns the error that the field marked by errorField shows. */
    private static String refusal(View request, String mobile, String amount, int errorField) {
        type(request, R.id.mobedit_paytm, mobile);
        type(request, R.id.amtedit_login, amount);
        request.findViewById(R.id.sendreq).performClick();
        // String.valueOf turns a missing error into "null". A field that refused nothing then
        // fails the equality check instead of throwing.
        return String.valueOf(((TextView) request.findViewById(errorField)).getError());
    }

    @Test
    public void earningsShowInTheWalletAndARechargeRequestMovesThemToTheHistory() throws Exception {
        String mobile = newMobile();
        String code = register("Dev", mobile, "ABCDEF");
        register("Isha", newMobile(), code);
        register("Omar", newMobile(), code);
        waitForStart(login(mobile, "secret"), MainActivity_ISA.class);

        ActivityController<MainActivity_ISA> controller = Robolectric.buildActivity(MainActivity_ISA.class).setup();
        // Taps the bottom ad on task 0's detail page. Moving Services_ISA.currentTime back 20000
        // makes the pause and resume that follow count as a long stay away. TasksTest shows that a
        // return without this shift makes the task Failed.
        openTaskDetail(controller.get(), 0).findViewById(R.id.adview_bottom).performClick();
        Services_ISA.currentTime -= 20000;
        controller.pause().resume();
        // The click is marked valid only once the resume has been handled, so the wallet opened
        // next includes that task's earning.
        waitUntil(() -> Boolean.TRUE.equals(pref("KEY_TASK_IS_VALID_CLICK0")));

        View wallet = openMenu(controller.get(), R.id.menu_wallet);
        // 12.0 = 2.00 earned by the valid click + 10.0 in referral earnings from Isha and Omar.
        // Nothing has been recharged yet.
        waitUntil(() -> text(wallet, R.id.totalblnce_wallet).equals("₹12.0"));
        assertEquals("2.00", text(wallet, R.id.totalearning_txtamt));
        assertEquals("10.0", text(wallet, R.id.refearning_txtamt));
        assertEquals("0.0", text(wallet, R.id.recharge_txtamt));

        View request = openMenu(controller.get(), R.id.menu_recharge);
        waitUntil(() -> text(request, R.id.avlblnc).equals("₹12.0"));
        // Each case breaks one rule while the others hold: a 5-digit mobile, an empty amount, 5
        // (below the minimum of 10), and 13 (more than the ₹12 balance).
        assertEquals("enter mobile num.......", refusal(request, "98765", "10", R.id.mobedit_paytm));
        assertEquals("Please check your amount...............", refusal(request, "9876543210", "", R.id.amtedit_login));
        assertEquals("Please enter minimum amount is 10", refusal(request, "9876543210", "5", R.id.amtedit_login));
        assertEquals("insufficient Balance", refusal(request, "9876543210", "13", R.id.amtedit_login));
        // 11 passes every rule, being at least 10 and within 12. The balance then falls to 12 − 11
        // = 1.0.
        type(request, R.id.amtedit_login, "11");
        request.findViewById(R.id.sendreq).performClick();
        waitUntil(() -> "Recharge request sent".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> text(request, R.id.avlblnc).equals("₹1.0"));

        View history = openMenu(controller.get(), R.id.menu_history);
        ListView list = history.findViewById(R.id.list_grouphis);
        waitUntil(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("9876543210", text(row, R.id.mbl_his));
        assertEquals("11", text(row, R.id.blnc_his));
        assertEquals(true, text(row, R.id.date_his).matches("\\d{2} \\w{3} \\d{4}, \\d{2}:\\d{2} [AP]M"));
        // The new request's row shows the isa_red status icon.
        assertEquals(R.drawable.isa_red, shadowOf(((ImageView) row.findViewById(R.id.img_status_his)).getDrawable()).getCreatedFromResId());

        View walletAfter = openMenu(controller.get(), R.id.menu_wallet);
        waitUntil(() -> text(walletAfter, R.id.totalblnce_wallet).equals("₹1.0"));
        // The 11 moved out of the balance now counts as recharged.
        assertEquals("11.0", text(walletAfter, R.id.recharge_txtamt));

        // A token that the server no longer knows, and the wallet left before the refusal arrives
        SharedPrefHelperValues_ISA.getPrefsHelper().setData("pref_token", "Z29uZQ==");
        leaveBeforeTheReply(controller.get(), R.id.menu_wallet);
    }
}
