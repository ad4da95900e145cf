/*
 * Application class that starts the Xiaomi game-center SDK when the process starts. The Mimo ad
 * mediation SDK is started only from the game-center init callback, so ad setup always follows
 * game-center setup. The static appInfo and miSplashEnd stay readable by other classes after
 * onCreate.
 */
package com.android.annotation;

import android.app.Application;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

import org.cocos2dx.game.R;

public class AdApplication extends Application {

    /**
     * Filled in initSingleSDK with the app id and key from Constants before it is handed to
     * MiCommplatform.Init.
     */
    public static MiAppInfo appInfo;

    private static String TAG = "MimoInfo-Application";
    /**
     * Becomes true when the game-center SDK reports that its splash screen has ended; nothing here
     * resets it.
     */
    public static boolean miSplashEnd = false;
    private static final String APP_TOKEN = "fake_app_token";

    @Override
    public void onCreate() {
        super.onCreate();
        initSingleSDK();
    }

    private void initSingleSDK() {
        Log.e(TAG," init single sdk .");
        MiCommplatform.setNeedCheckPayment(false);
        appInfo = new MiAppInfo();
        appInfo.setAppId(Constants.APP_ID);
        appInfo.setAppKey(Constants.APP_KEY);
        // The ad SDK is started from this callback whatever code it receives, so the code value
        // does not stop ad init.
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> arrayList, int code) {
                Log.e("Demo", "Init success");
                initADSDK();
            }

            @Override
            public void onMiSplashEnd() {
                miSplashEnd = true;
            }
        });
    }


    private void initADSDK() {
        Log.e(TAG," init  xiaomi ad  11 ");
        // Debug and staging are both turned off. The success and failure callbacks only log, so
        // nothing waits on the result of mediation config init.
        MiMoNewSdk.init(this, Constants.APP_ID, getString(R.string.app_name), new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false).build(), new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG,"mediation config init success");
            }

            @Override
            public void onFailed(int i) {
                Log.e(TAG,"mediation config init failed");
            }
        });
        Log.e(TAG," init  xiaomi ad  22 ");
    }
    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }
}
