/*
 * Gives the app's first-install time and a one-hour cooldown for permission prompts. The cooldown
 * is kept under the key q_protocol in the private SharedPreferences file "data".
 * setProtocolTimeStep writes the current time there, and canAskProtocolByTimeStep compares against
 * it.
 */
package com.android.annotation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class TDA {

    private static String TAG = "TDA";
    /**
     * One hour in milliseconds.
     */
    private static long protocolStep = 1000 * 3600;


    /**
     * Returns firstInstallTime from the package manager, or 0 if the lookup throws.
     */
    public long getInstallTime(Context context) {
        long installTime = 0;
        try {
            PackageManager packageMan = context.getPackageManager();
            PackageInfo packageInfo = packageMan.getPackageInfo(context.getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return installTime;
    }

    public static void setProtocolTimeStep(Activity act) {

        SharedPreferences sharedPreferences = act.getSharedPreferences("data", act.MODE_PRIVATE);//存储位置，如本地
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        long now = System.currentTimeMillis();
        editor.putLong("q_protocol", now);
        // commit writes at once and returns only when the write is done, so the value is stored
        // before this method returns.
        editor.commit();//提交修改
        Log.e(TAG, "---- set q_protocol ----- " + now);
    }

    public static boolean canAskProtocolByTimeStep(Activity act) {
        boolean canAsk = true;
        long now = System.currentTimeMillis();
        //读取
        SharedPreferences sharedPreferences = act.getSharedPreferences("data", act.MODE_PRIVATE);//存储位置，如本地
        // A missing key reads as 0, so with no stored time the check passes.
        long protocolTime = sharedPreferences.getLong("q_protocol", 0);
        Log.e(TAG, "---- get q_protocol ----- " + protocolTime);
        // Example: a time stored at T and checked at T plus 30 minutes gives 1,800,000 ms, which
        // is under 3,600,000, so asking is refused.
        if (now - protocolTime < protocolStep) {
            canAsk = false;
            Log.e(TAG, "---- get q_protocol ----- in protocol_step   ");
        }


        return canAsk;

    }
}
