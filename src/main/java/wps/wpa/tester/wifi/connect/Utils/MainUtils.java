/*
 * Static helpers shared by screens: a short toast, and the check that the public Documents folder
 * for saved QRs exists before anything is written into it.
 */
package wps.wpa.tester.wifi.connect.Utils;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

public class MainUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Makes the folder that saved QRs go to, Documents/WiFi WPS WPA/, when it is missing; says
     * whether it exists.
     */
    public static boolean isFolderCreated() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "WiFi WPS WPA");
        // isDirectory comes first because mkdirs gives false for a folder that already exists;
        // false overall means the folder could not be made.
        return folder.isDirectory() || folder.mkdirs();
    }
}
