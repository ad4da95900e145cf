/*
 * Schedules interstitial ads through static state. ShowCP checks each request against a time
 * window after a fixed start date, a skip counter and a 75-second minimum gap. Only then does it
 * pass the request to XiaoMiFullScreenInterstitial on the UI thread. The constructor, run from
 * AppActivity.onCreate, fills installTime and startDate. CPA and CBA send the activity's task to
 * the background.
 */
package com.android.annotation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.ad.XiaoMiFullScreenInterstitial;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SDA {
    public static long installTime = 0;

    public static long startDate = 0;

    /**
     * 19 hours in milliseconds; SS compares the time passed since startDate against it.
     */
    public static long periodLong = 19 * 3600 * 1000;
    /**
     * 8 hours in milliseconds: 86,400,000 / 3 = 28,800,000.
     */
    public static long periodShort = 24 * 3600 * 1000 / 3;

    /**
     * 0 means no ad has been requested yet, so the first request passes the 75-second check.
     */
    public static long last_ad_time = 0;

    public static int ad_counter = 1;

    /**
     * Starts at 1, so the first ShowCP call that passes the date check is used up by the counter.
     * The ad listener sets it back to 1 after every click or close.
     */
    public static int ban_count = 1;
    public static String startDateText = "20211012";

    public SDA() {
        Log.e("error", " start 1 ");
        TDA dataService = new TDA();
        // Reads AppActivity.mm, so construction must come after mm is assigned.
        installTime = dataService.getInstallTime(AppActivity.mm);

        Log.e("error", " start 2 ");
        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            // If parsing fails, startDate stays 0 and SS measures from the epoch.
            startDate = format.parse(startDateText).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("error", " start 3 ");
        initIfDue();
        Log.e("error", " start 4 ");


    }

    /**
     * True once more than periodLong has passed since startDate, by the device clock.
     */
    public static boolean SS() {
        long t = System.currentTimeMillis();
        if (t - startDate > periodLong) return true;
        return false;
    }

    /**
     * Returns the same firstInstallTime lookup as TDA.getInstallTime, or 0 if the lookup throws.
     */
    public long ts(Context context) {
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

    public void initIfDue() {
        if (SS()) {
            XiaoMiFullScreenInterstitial.init(AppActivity.mm);
        }
    }

    public static void ShowCP() {
        if (!SS()) {
            Log.e("info", "ShowCP:later");
            return;
        }

        // Example: with ban_count at 1, this call drops it to 0 and returns, and the next call
        // goes on to the gap check.
        if (ban_count > 0) {
            ban_count--;
            Log.e("info", "ban left:" + ban_count);
            return;
        }


        long now = new Date().getTime();
        long duration = now - last_ad_time;
        // A request 60 s after the last accepted one is rejected. last_ad_time changes only when a
        // request gets past this check.
        if (duration < 75*1000) {  // 75  秒
            Log.e("info", "ShowCP: too more ");
            return;
        }
        last_ad_time = now;

        // Starting from 1, it cycles 2, 3, 1, 2 and so on; here it is only logged.
        ad_counter++;
        if (ad_counter > 3) {
            ad_counter = 1;

        }
        Log.e("info", "ShowCP:" + ad_counter);
        // The ad call is posted to the UI thread, since this method may be called from the game
        // thread.
        AppActivity.mm.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XiaoMiFullScreenInterstitial.showCP(AppActivity.mm);
            }
        });

    }

    /**
     * Moves the task to the background on the UI thread and prints any exception instead of
     * letting it escape.
     */
    public static void CPA() {
        Log.e("error", " CPA");
        AppActivity.mm.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    Log.e("step", "callPauseAd step 0");
                    AppActivity.mm.moveTaskToBack(true);
                    Log.e("step", "callPauseAd step 1");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does the same as CPA, with one log line fewer.
     */
    public static void CBA() {
        Log.e("error", " CBA");
        AppActivity.mm.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    Log.e("step", "callPauseAd step 0");
                    AppActivity.mm.moveTaskToBack(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Writes a message from the game side to logcat at error level.
     */
    public static void Print(String msg) {
        Log.e(" cocos2dx message : ", msg);
    }

}
