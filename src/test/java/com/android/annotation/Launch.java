package com.android.annotation;

import android.app.AlertDialog;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start: Android's part (AdApplication from the manifest, then AppActivity up to resumed) and
 * the calls that the game's native side makes, each followed by the main looper, with the log
 * (robolectric.logging=stdout) and each toast and dialog text on standard output.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        Robolectric.buildActivity(AppActivity.class).setup();

        AppActivity.allowedProtocol();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("[dialog] " + (dialog == null ? "none" : shadowOf(dialog).getMessage()));

        AppActivity.userAgreed = true;
        AppActivity.GSL();
        shadowOf(getMainLooper()).idle();
        System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());

        SDA.ShowCP();
        shadowOf(getMainLooper()).idle();
        SDA.ShowCP();
        shadowOf(getMainLooper()).idle();

        SDA.Print("hello from the game");
        SDA.CPA();
        shadowOf(getMainLooper()).idle();

        AppActivity.GameExist();
        shadowOf(getMainLooper()).idle();
        System.out.println("[process killed] " + ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
