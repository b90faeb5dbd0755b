/*
 * Lets the user pick one of five body tiles, turns that pick into a front/back code, and passes
 * the code to UpperLowerActivity along with the gender and skin values that arrived from the
 * previous screen. A tap on any tile does four things: it swaps in that tile's pressed drawable,
 * resets the other four, hides the warning and restarts the blink on Next. The field frontbackId
 * starts at 0 and is the only state Next checks. While it is still 0, Next shows the warning and
 * does not move on. The ad SDK is set up here with its splash and automatic interstitials turned
 * off.
 */
package free_data.free_data;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class GBOffer extends AppCompatActivity
{
    private ImageButton btnNext;
    TextView txtWarning;
    /**
     * Holds the current blink animator so that the next tile tap, or onDestroy, can cancel it
     * before it is replaced or the activity goes away.
     */
    private ObjectAnimator anim;
    /**
     * Holds the selection code that Next reads. It is 0 until a tile is tapped. The front and
     * fifteen tiles set 1, and the back, twenty and twenty-five tiles set 2. It lives only in this
     * instance, so it returns to 0 whenever the activity is created again.
     */
    int frontbackId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gb_offer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageButton btnback = findViewById(R.id.btnback);
        btnNext = findViewById(R.id.btnnext);
        txtWarning = findViewById(R.id.txtwarning);

        // The SDK is set up before any tile can be tapped. Its app ID comes from string resources.
        // Turning off splash and automatic interstitials means this screen shows neither on its
        // own.
        StartAppSDK.init(this, getResources().getString(R.string.START_APP_ID), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        // Both gender and skin default to 0 when their extra is missing. They are never checked
        // here, only forwarded. They are final because the Next handler captures them.
        final Intent intent = getIntent();
        final int genderId = intent.getIntExtra("genderid",0);
        final int skinId = intent.getIntExtra("skinid",0);

        btnback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // The five tiles act as one radio group. Each handler below sets all five backgrounds, so
        // after any tap exactly one tile shows its _p drawable.
        final ImageButton frontButton = findViewById(R.id.btnfront);
        final ImageButton backButton = findViewById(R.id.btnbacks);
        final ImageButton fifteenButton = findViewById(R.id.btnfifteen);
        final ImageButton twentyButton = findViewById(R.id.btntwenty);
        final ImageButton twentyFiveButton = findViewById(R.id.btntwentyfive);

        frontButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                frontButton.setBackgroundResource(R.drawable.front_body_p);
                backButton.setBackgroundResource(R.drawable.back_body);
                fifteenButton.setBackgroundResource(R.drawable.fifteen);
                twentyButton.setBackgroundResource(R.drawable.twenty);
                twentyFiveButton.setBackgroundResource(R.drawable.twentyfive);

                //Text Warning Button
                txtWarning.setVisibility(View.INVISIBLE);
                // The front tile gives code 1.
                frontbackId = 1;

                manageBlinkEffect();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                frontButton.setBackgroundResource(R.drawable.front_body);
                backButton.setBackgroundResource(R.drawable.back_body_p);
                fifteenButton.setBackgroundResource(R.drawable.fifteen);
                twentyButton.setBackgroundResource(R.drawable.twenty);
                twentyFiveButton.setBackgroundResource(R.drawable.twentyfive);

                //Text Warning Button
                txtWarning.setVisibility(View.INVISIBLE);
                // The back tile gives code 2.
                frontbackId = 2;

                manageBlinkEffect();
            }
        });

        fifteenButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                frontButton.setBackgroundResource(R.drawable.front_body);
                backButton.setBackgroundResource(R.drawable.back_body);
                fifteenButton.setBackgroundResource(R.drawable.fifteen_p);
                twentyButton.setBackgroundResource(R.drawable.twenty);
                twentyFiveButton.setBackgroundResource(R.drawable.twentyfive);

                //Text Warning Button
                txtWarning.setVisibility(View.INVISIBLE);
                // The fifteen tile gives code 1, the same as front. The next screen receives only
                // this code, not which tile was tapped.
                frontbackId = 1;

                manageBlinkEffect();
            }
        });

        twentyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                frontButton.setBackgroundResource(R.drawable.front_body);
                backButton.setBackgroundResource(R.drawable.back_body);
                fifteenButton.setBackgroundResource(R.drawable.fifteen);
                twentyButton.setBackgroundResource(R.drawable.twenty_p);
                twentyFiveButton.setBackgroundResource(R.drawable.twentyfive);

                //Text Warning Button
                txtWarning.setVisibility(View.INVISIBLE);
                // The twenty tile gives code 2, the same as back and twenty-five.
                frontbackId = 2;

                manageBlinkEffect();
            }
        });

        twentyFiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                frontButton.setBackgroundResource(R.drawable.front_body);
                backButton.setBackgroundResource(R.drawable.back_body);
                fifteenButton.setBackgroundResource(R.drawable.fifteen);
                twentyButton.setBackgroundResource(R.drawable.twenty);
                twentyFiveButton.setBackgroundResource(R.drawable.twentyfive_p);

                //Text Warning Button
                txtWarning.setVisibility(View.INVISIBLE);
                frontbackId = 2;

                manageBlinkEffect();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With nothing picked, the only effect is the warning. Any later tile tap hides it
                // again.
                if(frontbackId == 0)
                {
                    txtWarning.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The intent carries all choices made so far under the keys genderid, skinid
                    // and frontbackid. This activity stays on the back stack, so pressing Back
                    // returns here with the highlighted tile still shown.
                    Intent send = new Intent(GBOffer.this,UpperLowerActivity.class);
                    send.putExtra("genderid",genderId);
                    send.putExtra("skinid",skinId);
                    send.putExtra("frontbackid",frontbackId);
                    startActivity(send);
                }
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
        // The animator repeats without end and holds btnNext, so it is cancelled before the
        // activity is torn down.
        if (anim != null)
        {
            anim.cancel();
        }
        super.onDestroy();
    }

    /**
     * Pulses Next from white to red and back over 1500 ms, then plays in reverse and repeats
     * without end. Every tile tap cancels the last animator and starts a new one.
     */
    private void manageBlinkEffect()
    {
        if (anim != null)
        {
            anim.cancel();
        }
        // ofInt works on raw ints. The ArgbEvaluator set below blends each colour channel
        // separately, so the frames pass through pinks instead of arbitrary integers lying between
        // the two packed colour values.
        anim = ObjectAnimator.ofInt(btnNext, "backgroundColor", Color.WHITE, Color.RED, Color.WHITE);
        anim.setDuration(1500);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }
}
