/*
 * Checks that MbGB's banner in ad_view_container spans the whole screen width, and that the
 * fallback text tv_adtext hides when the banner loads and shows again once a load fails. The
 * qualifiers fix the display at 411dp wide and xxhdpi, a density of 3, so the screen is 411 × 3 =
 * 1233 pixels wide.
 */
package free_data.free_data;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Its own class, so its own JVM: the ads SDK reports a failed banner only to the first screen. */
@RunWith(RobolectricTestRunner.class)
public class MbGBBannerTest
{
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void bannerIsScreenWideAndFallbackTextFollowsItsLoad() throws InterruptedException
    {
        MbGB activity = MbGBTest.launch();
        // The AdView is the container's first child, because the activity adds it in code rather
        // than in the layout.
        AdView adView = (AdView) ((FrameLayout) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(1233, metrics.widthPixels);
        // 1233 px divided by density 3 gives 411 dp, so a width of 411 shows the ad size was
        // worked out from the display's full pixel width.
        assertEquals(411, adView.getAdSize().getWidth());

        // The listener is invoked directly to act as a successful load, without waiting on the
        // network.
        adView.getAdListener().onAdLoaded();
        assertEquals(View.INVISIBLE, activity.tv_adtext.getVisibility());
        // Offline the real SDK fails the load a minute after its own thread has asked, so the clock
        // moves a second at a time while that thread gets its turn.
        for (int second = 0; second < 180 && activity.tv_adtext.getVisibility() != View.VISIBLE; second++)
        {
            // The real sleep lets the SDK's own thread run, because idle only moves the main
            // looper's clock. The 180 steps allow three simulated minutes for a failure that comes
            // after one.
            Thread.sleep(10);
            MbGBTest.idle(1000);
        }
        assertEquals(View.VISIBLE, activity.tv_adtext.getVisibility());
    }
}
