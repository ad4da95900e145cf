/*
 * Robolectric tests of three things: the interstitial gate SDA.ShowCP, the back moves SDA.CPA and
 * SDA.CBA, and AppActivity.getData. Each test first builds AppActivity through setup. After each
 * native-style call the test idles the main looper, so anything posted there has run before it
 * checks. The ad outcome is read from the "ad_show" and "ad_close" messages under the MimoInfo
 * tag. The stub ad reports shown and then closed at once, so these two messages come as a pair.
 * The static fields ban_count, last_ad_time and startDate are set directly, so each test sets the
 * ones it relies on.
 */
package com.android.annotation;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdTest {

    /**
     * Counts log entries under the tag whose message equals msg exactly. ShadowLog keeps every
     * entry from the current test, so the counts add up: after two calls, an ad_show count of 1
     * means one ad in total.
     */
    private static long logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(msg)).count();
    }

    private static void showCP() {
        SDA.ShowCP();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showCPSkipsOnceThenShowsAndClosesTheAdAndRefusesWithin75Seconds() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The static fields are set here so the start state does not depend on what they held
        // before.
        SDA.ban_count = 1;
        SDA.last_ad_time = 0;
        showCP();
        assertEquals(0, logged("MimoInfo", "ad_show"));

        showCP();
        assertEquals(1, logged("MimoInfo", "ad_show"));
        assertEquals(1, logged("MimoInfo", "ad_close"));
        assertEquals(1, SDA.ban_count);

        // With ban_count at 0, the test expects the third call to log the refusal (the trailing
        // space is part of the match) and adds no second ad_show.
        SDA.ban_count = 0;
        showCP();
        assertEquals(1, logged("info", "ShowCP: too more "));
        assertEquals(1, logged("MimoInfo", "ad_show"));
    }

    @Test
    public void showCPWaitsUntil19HoursAfterTheStartDate() {
        Robolectric.buildActivity(AppActivity.class).setup();
        SDA.ban_count = 1;
        // Puts startDate one minute short of periodLong before now, so that period has not fully
        // passed. The test expects "ShowCP:later" and ban_count left at 1.
        SDA.startDate = System.currentTimeMillis() - SDA.periodLong + 60 * 1000;
        showCP();
        assertEquals(1, SDA.ban_count);
        assertEquals(1, logged("info", "ShowCP:later"));
    }

    @Test
    public void cpaAndCbaMoveTheTaskToTheBackWithoutFinishing() {
        AppActivity first = Robolectric.buildActivity(AppActivity.class).setup().get();
        SDA.CPA();
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(first).isTaskMovedToBack());
        assertFalse(first.isFinishing());

        // A second, fresh activity checks that CBA, like CPA, moves the task back rather than
        // finishing.
        AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();
        SDA.CBA();
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(second).isTaskMovedToBack());
        assertFalse(second.isFinishing());
    }

    @Test
    public void getDataReadsManifestMetaDataAsTextAndEmptyWhenMissing() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        Bundle metaData = new Bundle();
        metaData.putInt("channel", 5);
        // The metadata is installed after setup. So the test expects getData to read it when
        // called, turn the int 5 into the text "5", and return "" rather than null for an absent
        // key.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("5", AppActivity.getData("channel"));
        assertEquals("", AppActivity.getData("missing"));
    }
}
