package helper;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for a set of permissions and reports the answer to its callback. The answer comes back to a
 * small fragment of the helper's own, so the activity needs no onRequestPermissionsResult.
 */
public final class PermissionHelper {
    private static final int REQUEST_CODE = 4321;

    public interface PermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    private final FragmentActivity activity;
    private final PermissionCallback callback;
    private final String[] permissions;

    public PermissionHelper(FragmentActivity activity, PermissionCallback callback, String[] permissions) {
        this.activity = activity;
        this.callback = callback;
        this.permissions = permissions;
    }

    /** Grants at once when every permission is held, else asks the person. */
    public void request() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                RequestFragment fragment = new RequestFragment();
                fragment.helper = this;
                activity.getSupportFragmentManager().beginTransaction().add(fragment, "permission_request").commitNow();
                fragment.requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
        callback.onPermissionGranted();
    }

    public static final class RequestFragment extends Fragment {
        PermissionHelper helper;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (helper == null || requestCode != REQUEST_CODE) return;
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            if (granted) helper.callback.onPermissionGranted();
            else helper.callback.onPermissionDenied();
        }
    }
}
