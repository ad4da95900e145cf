package com.android.annotation;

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

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestStartsAdApplicationWhoseInitReachesTheAdSdkThenTheActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AdApplication);
        assertTrue(ShadowLog.getLogsForTag("MimoInfo-Application").stream()
                .anyMatch(log -> log.msg.equals("mediation config init success")));
        assertTrue(AdApplication.miSplashEnd);

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(activity, AppActivity.mm);
        assertEquals(new SimpleDateFormat("yyyyMMdd").parse(SDA.startDateText).getTime(), SDA.startDate);
    }
}
