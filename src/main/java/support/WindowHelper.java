package support;

import android.view.WindowManager;

public final class WindowHelper {
    private WindowHelper() {
    }

    /** Lets the overlay extend into the display cutout. */
    public static void setCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
