/*
 * Builds a Wi-Fi QR code from a network name, a password and a chosen security type, and lets the
 * user save it as an image. The three type rows set the shared wifiType field and restyle
 * themselves through radioBinding. The generate button checks the input, builds the WIFI: payload
 * string and passes it to generateQR. generateQR encodes it into a square bitmap sized from the
 * screen and keeps it in the bitmap field. The save button works only once that field holds a
 * bitmap; it then writes a JPEG to the public Documents folder and opens DisplayQRActivity. The
 * toolbar menu offers share, rate, privacy, contact and consent screens.
 */
package wps.wpa.tester.wifi.connect;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;
import androidmads.library.qrgenearator.QRGSaver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

import wps.wpa.tester.wifi.connect.Utils.MainUtils;
import wps.wpa.tester.wifi.connect.beatsvideo.ChangeConsent_Activity;
import wps.wpa.tester.wifi.connect.beatsvideo.Privacy_Policy_activity;

public class WiFiQRGeneratorActivity extends AppCompatActivity {

    Toolbar toolbar;
    EditText etWifiName;
    EditText etWifiPassword;
    ImageView ivEye;
    ImageView ivQRResult;

    LinearLayout llWPASelected;
    LinearLayout llWEPSelected;
    LinearLayout llNoneSelected;
    LinearLayout llWPAUnselected;
    LinearLayout llWEPUnselected;
    LinearLayout llNoneUnselected;
    TextView tvWAP;
    TextView tvWEP;
    TextView tvNone;

    LinearLayout rbWAP;
    LinearLayout rbWEP;
    LinearLayout rbNone;

