/*
 * Main Cocos2d-x activity that stores itself in the static field mm. The static entry points use
 * mm to reach a live Activity for Xiaomi login, ad scheduling, permission prompts, manifest
 * metadata lookup and app exit. onCreate must run before any of those static methods, since they
 * all dereference mm. Login results arrive in finishLoginProcess and go through DemoHandler to a
 * toast, an empty success hook, or process exit on failure. Permission prompts are limited by a
 * timestamp that TDA stores whenever a request ends without every permission granted.
 */
package com.android.annotation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.annotation.protocolUtil.PermissionUtil;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.cocos2dx.game.R;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity implements OnLoginProcessListener {
    private static String TAG = "MimoInfo-Activity";
    /**
     * Set only on a successful login, and read by the handler's success branch.
     */
    private static MiAccountInfo accountInfo;
    /**
     * The most recently created instance. Static callers and SDK listeners all use it as their
     * Activity, so it is null until onCreate runs.
     */
    public static Activity mm = null;

    /**
     * 支付
     */

    public static final int MSG_REPEATPAY = 10000;
    /**
     * The handler switches on these what codes; the two pay codes start MiappPayActivity.
     */
    public static final int MSG_UNREPEATPAY = 20000;
    public static final int MSG_LOGIN_SUCCESS = 30000;
    public static final int MSG_LOGIN_FAILED = 40000;
    public static final int MSG_DO_NOT_REPEAT_OPERATION = 70000;
    /**
     * Sent to the pay activity as the "screen" extra.
     */
    private int demoScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private String session;
    private Handler handler = new DemoHandler();

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(TAG, "onCreate");
        // Assigned before SDA is constructed, because SDA's constructor reads AppActivity.mm to
        // look up the install time.
        mm = this;
        // Constructed only for its side effects: it fills SDA's static installTime and startDate
        // and runs the ad init check.
        new SDA();

    }


    /**
     * Only forwards to toLogin.
     */
    public static void GSL() {

        Log.e(TAG, " GSL");

        toLogin();


    }

    private static void toLogin() {
        // Login is skipped without notice until userAgreed is true. The cast works because mm is
        // an AppActivity, which implements the login listener.
        if (AppActivity.userAgreed) {
            Log.e(TAG, "---- login ----- ");
            MiCommplatform.getInstance().miLogin(mm, (OnLoginProcessListener) mm);
        }
    }

    /**
     * Nothing in this class sets it, so login stays off until some other caller sets it to true.
     */
    public static boolean userAgreed = false;

    /**
     * Each of the three outcomes only logs and shows a toast.
     */
    private void toReadNameVerify() {
        Log.e(TAG, "---- toReadNameVerify ----- ");
        MiCommplatform.getInstance().realNameVerify(mm, new OnRealNameVerifyProcessListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "---- 实名认证成功 ----- ");
                Toast.makeText(AppActivity.mm, "实名认证成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void closeProgress() {
                Log.e(TAG, "---- closeProgress ----- ");
                Toast.makeText(AppActivity.mm, "closeProgress", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "---- 实名认证失败 ----- ");
                Toast.makeText(AppActivity.mm, "实名认证失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo account) {
        // Code 0 is success, and -18006 is sent to MSG_DO_NOT_REPEAT_OPERATION. Every other code
        // ends in MSG_LOGIN_FAILED, which exits the process.
        if (code == 0) {
            // The account is stored before the message is posted, so the handler, running later on
            // its looper, can read accountInfo.
            accountInfo = account;
            session = account.getSessionId();
            handler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
        } else if (-18006 == code) {
            handler.sendEmptyMessage(MSG_DO_NOT_REPEAT_OPERATION);
        } else {
            handler.sendEmptyMessage(MSG_LOGIN_FAILED);
        }
    }

    /**
     * An inner class, so it can reach the activity's resources and startActivity. It runs on the
     * looper of the thread that constructed the activity.
     */
    private class DemoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REPEATPAY:
                    Intent subIntent1 = new Intent(AppActivity.this, MiappPayActivity.class);
                    subIntent1.putExtra("from", "repeatpay");
                    subIntent1.putExtra("screen", demoScreenOrientation);
                    startActivity(subIntent1);
                    break;
                case MSG_UNREPEATPAY:
                    Intent subIntent2 = new Intent(AppActivity.this, MiappPayActivity.class);
                    subIntent2.putExtra("from", "unrepeatpay");
                    subIntent2.putExtra("screen", demoScreenOrientation);
                    startActivity(subIntent2);
                    break;
                case MSG_LOGIN_FAILED: {
                    Toast.makeText(AppActivity.this,
                            getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                    loginFailed();
                    break;
                }
                case MSG_LOGIN_SUCCESS: {
                    // The toast text includes the session id, while the log line below leaves it
                    // out.
                    String loginSuccessMsgInfo = getResources().getString(R.string.login_success)
                            + "\nuid:" + accountInfo.getUid()
                            + "\nsessionId:" + accountInfo.getSessionId()
                            + "\nnikeName:" + accountInfo.getNikename();
                    // the session id is kept out of the log
                    Log.e("MiGameSDK", getResources().getString(R.string.login_success)
                            + "\nuid:" + accountInfo.getUid()
                            + "\nnikeName:" + accountInfo.getNikename());
                    Toast.makeText(AppActivity.this, loginSuccessMsgInfo, Toast.LENGTH_SHORT).show();

                    AppActivity.this.loginSuccess();
                    break;
                }
                case MSG_DO_NOT_REPEAT_OPERATION: {
                    Toast.makeText(
                            AppActivity.this,
                            getResources().getString(R.string.demo_islogin),
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
                }
            }
        }
    }

    private void loginFailed() {
        // Ends the whole process, so a failed login closes the game.
        System.exit(0);
    }

    private void loginSuccess() {
    }

    ///////////// 广告与隐私问题
    public static void allowedProtocol() {
        // Only logs and forwards to handleRuntimePermission.
        Log.e(TAG, "allowedProtocol : ");
        handleRuntimePermission();
    }

    private static void handleRuntimePermission() {
        // Nothing is asked within one hour of the last stored refusal. When no time has been
        // stored the value read is 0, so the check passes.
        if (!TDA.canAskProtocolByTimeStep(mm)) {
            Log.e(TAG, " protocol time step less ");
            return;
        }
        Log.e(TAG, " hanldeRuntimePermission   1   ");
        if (PermissionUtil.verifyPermissions(mm, PermissionUtil.PERMISSIONS)) {
            Log.e(TAG, " hanldeRuntimePermission   2   ");
        } else {
            // Only the permissions still denied are requested, so granted ones are not asked for
            // again.
            String[] denyPermissions = PermissionUtil.getDenyPermissions(mm, PermissionUtil.PERMISSIONS);
            Log.e(TAG, " hanldeRuntimePermission   3   ");
            // mm is copied into a final local for use inside the click listener.
            final Activity act = mm;
            if (denyPermissions != null && denyPermissions.length != 0) {
                Log.e(TAG, " hanldeRuntimePermission   5   ");
                // The dialog is built and shown on the UI thread, because static callers may be on
                // another thread.
                mm.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        AlertDialog.Builder build = new AlertDialog.Builder(AppActivity.mm);
                        build.setTitle("提示");
                        build.setMessage("稍后会向您申请【手机状态】的权限（您可以允许或拒绝）包含手机号、IMEI、IMSI和【SD卡的读写】权限，此信息用户保障产品的正常基础运行，实现各项功能和服务，优化、改善产品和服务和保障产品、服务以及用户使用安全，我们会遵循法律法规与国家标准的规定。");
                        build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Request code 1024 is the value onRequestPermissionsResult checks
                                // before it treats the result as complete.
                                PermissionUtil.requestPermissions(act, denyPermissions, 1024);
                            }
                        });
                        // Not cancelable, so the only way out of the dialog is the button that
                        // starts the request.
                        build.setCancelable(false);
                        build.show();
                        Log.e(TAG, " hanldeRuntimePermission   6   ");
                    }
                });
            } else {
                Log.e(TAG, " hanldeRuntimePermission   4   ");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        Log.e("ProtocalActivity:", " requestCode =  " + requestCode);
        // Any other request code, or any denial, stores the current time. Through
        // TDA.canAskProtocolByTimeStep, that blocks asking again for an hour.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            Log.e("ProtocalActivity:", " f ");
        } else {
            Log.e("ProtocalActivity:", " need permissions ");

            TDA.setProtocolTimeStep(this);
        }
    }

    /**
     * An empty array counts as all granted, which is what an interrupted request returns.
     */
    private static boolean hasAllPermissionsGranted(int[] grantResults) {
        // Stops at the first denial; for example {GRANTED, DENIED} returns false.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }


    /**
     * Returns the current activity typed as Object.
     */
    public static Object getInstance() {
        return mm;
    }

    /**
     * Reads a manifest meta-data value by key and returns it as text. A missing package, a missing
     * metaData bundle or an absent key each give an empty string. Non-string values such as
     * integers come back through toString.
     */
    public static String getData(String key) {
        PackageManager packageManager;
        ApplicationInfo app;
        Object value = null;
        packageManager = mm.getPackageManager();
        try {
            app = packageManager.getApplicationInfo(
                    mm.getPackageName(),
                    PackageManager.GET_META_DATA
            );

            if (app != null && app.metaData != null) {
                value = app.metaData.get(key);
            }

        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }


        if (value == null) {
            return "";
        }
        return value.toString();
    }

    /////////////////////////////////
    ///////////////// 退出相关
    ////////////////////////////////

    public static native void GaN();

    public static void GameExist() {
        Log.e("step", "exit 1 ");
        // miAppExit is started on the UI thread. Only exit code 10001 kills the process; any other
        // code leaves the app running.
        mm.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miAppExit(AppActivity.mm, new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        Log.e("step", "code : " + code);
                        if (code == 10001) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }


                    }
                });
            }
        });
    }

}
