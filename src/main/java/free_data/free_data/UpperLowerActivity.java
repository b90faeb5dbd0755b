package free_data.free_data;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that Next on GBOffer opens with "genderid", "skinid" and "frontbackid".
 */
public class UpperLowerActivity extends AppCompatActivity
{
}
