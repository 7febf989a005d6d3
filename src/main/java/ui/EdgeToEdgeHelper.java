package ui;

import android.app.Activity;
import android.view.View;

public final class EdgeToEdgeHelper {
    private EdgeToEdgeHelper() {
    }

    /** Lets the content draw behind the transparent status and navigation bars. */
    public static void apply(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
