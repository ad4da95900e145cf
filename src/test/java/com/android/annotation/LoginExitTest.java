/*
 * Tests login (GSL) and exit (GameExist) against the game-center stub, steering its answers
 * through the static loginCode and exitCode. Login is expected to do nothing visible until
 * userAgreed is true. After that, code 0 gives a login_success toast with the stub account's uid,
 * and -18006 gives the demo_islogin text. Exit is expected to kill the process only for 10001. All
 * three statics outlive a test, so the @After method puts them back after each one.
 */
package com.android.annotation;

import android.os.Process;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.game.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginExitTest {

    @After
    public void restoreStandIn() {
        // The restored values match the stub's initial ones: no agreement, login code 0 and exit
        // code 10001. A test that changes them therefore cannot affect the next test.
        AppActivity.userAgreed = false;
        MiCommplatform.loginCode = 0;
        MiCommplatform.exitCode = 10001;
    }

    @Test
    public void loginWaitsForAgreementThenToastsTheAccountOrTheRepeatNotice() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.userAgreed = false;
        AppActivity.GSL();
        shadowOf(getMainLooper()).idle();
        // Robolectric clears toasts between tests, so null here means GSL showed nothing before
        // agreement.
        assertNull(ShadowToast.getTextOfLatestToast());

        AppActivity.userAgreed = true;
        AppActivity.GSL();
        shadowOf(getMainLooper()).idle();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.startsWith(activity.getString(R.string.login_success)));
        // "1000001" is the uid that the stub's miLogin hands back with every login.
        assertTrue(toast.contains("uid:1000001"));

        MiCommplatform.loginCode = -18006;
        AppActivity.GSL();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.demo_islogin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitKillsTheProcessOnlyFor10001() {
        Robolectric.buildActivity(AppActivity.class).setup();
        MiCommplatform.exitCode = 10002;
        AppActivity.GameExist();
        shadowOf(getMainLooper()).idle();
        // ShadowProcess only records killProcess rather than stopping the test JVM, so the test
        // can check both outcomes in turn.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        MiCommplatform.exitCode = 10001;
        AppActivity.GameExist();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
