// Replacement for the QR library androidmads.library.qrgenearator, which no registry here serves:
// only the members that this app calls.
package androidmads.library.qrgenearator;

public class QRGContents {

    public static final class Type {
        /** The data is encoded as it is. */
        public static final String TEXT = "TEXT_TYPE";
    }

    public static final class ImageType {
        public static final int IMAGE_JPEG = 1;
    }
}
