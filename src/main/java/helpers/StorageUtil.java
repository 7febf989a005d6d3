package helpers;

import android.app.Activity;
import android.os.StrictMode;

import com.bumptech.glide.Glide;

/** Steps around leaving a screen for another app's, shared by the wallpaper screen and the passcode lock. */
public final class StorageUtil {
    private StorageUtil() {
    }

    /** Drops the strict VM policy, so handing a file's address to another app does not throw. */
    public static void beforeExternalLaunch() {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    /** The system's overlay setting is another app's screen too. */
    public static void onOverlayPermissionRequested() {
        beforeExternalLaunch();
    }

    /** Frees the images the screen loaded while it is still alive. */
    public static void onExit(Activity activity) {
        Glide.get(activity).clearMemory();
    }
}
