/*
 * Tests the permission prompt that AppActivity.allowedProtocol raises. If any of
 * PermissionUtil.PERMISSIONS is missing, the prompt is expected to be a dialog that cannot be
 * cancelled. Its positive button requests only the missing permissions, with code 1024. Two kinds
 * of result leave askAgain returning the same dialog, meaning no new one was shown: a 1024 result
 * with any denial, and any result under another code. An all-granted 1024 result, once the stored
 * q_protocol time is over an hour old, still lets a new dialog appear. With every permission
 * granted, there is no dialog.
 */
package com.android.annotation;

import android.Manifest;
import android.app.AlertDialog;

import com.android.annotation.protocolUtil.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    /**
     * getLatestAlertDialog returns the last dialog created in this test, or null if none was. So
     * getting the same object back means no new dialog was shown.
     */
    private static AlertDialog askAgain() {
        AppActivity.allowedProtocol();
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void deniedPermissionsGetAFixedDialogThatRequestsThemAndARefusalMutesIt() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // With only the phone-state permission granted, the request is expected to hold the two
        // storage permissions, in PERMISSIONS order.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AlertDialog dialog = askAgain();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // In the results, 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so this result
        // reports the write permission as denied.
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, new int[]{0, -1});
        assertSame(dialog, askAgain());
    }

    @Test
    public void onlyADenialOrAnotherRequestCodeMutesThePromptAndOnlyForAnHour() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Stores q_protocol in the "data" preferences one millisecond past an hour ago. commit
        // writes synchronously, so the value is in place before the result callback below.
        activity.getSharedPreferences("data", 0).edit()
                .putLong("q_protocol", System.currentTimeMillis() - 3600 * 1000 - 1).commit();
        // A result callback only reports grants; nothing is granted in the shadow. So askAgain
        // still finds all three permissions missing, and a new dialog is expected.
        activity.onRequestPermissionsResult(1024, PermissionUtil.PERMISSIONS, new int[]{0, 0, 0});
        AlertDialog dialog = askAgain();
        assertNotNull(dialog);

        activity.onRequestPermissionsResult(7, PermissionUtil.PERMISSIONS, new int[]{0, 0, 0});
        assertSame(dialog, askAgain());
    }

    @Test
    public void noDialogWhenEveryPermissionIsGranted() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // With every permission granted, allowedProtocol is expected to show no dialog at all, so
        // the latest dialog stays null.
        shadowOf(activity.getApplication()).grantPermissions(PermissionUtil.PERMISSIONS);
        assertNull(askAgain());
    }
}
