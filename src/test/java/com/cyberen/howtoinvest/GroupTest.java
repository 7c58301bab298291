/*
 * Checks the group, history, notification and share screens for a user with one referral. Anil
 * registers with the fixed code ABCDEF, and Bina then joins with the code returned for Anil. The
 * session is Bina's after her registration, so the first group and history screens show their
 * no-data views, and only after logging in as Anil does the group list Bina.
 */
package com.cyberen.howtoinvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyberen.howtoinvest.activity.MainActivity_ISA;

import org.junit.Test;

public class GroupTest extends ScreenTestBase {

    @Test
    public void groupNotificationsAndShareShowTheUsersOwnData() throws Exception {
        String mobile = newMobile();
        String code = register("Anil", mobile, "ABCDEF");
        String friendMobile = newMobile();
        register("Bina", friendMobile, code);

        View emptyGroup = openMenu(openMain(), R.id.menu_group);
        waitUntil(() -> emptyGroup.findViewById(R.id.nodata_grp).getVisibility() == View.VISIBLE);
        View emptyHistory = openMenu(openMain(), R.id.menu_history);
        waitUntil(() -> emptyHistory.findViewById(R.id.nodata_payhis).getVisibility() == View.VISIBLE);

        // The login replaces the stored session. Waiting for MainActivity_ISA's start means the
        // reply has been handled before Anil's screens are opened.
        waitForStart(login(mobile, "secret"), MainActivity_ISA.class);
        MainActivity_ISA main = openMain();
        View group = openMenu(main, R.id.menu_group);
        ListView members = group.findViewById(R.id.list_group);
        waitUntil(() -> members.getAdapter() != null);
        // Exactly one member: Bina, the only user who joined with Anil's code.
        assertEquals(1, members.getAdapter().getCount());
        View member = members.getAdapter().getView(0, null, members);
        assertEquals("Bina", text(member, R.id.uname_grp));
        assertEquals(friendMobile, text(member, R.id.mob_grp));

        View notifications = openMenu(main, R.id.menu_notification);
        ListView list = notifications.findViewById(R.id.list_notification);
        waitUntil(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is the welcome notice named for Anil.
        assertEquals("Welcome to How to Invest, Anil", text(row, R.id.msg_noti));
        // A two-digit day, a three-letter month and a four-digit year, then a 12-hour time ending
        // in AM or PM.
        assertTrue(text(row, R.id.date_noti).matches("\\d{2} \\w{3} \\d{4}, \\d{2}:\\d{2} [AP]M"));

        View share = openMenu(main, R.id.menu_share);
        assertEquals(code, text(share, R.id.refertxt_share));
        share.findViewById(R.id.sharebtn_share).performClick();
        // The share button starts a chooser that wraps the text intent in EXTRA_INTENT, so the
        // text is read from the inner intent.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("Join with my referral code:" + code));

        // Leaves each screen before its reply lands. The test ends cleanly only if the late
        // replies throw nothing once another screen has replaced theirs.
        leaveBeforeTheReply(main, R.id.menu_group);
        leaveBeforeTheReply(main, R.id.menu_notification);
    }
}
