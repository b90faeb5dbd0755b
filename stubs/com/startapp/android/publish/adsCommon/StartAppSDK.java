// Stand-in for the StartApp SDK's StartAppSDK, which no registry serves: it keeps the app id the
// screens set it up with and shows no ads.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK
{
    public static String appId;

    /**
     * The context and returnAds arguments are ignored here, whereas the real init starts the SDK
     * and uses returnAds to turn return ads on or off.
     */
    public static void init(Context context, String appId, boolean returnAds)
    {
        StartAppSDK.appId = appId;
    }
}
