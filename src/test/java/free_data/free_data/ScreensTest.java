/*
 * Walks the chain MbGB, SocialMedia, GBOffer, UpperLowerActivity. Each screen is built from the
 * intent the one before it started, so the extras arrive as they would on a device. The tests
 * check which tiles are marked, the extras passed, the warnings on Next, the back buttons and the
 * StartApp set-up. The StartApp stubs keep their state in static fields that outlive a single
 * test, so the @Before method restores the defaults before each one.
 */
package free_data.free_data;

import static free_data.free_data.MbGBTest.backgroundOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SocialMedia, GBOffer and UpperLowerActivity, each opened with the intent the screen before built. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
    @Before
    public void resetStartApp()
    {
        // Restores the defaults so each test sees only the set-up done by the screens it opens
        // itself.
        StartAppSDK.appId = null;
        StartAppAd.splash = true;
        StartAppAd.autoInterstitial = true;
    }

    /** Taps each id on the activity, then Next, and opens the screen that Next asked for. */
    static <T extends Activity> T next(Activity from, Class<T> to, int... taps)
    {
        for (int id : taps)
        {
            from.findViewById(id).performClick();
        }
        from.findViewById(R.id.btnnext).performClick();
        // 5000 ms covers MbGB's wait before it opens SocialMedia, so one helper serves every
        // screen.
        MbGBTest.idle(5000);
        // Each call takes the oldest started intent off the queue. If Next started nothing, the
        // result is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(to, intent).setup().get();
    }

    static SocialMedia socialMedia()
    {
        // Choosing male makes genderid 1 for every later screen.
        return next(MbGBTest.launch(), SocialMedia.class, R.id.btnmale);
    }

    static GBOffer gbOffer()
    {
        // skin2 gives skinid 2, which later assertions expect.
        return next(socialMedia(), GBOffer.class, R.id.skin2);
    }

    static void assertStartAppSetUp(Activity activity)
    {
        // A screen counts as set up when it has passed the START_APP_ID string and switched off
        // both the splash and the automatic interstitials.
        assertEquals(activity.getString(R.string.START_APP_ID), StartAppSDK.appId);
        assertFalse(StartAppAd.splash);
        assertFalse(StartAppAd.autoInterstitial);
    }

    @Test
    public void skinChoiceOpensGBOfferWithGenderAndSkin()
    {
        SocialMedia activity = socialMedia();
        assertStartAppSetUp(activity);

        activity.findViewById(R.id.skin1).performClick();
        // Tapping skin1 and then skin4 must leave only skin4 marked, with skin1 back to its plain
        // drawable.
        activity.findViewById(R.id.skin4).performClick();
        assertEquals(R.drawable.full_white, backgroundOf(activity.findViewById(R.id.skin1)));
        assertEquals(R.drawable.medium_white, backgroundOf(activity.findViewById(R.id.skin2)));
        assertEquals(R.drawable.light_brown, backgroundOf(activity.findViewById(R.id.skin3)));
        assertEquals(R.drawable.brown_p, backgroundOf(activity.findViewById(R.id.skin4)));

        // No taps are passed, because skin4 is already chosen.
        GBOffer offer = next(activity, GBOffer.class);
        assertEquals(1, offer.getIntent().getIntExtra("genderid", 0));
        assertEquals(4, offer.getIntent().getIntExtra("skinid", 0));
    }

    @Test
    public void offerChoiceOpensUpperLowerWithAllThreeValues()
    {
        SocialMedia skins = socialMedia();
        // SocialMedia set StartApp up already: clear that, so only GBOffer's own set-up counts.
        resetStartApp();
        GBOffer activity = next(skins, GBOffer.class, R.id.skin2);
        assertStartAppSetUp(activity);
        int[] tiles = {R.id.btnfront, R.id.btnbacks, R.id.btnfifteen, R.id.btntwenty, R.id.btntwentyfive};
        int[] plain = {R.drawable.front_body, R.drawable.back_body, R.drawable.fifteen, R.drawable.twenty, R.drawable.twentyfive};
        int[] marked = {R.drawable.front_body_p, R.drawable.back_body_p, R.drawable.fifteen_p, R.drawable.twenty_p, R.drawable.twentyfive_p};
        // This is the frontbackid each tile sends. For example, twenty is the fourth tile, so it
        // sends 2, while fifteen sends 1.
        int[] values = {1, 2, 1, 2, 2};

        // The same GBOffer is reused across taps. Each Next starts one more intent, and next()
        // takes it off the queue, so the taps do not mix.
        for (int tapped = 0; tapped < tiles.length; tapped++)
        {
            activity.findViewById(tiles[tapped]).performClick();
            for (int i = 0; i < tiles.length; i++)
            {
                // Only the tile just tapped uses its marked drawable; the other four must be
                // plain.
                assertEquals(i == tapped ? marked[i] : plain[i], backgroundOf(activity.findViewById(tiles[i])));
            }
            UpperLowerActivity upperLower = next(activity, UpperLowerActivity.class);
            Intent intent = upperLower.getIntent();
            assertEquals(1, intent.getIntExtra("genderid", 0));
            assertEquals(2, intent.getIntExtra("skinid", 0));
            assertEquals(values[tapped], intent.getIntExtra("frontbackid", 0));
        }
    }

    @Test
    public void upperLowerIsDeclaredAndOpens()
    {
        UpperLowerActivity activity = next(gbOffer(), UpperLowerActivity.class, R.id.btnfront);
        // A non-null result means the manifest declares UpperLowerActivity, so the intent resolves
        // on a device.
        assertNotNull(activity.getPackageManager().resolveActivity(activity.getIntent(), 0));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void nextWithoutChoiceWarnsAndOpensNothing()
    {
        for (Activity activity : new Activity[] {socialMedia(), gbOffer()})
        {
            View warning = activity.findViewById(R.id.txtwarning);
            // The warning starts hidden, so the Next tap below is what shows it.
            assertEquals(View.INVISIBLE, warning.getVisibility());
            activity.findViewById(R.id.btnnext).performClick();
            assertEquals(View.VISIBLE, warning.getVisibility());
            // Without a choice, Next starts nothing on either screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void backClosesEachScreen()
    {
        for (Activity activity : new Activity[] {MbGBTest.launch(), socialMedia(), gbOffer()})
        {
            // Every screen's back button finishes the activity rather than starting another one.
            activity.findViewById(R.id.btnback).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
