/*
 * Second screen of the save flow: the path set by the caller is read once in onCreate, decoded
 * into a bitmap and put in ivQR, with nothing reloaded later.
 */
package wps.wpa.tester.wifi.connect;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the saved QR image whose path comes in the "imagePath" extra.
 */
public class DisplayQRActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_q_r);
        ImageView ivQR = findViewById(R.id.ivQR);
        // A file that can't be decoded gives a null bitmap, so the view simply shows no image.
        ivQR.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath")));
    }
}
