// Stand-in for androidx.exifinterface:exifinterface (ExifInterface), which Glide 4.12 reads image
// orientation with and which the registry doesn't serve. It reads the one tag Glide asks for, the
// orientation, from a JPEG's EXIF block; other images have none and answer the default.
package androidx.exifinterface.media;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {
    public static final String TAG_ORIENTATION = "Orientation";
    public static final int ORIENTATION_UNDEFINED = 0;
    public static final int ORIENTATION_NORMAL = 1;

    private static final int ORIENTATION_TAG_ID = 0x0112;

    private int orientation = -1;

    public ExifInterface(InputStream inputStream) throws IOException {
        DataInputStream in = new DataInputStream(inputStream);
        if (in.readUnsignedShort() != 0xFFD8) {
            return;
        }
        while (true) {
            int marker = in.readUnsignedShort();
            if ((marker & 0xFF00) != 0xFF00 || marker == 0xFFDA || marker == 0xFFD9) {
                return;
            }
            int length = in.readUnsignedShort() - 2;
            byte[] segment = new byte[length];
            in.readFully(segment);
            if (marker == 0xFFE1 && length > 14 && segment[0] == 'E' && segment[1] == 'x' && segment[2] == 'i'
                    && segment[3] == 'f') {
                orientation = readOrientation(segment, 6);
                return;
            }
        }
    }

    /** The orientation entry of the TIFF block at start (its first IFD), or -1. */
    private static int readOrientation(byte[] b, int start) {
        boolean little = b[start] == 'I';
        int ifd = start + readInt(b, start + 4, little);
        if (ifd + 2 > b.length) {
            return -1;
        }
        int count = readShort(b, ifd, little);
        for (int i = 0; i < count; i++) {
            int entry = ifd + 2 + i * 12;
            if (entry + 12 > b.length) {
                return -1;
            }
            if (readShort(b, entry, little) == ORIENTATION_TAG_ID) {
                return readShort(b, entry + 8, little);
            }
        }
        return -1;
    }

    private static int readShort(byte[] b, int at, boolean little) {
        int hi = b[little ? at + 1 : at] & 0xFF;
        int lo = b[little ? at : at + 1] & 0xFF;
        return (hi << 8) | lo;
    }

    private static int readInt(byte[] b, int at, boolean little) {
        return little
                ? (readShort(b, at + 2, true) << 16) | readShort(b, at, true)
                : (readShort(b, at, false) << 16) | readShort(b, at + 2, false);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return TAG_ORIENTATION.equals(tag) && orientation >= 0 ? orientation : defaultValue;
    }
}
