/*
 * Loads and then at once shows a full-screen interstitial through the Xiaomi mediation SDK, using
 * the activity held in AppActivity.mm. All state is static. The first showCP call finds no loader,
 * so initSDK builds one and calls showCP again, and that call loads with a portrait 1080x1920
 * config. One shared listener shows each ad as soon as it loads. On a click or a close it sets
 * SDA.ban_count to 1, so the next SDA.ShowCP call is skipped.
 */
package com.android.ad;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.util.Log;

import com.android.annotation.AppActivity;
import com.android.annotation.Constants;
import com.android.annotation.SDA;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class XiaoMiFullScreenInterstitial {

    /**
     * Created once in initSDK; null means not yet set up, which is what showCP tests.
     */
    private static MMAdFullScreenInterstitial mInterstitialAd;

    /**
     * Holds the ad that has loaded and is waiting to be shown; it is cleared once that ad is
     * shown.
     */
    private static MutableLiveData<MMFullScreenInterstitialAd> mAd;

    /**
     * Receives SDK load errors and the -100 code used when a load reports success with no ad
     * object.
     */
    private static MutableLiveData<MMAdError> mAdError;

    private static String TAG = "MimoInfo";

    /**
     * Must run before the listener fires, because the listener writes to mAd and mAdError. It ends
     * by calling showCP, which now sees a non-null loader and starts the first load.
     */
    private static void initSDK() {

        Log.e(TAG, " init  xiaomi ad  1 ");
        mInterstitialAd = new MMAdFullScreenInterstitial(AppActivity.mm, Constants.POS_ID);
        mInterstitialAd.onCreate();
        mAd = new MutableLiveData<>();
        mAdError = new MutableLiveData<>();
        Log.e(TAG, " init  xiaomi ad 2 ");

        showCP(AppActivity.mm);


    }


    /**
     * One listener instance is passed to every load call.
     */
    private static MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            Log.e(TAG, "11111111111111111111111111111" );
            // A null ad is recorded as an error with code -100 instead of being shown.
            if (mmFullScreenInterstitialAd == null) {
                mAdError.setValue(new MMAdError(-100));
            } else {
                mAd.setValue(mmFullScreenInterstitialAd);
                // The interaction listener is attached before showAd so that the shown, click and
                // close events reach it.
                mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errCod, String s) {

                        Log.e(TAG, "ad_show_error");
                    }

                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd ad) {
                        Log.e(TAG, "ad_show");
                        // Dropping the reference after display keeps a shown ad from being held on
                        // to.
                        mAd.setValue(null);
                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd ad) {
                        Log.e(TAG, "ad_click");
                        // Setting this to 1 makes SDA.ShowCP spend its next call lowering the
                        // counter instead of showing an ad.
                        SDA.ban_count = 1;
                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                        Log.e(TAG, "ad_video_complete");
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd ad) {
                        Log.e(TAG, "ad_close");
                        SDA.ban_count = 1;
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                        Log.e(TAG, "ad_skip");
                    }
                });
                mAd.getValue().showAd(AppActivity.mm);

            }

        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            Log.e(TAG, "22222222222222222222222222222222222"+mmAdError.toString());
            Log.e(TAG, "33333333333333333333333333333333333"+mmAdError.errorCode );
            mAdError.setValue(mmAdError);

        }
    };

    /**
     * The context argument is not used; every SDK call goes through AppActivity.mm. On the first
     * call this only sets up the loader, and the load happens inside the nested showCP call that
     * initSDK makes.
     */
    public static void showCP(Context context) {

        Log.e(TAG, " show  xiaomi cp ad  1 "+mInterstitialAd );
        if (mInterstitialAd == null) {
            initSDK();
            return;
        }
        // A fresh config is built on each call; the ad comes back later to the listener, which
        // shows it.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(AppActivity.mm);
        mInterstitialAd.load(adConfig, mFullScreenInterstitialAdListener);
        Log.e(TAG, " show  xiaomi cp ad  2 ");
    }

    /**
     * Has no body, so calling it leaves the loader unset, and setup still waits for the first
     * showCP.
     */
    public static void init(Context context) {
    }


}
