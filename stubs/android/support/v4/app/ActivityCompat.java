package android.support.v4.app;

/**
 * Stands in for the support-library ActivityCompat that arouter-api 1.5.2 calls
 * (startActivity / startActivityForResult): an Android build's jetifier rewrites those calls to
 * androidx, which has the same static methods; this class hands them on to androidx.
 */
public class ActivityCompat extends androidx.core.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
