// Stand-in for the ad mediation SDK's interstitial slot: load answers with a new stand-in ad once
// MiMoNewSdk.init has run, and with an error before that.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class MMAdFullScreenInterstitial {

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public MMAdFullScreenInterstitial(Context context, String posId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        if (MiMoNewSdk.ready) {
            listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
        } else {
            listener.onFullScreenInterstitialAdLoadError(new MMAdError(-1));
        }
    }
}
