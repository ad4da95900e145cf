/*
 * Identifiers read by game-center init (APP_ID, APP_KEY), ad SDK init (APP_ID) and the
 * interstitial loader (POS_ID).
 */
package com.android.annotation;

public final class Constants {

    public final static String APP_ID = "YOUR_APP_ID";

    public final static String APP_KEY = "YOUR_APP_KEY";

    public final static String AppSecret = "YOUR_APP_SECRET";

    public final static String POS_ID = "YOUR_POS_ID";

}
