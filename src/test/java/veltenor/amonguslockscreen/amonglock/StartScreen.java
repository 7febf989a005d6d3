/*
 * Finds the launcher activity whose class name ends with the requested screen name, starts it
 * through Robolectric and lets the main looper run for about a second. It then composites every
 * window the window manager holds into one bitmap and walks their view trees for visible text. The
 * only explicit failure is a missing launcher entry; nothing is asserted about what appears.
 */
package veltenor.amonguslockscreen.amonglock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The start: runs the screen named by -Dscreen through its launcher entry, with draw-over-apps
 * granted, saves what it shows to target/screens/<name>.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {
    @Test
    public void start() throws Exception {
        // Without -Dscreen the default screen name is used.
        String name = System.getProperty("screen", "PaddyGetBackgroundActivity");
        Application app = RuntimeEnvironment.getApplication();
        // Set before launch, so a screen that checks draw-over-apps finds it granted from its
        // first lifecycle call.
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String activity = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(intent, 0)) {
            // Matching on "." plus the name means "LockHasPasscode" matches
            // ".activity.LockHasPasscode" but not a class named "XLockHasPasscode"; if several
            // entries match, the last one wins.
            if (info.activityInfo.name.endsWith("." + name)) activity = info.activityInfo.name;
        }
        if (activity == null) throw new IllegalArgumentException("no launcher entry for " + name);
        // Making the intent explicit keeps the launcher action and category while pinning the
        // matched class.
        intent.setClassName(app, activity);
        Robolectric.buildActivity(Class.forName(activity).asSubclass(Activity.class), intent).setup();
        // Twenty rounds of draining the main looper with a 50 ms pause between them, about one
        // second in all, so posted tasks and background work can finish before the capture.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Windows are drawn from the lowest type up, so an overlay shows above the activity.
        List<View> windows = new ArrayList<>(new LinkedHashSet<>(((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()));
        // The LinkedHashSet drops repeated views while keeping their first order, and the stable
        // sort by window type keeps windows of equal type in the order they were added.
        windows.sort(Comparator.comparingInt(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type));
        // The lowest-type window sets the bitmap size, and every window is drawn at the canvas
        // origin.
        View screen = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) window.draw(canvas);
        // A relative path, so it resolves against the working directory; mkdirs creates
        // target/screens if it is missing.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file + "; texts on screen:");
        for (View window : windows) printTexts(window);
    }

    /**
     * Depth-first walk that skips a hidden view together with its whole subtree and prints every
     * non-empty TextView, including subclasses, indented by two spaces.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
