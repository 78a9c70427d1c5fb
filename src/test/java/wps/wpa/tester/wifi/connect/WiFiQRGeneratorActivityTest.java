/*
 * Robolectric tests of the launcher screen apart from generating: action bar set-up, the password
 * eye, the three network-type options, and each menu item with the intent it fires or the toast it
 * shows. clickMenu fails when an item is not handled and gives the next started intent, or null
 * when none was started.
 */
package wps.wpa.tester.wifi.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wps.wpa.tester.wifi.connect.beatsvideo.ChangeConsent_Activity;
import wps.wpa.tester.wifi.connect.beatsvideo.Privacy_Policy_activity;

/** The screen and its menu, started as the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class WiFiQRGeneratorActivityTest {

    private WiFiQRGeneratorActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(WiFiQRGeneratorActivity.class).setup().get();
    }

    private Intent clickMenu(int id) {
        assertTrue(shadowOf(activity).clickMenuItem(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    private int eyeIcon() {
        // getCreatedFromResId tells which drawable resource the eye icon was loaded from, so icons
        // are compared by resource id.
        return shadowOf(activity.ivEye.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsWithToolbarAsActionBar() {
        ActionBar bar = activity.getSupportActionBar();
        assertNotNull(bar);
        // Masking with both flags checks in one step that home-as-up is on and the title is off.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, bar.getDisplayOptions() & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE));
        assertEquals(R.drawable.menu_icon, shadowOf(activity.toolbar.getOverflowIcon()).getCreatedFromResId());
    }

    @Test
    public void eyeTogglesPasswordMasking() {
        assertTrue(activity.etWifiPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The first tap removes the masking and shows the ic_show icon; the second puts both back.
        activity.ivEye.performClick();
        assertNull(activity.etWifiPassword.getTransformationMethod());
        assertEquals(R.drawable.ic_show, eyeIcon());
        activity.ivEye.performClick();
        assertTrue(activity.etWifiPassword.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.ic_hide, eyeIcon());
    }

    @Test
    public void eachTypeShowsOnlyItsOwnSelection() {
        // The arrays line up by index: 0 is WPA, 1 WEP and 2 None, for the option, its selected
        // and unselected layouts, its label and the wifiType text.
        View[] options = {activity.rbWAP, activity.rbWEP, activity.rbNone};
        View[] selected = {activity.llWPASelected, activity.llWEPSelected, activity.llNoneSelected};
        View[] unselected = {activity.llWPAUnselected, activity.llWEPUnselected, activity.llNoneUnselected};
        TextView[] labels = {activity.tvWAP, activity.tvWEP, activity.tvNone};
        String[] types = {"WPA/WPA2", "WEP", "None"};
        int orange = ContextCompat.getColor(activity, R.color.colorTextOrange);
        // The order 1, 2, 0 ends back on WPA/WPA2, so each option is seen both gaining and losing
        // the selection.
        for (int chosen : new int[]{1, 2, 0}) {
            options[chosen].performClick();
            assertEquals(types[chosen], activity.wifiType);
            for (int i = 0; i < 3; i++) {
                assertEquals(i == chosen ? View.VISIBLE : View.GONE, selected[i].getVisibility());
                assertEquals(i == chosen ? View.GONE : View.VISIBLE, unselected[i].getVisibility());
                // Only the chosen label must be orange; the others are only checked to be some
                // other colour.
                assertEquals(i == chosen, labels[i].getCurrentTextColor() == orange);
            }
        }
    }

    @Test
    public void shareAndRateStartTheirIntentsWhenOnline() {
        Intent chooser = clickMenu(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the shared text is pinned: the store link carrying the package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=wps.wpa.tester.wifi.connect"));

        Intent rate = clickMenu(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=wps.wpa.tester.wifi.connect", rate.getDataString());
    }

    @Test
    public void shareAndRateToastWhenOffline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; both items must then start nothing and toast
        // instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.share, R.id.rate}) {
            // Reset so a toast left over from the previous item can't pass the check.
            ShadowToast.reset();
            assertNull(clickMenu(id));
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void contactStartsMailChooser() {
        Intent chooser = clickMenu(R.id.contact);
        assertEquals("Send mail...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The first recipient must be the fixed support address.
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void privacyShowsThePolicy() {
        Intent intent = clickMenu(R.id.privacy);
        assertEquals(Privacy_Policy_activity.class.getName(), intent.getComponent().getClassName());
        Privacy_Policy_activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class, intent).setup().get();
        TextView text = policy.findViewById(R.id.tvPolicy);
        // The text shown in tvPolicy must equal the privacy_policy string resource.
        assertEquals(policy.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void changeConsentKeepsEachAnswerAndCloses() {
        Intent intent = clickMenu(R.id.change_consent);
        assertEquals(ChangeConsent_Activity.class.getName(), intent.getComponent().getClassName());
        int[] buttons = {R.id.btnConsentYes, R.id.btnConsentNo};
        // A fresh consent screen is built for each button from the same intent. The default given
        // to getBoolean is the opposite of the expected answer, so the check only passes if the
        // click really stored a value.
        for (int i = 0; i < 2; i++) {
            ChangeConsent_Activity consent = Robolectric.buildActivity(ChangeConsent_Activity.class, intent).setup().get();
            consent.findViewById(buttons[i]).performClick();
            assertTrue(consent.isFinishing());
            assertEquals(i == 0, consent.getSharedPreferences(ChangeConsent_Activity.PREFS, Context.MODE_PRIVATE)
                    .getBoolean(ChangeConsent_Activity.KEY_PERSONALISED_ADS, i != 0));
        }
    }

    @Test
    public void upClosesTheScreen() {
        // android.R.id.home is the up arrow's id, and handling it finishes the activity.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
