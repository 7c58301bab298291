/*
 * Checks the guide on the main screen: 14 articles, a banner at the top and the bottom, and a tap
 * on the last article that shows its title and text. The splash runs first, and the test waits
 * until it has stored the banner pref. The ad views then show its unit, as the AdView here renders
 * "Ad: " plus the unit id.
 */
package com.cyberen.howtoinvest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.cyberen.howtoinvest.activity.MainActivity_ISA;
import com.cyberen.howtoinvest.activity.SplashActivity_ISA;
import com.cyberen.howtoinvest.custom.Array_ISA;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GuideTest extends ScreenTestBase {

    @Test
    public void guideListsEveryArticleWithBannersAndOpensOne() throws Exception {
        Robolectric.buildActivity(SplashActivity_ISA.class).setup();
        waitUntil(() -> pref("banner") != null);
        register("Meera", newMobile(), "ABCDEF");

        MainActivity_ISA main = openMain();
        ListView list = main.findViewById(R.id.listview);
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("Ad: banner-unit-1", text(main.findViewById(R.id.container), R.id.adview_top));
        assertEquals("Ad: banner-unit-1", text(main.findViewById(R.id.container), R.id.adview_bottom));

        // Row 13 is the last of the 14.
        View row = list.getAdapter().getView(13, null, list);
        assertEquals(Array_ISA.guidelist[13][0], text(row, R.id.titlename_dash));
        row.findViewById(R.id.linear_dash).performClick();
        // Runs any fragment transaction that the tap posted, before the toolbar title and the
        // content are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Array_ISA.guidelist[13][0], MainActivity_ISA.toolbar.getTitle().toString());
        assertEquals(Array_ISA.guidelist[13][1], text(main.findViewById(R.id.container), R.id.dashcontent));
    }
}
