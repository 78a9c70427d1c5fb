/*
 * Consent screen: each of the two buttons stores its answer as one boolean in a private
 * preferences file and then closes the screen. The file and key names are public constants, so any
 * reader looks up the same entry the writer set.
 */
package wps.wpa.tester.wifi.connect.beatsvideo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import wps.wpa.tester.wifi.connect.R;

/**
 * Lets the user change the consent to personalised ads; the answer is kept in SharedPreferences.
 */
public class ChangeConsent_Activity extends AppCompatActivity {

    public static final String PREFS = "consent";
    public static final String KEY_PERSONALISED_ADS = "personalised_ads";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_consent);
        findViewById(R.id.btnConsentYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConsent(true);
            }
        });
        findViewById(R.id.btnConsentNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConsent(false);
            }
        });
    }

    private void saveConsent(boolean personalisedAds) {
        // apply writes to disk in the background, but the new value can be read from the
        // preferences at once, so finishing right after is fine.
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_PERSONALISED_ADS, personalisedAds).apply();
        // Either answer closes the screen and returns to the one that started it.
        finish();
    }
}
