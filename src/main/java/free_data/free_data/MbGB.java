/*
 * Gender selection screen that also hosts a banner ad and an interstitial ad. Tapping male or
 * female stores 1 or 2 in genderID, highlights that tile and starts the Next blink. If nothing is
 * picked, Next shows a warning. Otherwise it hides the content, shows a loading spinner for five
 * seconds, restores the content and calls codeOfIntertitial. That method either shows a loaded
 * interstitial, whose close listener then opens SocialMedia, or opens SocialMedia at once when no
 * ad is ready. Both paths pass genderID as the genderid extra. The banner is sized from the screen
 * width by getAdSize and loaded by loadBanner during onCreate.
 */
package free_data.free_data;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MbGB extends AppCompatActivity
{
    ProgressBar progBar;
    TextView tv_loading;
    RelativeLayout toolrellay;
    Toolbar toolbar;

    FrameLayout banner;
    View borderup;
    TextView tv_adtext;
    private AdView adView;
    private FrameLayout adContainerView;
    LinearLayout lay1;

    ImageButton btnNext;
    TextView txtWarning;
    /**
     * Stays 0 until a tile is tapped. Next reads it, and it is copied into the intent that opens
     * SocialMedia.
     */
    int genderID = 0;
    /**
     * One interstitial instance serves the whole activity. It is loaded in onCreate and requested
     * again in codeOfIntertitial, which also replaces its listener.
     */
    InterstitialAd mInterstitialAd;
    private ObjectAnimator anim;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mb_or_gb);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Initialises the ad SDK before any ad object below is created or loaded.
        MobileAds.initialize(MbGB.this,getString(R.string.AdUnitID));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.intersone));
        // The first load starts immediately, so an ad may be ready by the time the delayed Next
        // path reaches it, at least 5000 ms later.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // This listener only reloads after a close. It stays in place until codeOfIntertitial
        // installs its own listener.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        toolrellay = findViewById(R.id.toolrellay);
        progBar = findViewById(R.id.progBar);
        tv_loading = findViewById(R.id.tv_loading);
        toolbar = findViewById(R.id.toolbar);
        lay1 = findViewById(R.id.lay1);
        banner = findViewById(R.id.banner);
        borderup = findViewById(R.id.borderup);
        tv_adtext = findViewById(R.id.tv_adtext);

        adContainerView = findViewById(R.id.ad_view_container);
        // The banner view is built in code and added to the container so that loadBanner can set
        // its size from the runtime screen width before the first load.
        adView = new AdView(MbGB.this);
        adView.setAdUnitId(getString(R.string.bannerone));
        adContainerView.addView(adView);
        loadBanner();

        ImageButton btnback = findViewById(R.id.btnback);
        btnNext = findViewById(R.id.btnnext);

        btnback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        final ImageButton maleButton = findViewById(R.id.btnmale);
        final ImageButton femaleButton = findViewById(R.id.btnfemale);
        txtWarning = findViewById(R.id.txtwarning);

        maleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                maleButton.setBackgroundResource(R.drawable.male_p);
                femaleButton.setBackgroundResource(R.drawable.female);

                //Text Warning Button
                txtWarning.setVisibility(View.INVISIBLE);
                genderID = 1;

                manageBlinkEffect();
            }
        });

        femaleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                maleButton.setBackgroundResource(R.drawable.male);
                femaleButton.setBackgroundResource(R.drawable.female_p);

                //Text Warning Button
                txtWarning.setVisibility(View.INVISIBLE);
                genderID = 2;

                manageBlinkEffect();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no gender picked, only the warning appears and no delay or ad step starts.
                if(genderID == 0)
                {
                    txtWarning.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Hides the toolbar, border, content and banner, and shows the spinner and
                    // loading text for the 5000 ms delay below. The Runnable reverses both steps
                    // before the ad decision.
                    toolbar.setVisibility(View.GONE);
                    borderup.setVisibility(View.INVISIBLE);
                    lay1.setVisibility(View.INVISIBLE);
                    banner.setVisibility(View.INVISIBLE);

                    progBar.setVisibility(View.VISIBLE);
                    tv_loading.setVisibility(View.VISIBLE);
                    // Handler() binds to the looper of the thread that creates it, which is the UI
                    // thread here, so the Runnable may touch views.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            progBar.setVisibility(View.INVISIBLE);
                            tv_loading.setVisibility(View.INVISIBLE);
                            // The screen is shown again for when the user comes back to it.
                            toolbar.setVisibility(View.VISIBLE);
                            borderup.setVisibility(View.VISIBLE);
                            lay1.setVisibility(View.VISIBLE);
                            banner.setVisibility(View.VISIBLE);

                            codeOfIntertitial();
                        }
                    },5000);
                }
            }
        });
    }

    /**
     * Chooses between showing the interstitial and going straight to SocialMedia. In either
     * branch, the listener set at the end makes a later ad close open SocialMedia with the current
     * genderID.
     */
    private void codeOfIntertitial()
    {
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
            // Starts fetching the next ad right after show(), so one may be ready the next time
            // Next runs this path.
            requestNewInterstitial();
        }
        else
        {
            // Only here: a new load would drop an ad that is already loaded.
            requestNewInterstitial();
            Intent intent = new Intent(MbGB.this, SocialMedia.class);
            intent.putExtra("genderid", genderID);
            startActivity(intent);
        }

        // Set after show() returns. show() only starts the ad, and onAdClosed fires later when the
        // user closes it, so this listener is the one that receives the close.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                Intent toAnotherActivity = new Intent(MbGB.this,SocialMedia.class);
                toAnotherActivity.putExtra("genderid", genderID);
                startActivity(toAnotherActivity);
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        // The infinite blink holds btnNext, so it is stopped before the activity is destroyed.
        if (anim != null)
        {
            anim.cancel();
        }
        super.onDestroy();
    }

    /**
     * Keeps at most one animator in anim. The old one is stopped before a new one is assigned, so
     * repeated taps never leave two animations writing btnNext's background colour.
     */
    private void manageBlinkEffect()
    {
        if (anim != null)
        {
            anim.cancel();
        }
        anim = ObjectAnimator.ofInt(btnNext, "backgroundColor", Color.WHITE, Color.RED, Color.WHITE);
        anim.setDuration(1500);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }

    private void loadBanner()
    {
        // The request registers one device as a test device through addTestDevice.
        // requestNewInterstitial builds its request the same way.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // The listener toggles tv_adtext: it is hidden once a banner arrives and shown again, with
        // the error code logged, when a load fails.
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                Log.e("onAdLoaded", "AdLoaded");
                tv_adtext.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                Log.e("onAdFailedToLoad", errorCode + "");
                tv_adtext.setVisibility(View.VISIBLE);
            }
        });

        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp, which is the unit the adaptive banner size
     * expects. For example, 1080 px at density 2.625 gives 411.43, which the cast truncates to 411
     * dp. The SDK then picks a height for that width in the current orientation.
     */
    private AdSize getAdSize()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call builds a fresh test-device request and loads it into the shared interstitial.
     */
    private void requestNewInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        mInterstitialAd.loadAd(adRequest);
    }
}
