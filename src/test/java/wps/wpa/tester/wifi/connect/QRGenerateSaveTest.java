/*
 * Robolectric tests that drive generation end to end: type network details, press Generate, read
 * the QR back with zxing and compare its text, then save and check both the written JPEG and the
 * screen that shows it. NATIVE graphics mode gives bitmaps real pixels, which decoding needs. Each
 * test starts from a fresh activity built in start().
 */
package wps.wpa.tester.wifi.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Generate, Save and the display of the saved QR, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRGenerateSaveTest {

    private WiFiQRGeneratorActivity activity;

    @Before
    public void start() {
        // setup runs the activity through create, start, resume and visible, so views and
        // listeners exist before each test acts.
        activity = Robolectric.buildActivity(WiFiQRGeneratorActivity.class).setup().get();
    }

    private void generate(String name, String password) {
        activity.etWifiName.setText(name);
        activity.etWifiPassword.setText(password);
        activity.btnGenerate.performClick();
    }

    /**
     * Copies the ARGB pixels row by row, with stride w, into zxing's luminance source; decode
     * throws when no QR is found, so an unreadable image fails the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    private static File savedQRFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "WiFi WPS WPA");
    }

    private Bitmap shownQR() {
        // Before any Generate the view has no drawable, and this then gives null.
        BitmapDrawable drawable = (BitmapDrawable) activity.ivQRResult.getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void generateShowsQROfTheTypedDetails() throws Exception {
        assertEquals(View.GONE, activity.btnSaveQr.getVisibility());
        // Both fields hold characters the WIFI: format escapes, so Home:Net must become Home\:Net
        // and a,b;c\ must become a\,b\;c\\ in the decoded text.
        generate("Home:Net", "a,b;c\\");
        Bitmap qr = shownQR();
        assertEquals(qr.getWidth(), qr.getHeight());
        assertEquals("WIFI:T:WPA;S:Home\\:Net;P:a\\,b\\;c\\\\;", decode(qr));
        // A successful generate clears both fields and reveals the Save button.
        assertEquals("", activity.etWifiName.getText().toString());
        assertEquals("", activity.etWifiPassword.getText().toString());
        assertEquals(View.VISIBLE, activity.btnSaveQr.getVisibility());
        assertEquals("QR Generated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void generateRulesOnEmptyFields() throws Exception {
        generate("", "");
        assertNotNull(activity.etWifiName.getError());
        assertNotNull(activity.etWifiPassword.getError());
        assertNull(shownQR());

        // Cleared by hand so the next check sees only what the second click sets.
        activity.etWifiName.setError(null);
        generate("Home", "");
        assertNull(activity.etWifiName.getError());
        assertEquals("Please Enter Wifi Password", activity.etWifiPassword.getError().toString());
        assertNull(shownQR());

        // WEP and open networks accept an empty password; the type in the text follows the chosen
        // option, with nopass for None, and P: stays present but empty.
        for (String type : new String[]{"WEP", "nopass"}) {
            (type.equals("WEP") ? activity.rbWEP : activity.rbNone).performClick();
            generate("Cafe", "");
            assertEquals("WIFI:T:" + type + ";S:Cafe;P:;", decode(shownQR()));
        }
    }

    @Test
    public void saveWithoutPermissionAsksForItAndWritesNothing() {
        generate("Home", "secret");
        activity.btnSaveQr.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        File folder = savedQRFolder();
        // Passes whether the folder was never made or was left empty.
        assertTrue(!folder.exists() || folder.list().length == 0);
    }

    @Test
    public void saveWritesJpegAndDisplaysIt() throws Exception {
        // With the permission already granted, the click goes straight to saving instead of
        // asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        generate("Home", "secret");
        activity.btnSaveQr.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayQRActivity.class.getName(), intent.getComponent().getClassName());
        File saved = new File(intent.getStringExtra("imagePath"));
        assertEquals(savedQRFolder(), saved.getParentFile());
        // The file is QR_ followed by digits and .jpg, inside the same Documents folder that
        // MainUtils makes.
        assertTrue(saved.getName().matches("QR_\\d+\\.jpg"));
        // Decoding the file itself proves the QR still reads the same after JPEG compression.
        assertEquals("WIFI:T:WPA;S:Home;P:secret;", decode(BitmapFactory.decodeFile(saved.getPath())));

        // The intent the activity actually fired is reused, so the imagePath extra is tested just
        // as it was passed.
        DisplayQRActivity display = Robolectric.buildActivity(DisplayQRActivity.class, intent).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) display.findViewById(R.id.ivQR)).getDrawable();
        assertEquals("WIFI:T:WPA;S:Home;P:secret;", decode(shown.getBitmap()));
    }
}
