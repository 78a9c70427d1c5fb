// Replacement for the QR library androidmads.library.qrgenearator, which no registry here serves:
// only the members that this app calls.
package androidmads.library.qrgenearator;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class QRGSaver {

    /** Writes the bitmap as saveLocation + imageName + ".jpg"; says whether it was written. */
    public boolean save(String saveLocation, String imageName, Bitmap bitmap, int imageType) {
        // imageType is ignored and the file is always JPEG, unlike the real saver, which follows
        // the type.
        try (FileOutputStream out = new FileOutputStream(saveLocation + imageName + ".jpg")) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
