/*
 * Checks start-up under Robolectric. The manifest's application is AdApplication, and its init has
 * logged the mediation success message and set miSplashEnd. The stub SDKs answer init and the
 * splash end at once, so both have happened by the time a test runs. Building AppActivity
 * registers it as the instance and turns startDateText into startDate. The native-facing side
 * reads the package's first install time and logs through SDA.Print.
 */
package com.android.annotation;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestStartsAdApplicationWhoseInitReachesTheAdSdkThenTheActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AdApplication);
        assertTrue(ShadowLog.getLogsForTag("MimoInfo-Application").stream()
                .anyMatch(log -> log.msg.equals("mediation config init success")));
        assertTrue(AdApplication.miSplashEnd);

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(activity, AppActivity.getInstance());
        // SimpleDateFormat parses in the default time zone, so the expected value is local
        // midnight of the yyyyMMdd date.
        assertEquals(new SimpleDateFormat("yyyyMMdd").parse(SDA.startDateText).getTime(), SDA.startDate);
    }

    @Test
    public void nativeSideReadsTheFirstInstallTimeAndLogsItsMessages() {
        Application app = RuntimeEnvironment.getApplication();
        // The install time is set before the activity is built, because the test expects
        // SDA.installTime to hold it right after setup, and ts to return the same value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = 1234L;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(1234L, SDA.installTime);
        assertEquals(1234L, new SDA().ts(activity));

        SDA.Print("hello");
        // getLogsForTag matches the tag exactly, including its leading and trailing spaces.
        assertEquals("hello", ShadowLog.getLogsForTag(" cocos2dx message : ").get(0).msg);
    }
}
