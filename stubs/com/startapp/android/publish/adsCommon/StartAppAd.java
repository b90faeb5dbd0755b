// Stand-in for the StartApp SDK's StartAppAd, which no registry serves: it only records that the
// splash and the automatic interstitials are turned off, and shows no ads.
package com.startapp.android.publish.adsCommon;

public class StartAppAd
{
    public static boolean splash = true;
    public static boolean autoInterstitial = true;

    public static void disableSplash()
    {
        splash = false;
    }

    public static void disableAutoInterstitial()
    {
        autoInterstitial = false;
    }
}
