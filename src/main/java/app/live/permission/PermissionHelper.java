/*
 * Checks runtime permissions and answers the Callback once with whether every one of them is
 * granted. If all are already granted the answer comes at once, inside requestPermissions. A plain
 * Activity gets false at once. For a FragmentActivity, a headless RequestFragment is added that
 * carries the callback and the permissions; it asks the system in onCreate, then removes itself
 * and answers in onRequestPermissionsResult. The shared instance keeps no state, so each request
 * lives only in its own fragment.
 */
package app.live.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for runtime permissions and answers once with whether all of them are granted.
 */
public class PermissionHelper {
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public interface Callback {
        void onResult(boolean granted);
    }

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The callback must not be null. With an empty permissions array, allGranted finds nothing to
     * refuse and the answer is true at once.
     */
    public void requestPermissions(Activity activity, Callback callback, String... permissions) {
        if (allGranted(activity, permissions)) {
            callback.onResult(true);
            return;
        }
        // Only a FragmentActivity offers the support fragment manager that the request fragment
        // needs, so any other Activity gets false without the user being asked.
        if (!(activity instanceof FragmentActivity)) {
            callback.onResult(false);
            return;
        }
        // Both fields are set before the fragment is added, so onCreate finds them once the
        // transaction runs.
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /**
     * Stops at the first permission that is not granted.
     */
    private static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that holds one system permission request and removes itself after it. */
    public static class RequestFragment extends Fragment {
        /**
         * Plain fields that are not saved with the fragment's state, so a fragment the system
         * rebuilds has them null.
         */
        Callback callback;
        String[] permissions;
        private static final int REQUEST_CODE = 0x51;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // recreated by the system without its request
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Fragment.requestPermissions sends the result back to this fragment's
            // onRequestPermissionsResult with the same request code.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            // Results for other request codes are ignored and the fragment stays.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array means the request was cut short, so the answer is false. For
            // [GRANTED, DENIED] the loop gives true & true & false = false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself before answering. Allowing state loss lets the removal
            // go through even after the activity saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onResult(granted);
        }
    }
}