    LinearLayout btnGenerate;
    LinearLayout btnSaveQr;
    /**
     * Default type; it must match one of the exact strings checked in radioBinding. The payload
     * writes it as the standard token: WPA, WEP or nopass.
     */
    String wifiType = "WPA/WPA2";
    Context context;
    /**
     * True while the password is shown as plain text. It starts false, so the field begins masked
     * and the first eye tap reveals it.
     */
    boolean isShow = false;
    /**
     * Null until the first successful encode. generateQR overwrites it on each run, and the save
     * button reads it.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wi_fi_q_r_generator);

        context = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setOverflowIcon(getDrawable(R.drawable.menu_icon));


        etWifiName = findViewById(R.id.etWifiName);
        etWifiPassword = findViewById(R.id.etWifiPassword);
        ivEye = findViewById(R.id.ivEye);
        ivQRResult = findViewById(R.id.ivQRResult);


        llWPASelected = findViewById(R.id.llWPASelected);
        llWEPSelected = findViewById(R.id.llWEPSelected);
        llNoneSelected = findViewById(R.id.llNoneSelected);
        llWPAUnselected = findViewById(R.id.llWPAUnselected);
        llWEPUnselected = findViewById(R.id.llWEPUnselected);
        llNoneUnselected = findViewById(R.id.llNoneUnselected);
        tvWAP = findViewById(R.id.tvWAP);
        tvWEP = findViewById(R.id.tvWEP);
        tvNone = findViewById(R.id.tvNone);

        rbWAP = findViewById(R.id.rbWAP);
        rbWEP = findViewById(R.id.rbWEP);
        rbNone = findViewById(R.id.rbNone);

        btnGenerate = findViewById(R.id.btnGenerate);
        btnSaveQr = findViewById(R.id.btnSaveQr);


        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    isShow = false;
                    ivEye.setImageDrawable(getResources().getDrawable(R.drawable.ic_hide));
                    // A PasswordTransformationMethod masks the characters. The null in the other
                    // branch removes masking, so the raw text shows.
                    etWifiPassword.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    isShow = true;
                    ivEye.setImageDrawable(getResources().getDrawable(R.drawable.ic_show));
                    etWifiPassword.setTransformationMethod(null);
                }
            }
        });
        rbWAP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiType = "WPA/WPA2";
                // radioBinding only changes how the rows look. The payload reads the wifiType
                // string set on the line before, so both must use the same exact spelling.
                radioBinding(wifiType);
            }
        });
        rbWEP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiType = "WEP";
                radioBinding(wifiType);

            }
        });
        rbNone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiType = "None";
                radioBinding(wifiType);
            }
        });

        btnGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //StringBuilder to hold the WiFi configuration text which we want to convert into a QR code.
                StringBuilder sb = new StringBuilder();
                // check condition Wifi name and password are not empty
                if (etWifiName.getText().toString().length() <= 0) {
                    // An empty name always stops here; the password error is added when that field
                    // is empty too. An empty password alone falls through to the type check below.
                    if (etWifiName.getText().toString().length() == 0) {
                        etWifiName.setError("Please Enter Wifi Name");
                    }
                    if (etWifiPassword.getText().toString().length() == 0) {
                        etWifiPassword.setError("Please Enter Wifi Password");
                    }
                } else {
                    // check condition type and Password are Empty
                    if (wifiType.equals("WPA/WPA2") && etWifiPassword.getText().length() == 0) {
                        etWifiPassword.setError("Please Enter Wifi Password");
                    } else {
                        //Append WiFi type, name and password to StringBuilder sb
                        sb.append("WIFI:T:");
                        // Builds the WiFi QR payload with \ ; , : escaped by a backslash. For
                        // example, type WPA/WPA2, name Home and password abc;123 give
                        // "WIFI:T:WPA;S:Home;P:abc\;123;".
                        sb.append(wifiType.equals("WPA/WPA2") ? "WPA" : wifiType.equals("None") ? "nopass" : wifiType);
                        sb.append(";S:");
                        // The regex character class matches a backslash, semicolon, comma or
                        // colon. The Java literal "\\\\$1" reaches the regex engine as \\$1, which
                        // means a literal backslash followed by the matched character. So the name
                        // a:b becomes a\:b.
                        sb.append(etWifiName.getText().toString().replaceAll("([\\\\;,:])", "\\\\$1"));
                        sb.append(";P:");
                        sb.append(etWifiPassword.getText().toString().replaceAll("([\\\\;,:])", "\\\\$1"));
                        sb.append(";");
                        //calling a method which will generate the QR code which has been inputted.
                        generateQR(sb);
                    }
                }
            }
        });

        btnSaveQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null) {
                    saveQR(bitmap);
                }
            }
        });
    }

    /**
     * Encodes the full WiFi payload, shows the result and enables
     * saving.
     */
    private void generateQR(StringBuilder wifiPayload) {

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // The smaller side is used so the square code fits in both portrait and landscape.
        int smallerDimension = Math.min(width, height);
        //Here we have set size of QR bitmap which is image later set to imageView
        smallerDimension = smallerDimension * 3 / 4;

        // Make new bitmap specific to QR code
        QRGEncoder qrgEncoder = new QRGEncoder(wifiPayload.toString(), null, QRGContents.Type.TEXT, smallerDimension);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        try {
            // Whatever getBitmap returns replaces the earlier bitmap. A null result therefore also
            // stops later saves until a new code is generated.
            bitmap = qrgEncoder.getBitmap();
            try {
                if (bitmap != null) {
                    etWifiName.setText("");
                    etWifiPassword.setText("");
                    ivQRResult.setImageBitmap(bitmap);
                    // The save button stays visible from the first success onward. Nothing in this
                    // class hides it again.
                    btnSaveQr.setVisibility(View.VISIBLE);
                    MainUtils.showToast(WiFiQRGeneratorActivity.this, "QR Generated.");
                } else {
                    MainUtils.showToast(WiFiQRGeneratorActivity.this, "QR not Generated.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any exception from encoding is only logged. The user gets no toast, and the fields
            // keep their text.
            Log.v("HHHH", e.toString());
        }

    }

    private void saveQR(Bitmap bitmap) {
        // Without the storage permission, nothing is saved. A request with code 0 is sent instead.
        // This class has no permission-result handler, so the user must tap save again after
        // granting.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            MainUtils.isFolderCreated();
            QRGSaver qrgSaver = new QRGSaver();
            String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/WiFi WPS WPA/";
            // The current time in milliseconds makes each save a new file rather than overwriting
            // an older one.
            String qrName = "QR_" + System.currentTimeMillis();
            // This File only builds the path handed to the next screen. The write itself is done
            // by qrgSaver.save using savePath and qrName.
            File f = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/WiFi WPS WPA/"), qrName);
            boolean save = qrgSaver.save(savePath, qrName, bitmap, QRGContents.ImageType.IMAGE_JPEG);
            if (save) {
                Intent intent = new Intent(WiFiQRGeneratorActivity.this, DisplayQRActivity.class);
                // The ".jpg" suffix added here has to match the extension QRGSaver adds for
                // IMAGE_JPEG. Otherwise DisplayQRActivity gets a path with no file behind it.
                intent.putExtra("imagePath", f.getPath() + ".jpg");
                startActivity(intent);
            } else {
                MainUtils.showToast(WiFiQRGeneratorActivity.this, "QR not Saved.");
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    /**
     * Exactly one type row shows its selected layout and orange text; the other two show their
     * unselected layouts in black. A string other than the three checked here changes nothing.
     * onCreate never calls this method, so the first look comes from the layout.
     */
    private void radioBinding(String type) {
        if (type.equals("WPA/WPA2")) {
            llWPASelected.setVisibility(View.VISIBLE);
            llWEPSelected.setVisibility(View.GONE);
            llNoneSelected.setVisibility(View.GONE);

            llWPAUnselected.setVisibility(View.GONE);
            llWEPUnselected.setVisibility(View.VISIBLE);
            llNoneUnselected.setVisibility(View.VISIBLE);

            tvWAP.setTextColor(ContextCompat.getColor(context, R.color.colorTextOrange));
            tvWEP.setTextColor(ContextCompat.getColor(context, R.color.colorBlackText));
            tvNone.setTextColor(ContextCompat.getColor(context, R.color.colorBlackText));
        } else if (type.equals("WEP")) {
            llWPASelected.setVisibility(View.GONE);
            llWEPSelected.setVisibility(View.VISIBLE);
            llNoneSelected.setVisibility(View.GONE);

            llWPAUnselected.setVisibility(View.VISIBLE);
            llWEPUnselected.setVisibility(View.GONE);
            llNoneUnselected.setVisibility(View.VISIBLE);

            tvWAP.setTextColor(ContextCompat.getColor(context, R.color.colorBlackText));
            tvWEP.setTextColor(ContextCompat.getColor(context, R.color.colorTextOrange));
            tvNone.setTextColor(ContextCompat.getColor(context, R.color.colorBlackText));
        } else if (type.equals("None")) {
            llWPASelected.setVisibility(View.GONE);
            llWEPSelected.setVisibility(View.GONE);
            llNoneSelected.setVisibility(View.VISIBLE);

            llWPAUnselected.setVisibility(View.VISIBLE);
            llWEPUnselected.setVisibility(View.VISIBLE);
            llNoneUnselected.setVisibility(View.GONE);

            tvWAP.setTextColor(ContextCompat.getColor(context, R.color.colorBlackText));
            tvWEP.setTextColor(ContextCompat.getColor(context, R.color.colorBlackText));
            tvNone.setTextColor(ContextCompat.getColor(context, R.color.colorTextOrange));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow takes the same path as the system back button, which finishes the activity.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish after super ends the activity explicitly as well.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item finishes at once without going through onBackPressed.
            case android.R.id.home:
                finish();
                return true;

            case R.id.share:
                // Share and rate both need a connection. When isOnline is false, each shows a
                // centred toast instead of starting anything.
                if (isOnline()) {
                    Intent shareintent = new Intent(Intent.ACTION_SEND);
                    shareintent.setType("text/plain");
                    // The shared text ends with the store listing address built from this app's
                    // package name. It is the same page that the rate item opens.
                    shareintent.putExtra(Intent.EXTRA_TEXT,
                            "Hi! I'm using a WPA Tester & WPS Connect Application. Check it out:" +
                                    "http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    shareintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(Intent.createChooser(shareintent, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.rate:
                if (isOnline()) {
                    final String appPackageName = context.getPackageName();
                    Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                    browseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // FLAG_ACTIVITY_NEW_TASK starts the handler of the store page in its own task.
                    browseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(browseIntent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;

            case R.id.privacy:
                Intent i = new Intent(this, Privacy_Policy_activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;

            case R.id.contact:
                Intent Email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that can send mail.
                Email.setType("message/rfc822");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                Email.putExtra(Intent.EXTRA_SUBJECT, "");
                Email.putExtra(Intent.EXTRA_TEXT, "");
                // An ActivityNotFoundException is caught and ignored, so the item does nothing
                // instead of crashing.
                try {
                    startActivity(Intent.createChooser(Email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {

                }
                return true;

            case R.id.change_consent:
                Intent changeConsentIntent = new Intent(this, ChangeConsent_Activity.class);
                changeConsentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(changeConsentIntent);
                return true;

        }

        // Menu items not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; the null check turns that
        // into false. A network that is still connecting counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
