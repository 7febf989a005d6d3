package veltenor.amonguslockscreen.amonglock.util;

import android.app.Application;
import android.graphics.Bitmap;

public class MyApplication extends Application {
    /** The image the person picked on the wallpaper screen, fitted to the screen. */
    public static Bitmap background;
    /** The passcode lock's blurred background, computed once while it is null. */
    public static Bitmap blurredBackground;
}
