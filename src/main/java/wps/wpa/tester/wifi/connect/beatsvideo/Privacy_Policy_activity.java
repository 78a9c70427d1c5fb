/*
 * Displays a fixed layout with no logic of its own; the policy text shown comes entirely from the
 * layout and its string resource.
 */
package wps.wpa.tester.wifi.connect.beatsvideo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import wps.wpa.tester.wifi.connect.R;

/**
 * Shows the app's privacy policy.
 */
public class Privacy_Policy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
