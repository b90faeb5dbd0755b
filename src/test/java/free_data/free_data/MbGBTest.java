/*
 * Robolectric tests for MbGB, the launcher screen. They cover its start-up ads, the gender tiles,
 * the warning on Next, and the 5-second wait before Next opens SocialMedia. The helpers launch,
 * backgroundOf and idle are also used by MbGBBannerTest and ScreensTest. idle moves the main
 * looper's clock, so delayed posts run at once and in order.
 */
package free_data.free_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class MbGBTest
{
    /** MbGB as Android starts it: from the manifest's launcher intent. */
    static MbGB launch()
    {
        // The intent comes from the manifest, so the test fails if the launcher activity is not
        // MbGB.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("free_data.free_data");
        assertEquals(MbGB.class.getName(), launcher.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible, as a real launch
        // would.
        return Robolectric.buildActivity(MbGB.class, launcher).setup().get();
    }

    static int backgroundOf(View view)
    {
        // Gives the drawable resource id that the background was inflated from, so tests can
        // compare it with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static void idle(long millis)
    {
        // Runs every main-looper task that falls due within the given number of milliseconds of
        // fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startsWithToolbarInterstitialAndBanner()
    {
        MbGB activity = launch();

        assertNotNull(activity.getSupportActionBar());
        // The interstitial must already be loading when the screen appears, using the ad unit from
        // the intersone string.
        assertTrue(activity.mInterstitialAd.isLoading());
        assertEquals(activity.getString(R.string.intersone), activity.mInterstitialAd.getAdUnitId());
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        AdView adView = (AdView) container.getChildAt(0);
        assertEquals(activity.getString(R.string.bannerone), adView.getAdUnitId());
    }

    @Test
    public void genderTapMarksTileHidesWarningAndPulsesNext()
    {
        MbGB activity = launch();
        View male = activity.findViewById(R.id.btnmale);
        View female = activity.findViewById(R.id.btnfemale);
        View next = activity.findViewById(R.id.btnnext);
        // Next is tapped first, with no choice made, so the warning is visible and the tap below
        // can be seen to hide it.
        next.performClick();
        // With the choreographer paused, the pulse on Next moves forward only as idle moves the
        // clock. After 750 ms its background is plain red.
        ShadowChoreographer.setPaused(true);

        male.performClick();
        assertEquals(R.drawable.male_p, backgroundOf(male));
        assertEquals(R.drawable.female, backgroundOf(female));
        assertEquals(View.INVISIBLE, activity.txtWarning.getVisibility());
        // Male stores 1 and female stores 2, as the later tap shows.
        assertEquals(1, activity.genderID);
        idle(750);
        assertEquals(Color.RED, ((ColorDrawable) next.getBackground()).getColor());

        // Tapping the other tile swaps the marked drawable, so only one tile is ever marked.
        female.performClick();
        assertEquals(R.drawable.male, backgroundOf(male));
        assertEquals(R.drawable.female_p, backgroundOf(female));
        assertEquals(2, activity.genderID);
    }

    @Test
    public void nextWithoutChoiceWarnsAndOpensNothing()
    {
        MbGB activity = launch();
        activity.findViewById(R.id.btnnext).performClick();
        // 6000 ms is longer than the 5000 ms wait, so any delayed opening would already have
        // happened.
        idle(6000);

        assertEquals(View.VISIBLE, activity.txtWarning.getVisibility());
        // The toolbar stays visible, which shows the loading state was never entered.
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nextWithChoiceWaitsThenOpensSocialMedia()
    {
        MbGB activity = launch();
        activity.findViewById(R.id.btnfemale).performClick();
        activity.findViewById(R.id.btnnext).performClick();

        // A valid Next hides the toolbar, border, layout and banner and shows the progress bar and
        // loading text during the wait.
        assertEquals(View.GONE, activity.toolbar.getVisibility());
        assertEquals(View.INVISIBLE, activity.borderup.getVisibility());
        assertEquals(View.INVISIBLE, activity.lay1.getVisibility());
        assertEquals(View.INVISIBLE, activity.banner.getVisibility());
        assertEquals(View.VISIBLE, activity.progBar.getVisibility());
        assertEquals(View.VISIBLE, activity.tv_loading.getVisibility());

        // At 4999 ms nothing has opened. The single extra millisecond reaches exactly 5000, when
        // the wait ends.
        idle(4999);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(1);
        assertEquals(View.INVISIBLE, activity.progBar.getVisibility());
        assertEquals(View.INVISIBLE, activity.tv_loading.getVisibility());
        // The screen is whole again for when the user comes back to it.
        assertEquals(View.VISIBLE, activity.toolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.borderup.getVisibility());
        assertEquals(View.VISIBLE, activity.lay1.getVisibility());
        assertEquals(View.VISIBLE, activity.banner.getVisibility());
        // Offline no interstitial is loaded, so SocialMedia opens at once.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SocialMedia.class.getName(), opened.getComponent().getClassName());
        // The female tap travels as genderid 2.
        assertEquals(2, opened.getIntExtra("genderid", 0));

        // Closing a shown interstitial opens SocialMedia too.
        activity.mInterstitialAd.getAdListener().onAdClosed();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SocialMedia.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("genderid", 0));
    }
}
