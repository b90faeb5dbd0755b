/*
 * Skin tone selection screen. Its four tiles behave as a single choice: each tap stores a value
 * from 1 to 4 in skinID, marks its own tile with the pressed drawable, resets the other three and
 * restarts the blink on Next. While skinID is still 0, Next shows the warning and does not move
 * on. Otherwise it opens GBOffer with the gender value received from MbGB and the chosen skin
 * value. The ad SDK is set up before the layout is inflated, with splash and automatic
 * interstitials turned off.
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

public class SocialMedia extends AppCompatActivity
{
    ImageButton btnNext;
    TextView txtWarning;
    /**
     * Holds the running blink so that a later tap or onDestroy can stop it.
     */
    private ObjectAnimator anim;

    /**
     * 0 means no tile has been picked. The tiles skin1 through skin4 set 1 through 4.
     */
    int skinID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, getResources().getString(R.string.START_APP_ID), true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        setContentView(R.layout.social_media);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageButton btnback = findViewById(R.id.btnback);
        btnNext = findViewById(R.id.btnnext);

        final ImageButton skin1Button = findViewById(R.id.skin1);
        final ImageButton skin2Button = findViewById(R.id.skin2);
        final ImageButton skin3Button = findViewById(R.id.skin3);
        final ImageButton skin4Button = findViewById(R.id.skin4);
        txtWarning = findViewById(R.id.txtwarning);
        // Read once here and captured by the Next handler. It defaults to 0 when the extra is
        // absent.
        final int genderId = getIntent().getIntExtra("genderid",0);

        btnback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // Every tile handler sets all four backgrounds, so whichever tile was highlighted before
        // loses its pressed drawable.
        skin1Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                skin1Button.setBackgroundResource(R.drawable.full_white_p);
                skin2Button.setBackgroundResource(R.drawable.medium_white);
                skin3Button.setBackgroundResource(R.drawable.light_brown);
                skin4Button.setBackgroundResource(R.drawable.brown);
                skinID = 1;

                manageBlinkEffect();
            }
        });

        skin2Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                skin2Button.setBackgroundResource(R.drawable.medium_white_p);
                skin1Button.setBackgroundResource(R.drawable.full_white);
                skin3Button.setBackgroundResource(R.drawable.light_brown);
                skin4Button.setBackgroundResource(R.drawable.brown);
                skinID = 2;

                manageBlinkEffect();
            }
        });

        skin3Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                skin3Button.setBackgroundResource(R.drawable.light_brown_p);
                skin2Button.setBackgroundResource(R.drawable.medium_white);
                skin1Button.setBackgroundResource(R.drawable.full_white);
                skin4Button.setBackgroundResource(R.drawable.brown);
                skinID = 3;

                manageBlinkEffect();
            }
        });

        skin4Button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                skin4Button.setBackgroundResource(R.drawable.brown_p);
                skin2Button.setBackgroundResource(R.drawable.medium_white);
                skin3Button.setBackgroundResource(R.drawable.light_brown);
                skin1Button.setBackgroundResource(R.drawable.full_white);
                skinID = 4;

                manageBlinkEffect();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Blocks navigation until a skin is chosen and shows the warning instead.
                if(skinID == 0)
                {
                    txtWarning.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Passes genderid on unchanged and adds skinid. GBOffer later forwards both
                    // values again.
                    Intent toAnotherActivity = new Intent(SocialMedia.this, GBOffer.class);
                    toAnotherActivity.putExtra("genderid", genderId);
                    toAnotherActivity.putExtra("skinid",skinID);
                    startActivity(toAnotherActivity);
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
        // The animator repeats without end, so it is cancelled here before teardown.
        if (anim != null)
        {
            anim.cancel();
        }
        super.onDestroy();
    }

    /**
     * Stops any running pulse before assigning a new one, so quick taps on different tiles still
     * leave a single animator on btnNext.
     */
    private void manageBlinkEffect()
    {
        if (anim != null)
        {
            anim.cancel();
        }
        // Colours are packed ARGB ints. The evaluator set below blends them channel by channel.
        // Without it, the animator would step through plain integer values between the two
        // colours.
        anim = ObjectAnimator.ofInt(btnNext, "backgroundColor", Color.WHITE, Color.RED, Color.WHITE);
        anim.setDuration(1500);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }
}
