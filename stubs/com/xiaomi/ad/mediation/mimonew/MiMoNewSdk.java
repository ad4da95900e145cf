// Stand-in for the ad mediation SDK, an ad service that is not rebuilt here: init marks it ready and answers
// onSuccess; until then every load fails.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static boolean ready = false;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        ready = true;
        listener.onSuccess();
    }
}
