/*
 * Robolectric tests for PaddyGetBackgroundActivity, the screen that sets the lock-screen
 * background: a gallery of built-in previews, a banner, a save button that writes the chosen
 * wallpaper through MediaStore, and a preview tap that asks another app for an image. Every test
 * builds a fresh activity with open(), drives it by clicks or by direct onActivityResult and
 * onRequestPermissionsResult calls, and checks the default SharedPreferences, started intents and
 * the shadow content resolver. The banner's visibility depends on the enable_wallpaper preference
 * and on the static ad-free flag in AdUtil, which is cleared after each test.
 */
package veltenor.amonguslockscreen.amonglock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import ads.AdUtil;
import veltenor.amonguslockscreen.amonglock.R;
import veltenor.amonguslockscreen.amonglock.util.MyApplication;

/**
 * Native graphics make Bitmap.compress write real PNG bytes, so the temp file in
 * pickedImageBecomesLockBackground holds a genuine image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperScreenTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Each call builds a new activity through create, start, resume and visible; some tests open
     * more than one.
     */
    private PaddyGetBackgroundActivity open() {
        return Robolectric.buildActivity(PaddyGetBackgroundActivity.class).setup().get();
    }

    private View banner(PaddyGetBackgroundActivity activity) {
        return activity.findViewById(R.id.banner_layout);
    }

    /**
     * AdUtil's ad-free flag is static, so it is cleared after every test to keep the setting in
     * bannerHiddenWhenDisabledOrAdFree from hiding the banner in later tests.
     */
    @After
    public void resetAds() {
        AdUtil.setAdFree(false);
    }

    @Test
    public void opensWithPreviewsAndBanner() {
        PaddyGetBackgroundActivity activity = open();
        // With no preferences set, the gallery is expected to list 48 previews, the large preview
        // to start on one fixed drawable resource and the banner to show.
        assertEquals(48, activity.<android.widget.Gallery>findViewById(R.id.gallery).getAdapter().getCount());
        assertEquals(2131230897, shadowOf(activity.backgroundPreview.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void bannerHiddenWhenDisabledOrAdFree() {
        // Each setting is changed before a new open(): the banner must be GONE when
        // enable_wallpaper is false, and also when it is true but the app is ad-free.
        prefs.edit().putBoolean("enable_wallpaper", false).commit();
        assertEquals(View.GONE, banner(open()).getVisibility());
        prefs.edit().putBoolean("enable_wallpaper", true).commit();
        AdUtil.setAdFree(true);
        assertEquals(View.GONE, banner(open()).getVisibility());
    }

    @Test
    public void tappedPreviewBecomesLockBackground() {
        PaddyGetBackgroundActivity activity = open();
        // Clicking position 3 (id 3) must show that wallpaper's drawable in the preview, store its
        // resource id under background_resource_id and set background_resource_boolean to true.
        activity.<android.widget.Gallery>findViewById(R.id.gallery).performItemClick(null, 3, 3);
        int imageId = activity.wallpapers.get(3).imageId;
        assertEquals(imageId, shadowOf(activity.backgroundPreview.getDrawable()).getCreatedFromResId());
        assertEquals(imageId, prefs.getInt("background_resource_id", 0));
        assertTrue(prefs.getBoolean("background_resource_boolean", false));
    }

    @Test
    public void saveWritesSelectedWallpaperAndOpensViewer() throws Exception {
        PaddyGetBackgroundActivity activity = open();
        // The permission is granted before the click, so saving proceeds without a permission
        // request; refusedPermissionClosesScreen covers the other path.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        activity.findViewById(R.id.save_btn).performClick();
        // The first insert is expected to name the file 0.jpg and place it under
        // Pictures/AmongLock.
        assertEquals("0.jpg", resolver.getInsertStatements().get(0).getContentValues().get(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Pictures/AmongLock", resolver.getInsertStatements().get(0).getContentValues().get(MediaStore.MediaColumns.RELATIVE_PATH));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer intent's Uri must open through the content resolver, and its first byte must
        // be 0xFF, the first byte of every JPEG stream, which shows image data was written behind
        // that Uri.
        assertEquals(0xFF, activity.getContentResolver().openInputStream(viewer.getData()).read());
    }

    @Test
    public void refusedPermissionClosesScreen() {
        PaddyGetBackgroundActivity activity = open();
        activity.findViewById(R.id.save_btn).performClick();
        // Without a grant the click requests a permission; its request code and names are replayed
        // with DENIED to reach the refusal branch, which must finish the screen.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedImageBecomesLockBackground() throws Exception {
        PaddyGetBackgroundActivity activity = open();
        // Tapping the large preview is expected to start an ACTION_PICK for a result with request
        // code 12457, the code the later results use.
        activity.backgroundPreview.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12457, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the result to the activity as if the picker returned it; for a file
        // Uri the file path is stored as background_uri, background_resource_boolean turns false
        // and MyApplication.background is set.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(file.getPath(), prefs.getString("background_uri", null));
        assertFalse(prefs.getBoolean("background_resource_boolean", true));
        assertNotNull(MyApplication.background);
        // The second case uses a content Uri; the overridden cursor has no row and no column, and
        // in that case the Uri's own path, /picked/1, is expected as background_uri. The
        // registered stream lets the resolver open the Uri.
        Uri content = Uri.parse("content://media/picked/1");
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        resolver.registerInputStream(content, new FileInputStream(file));
        resolver.setCursor(content, new BaseCursor() {
            @Override public boolean moveToFirst() { return false; }
            @Override public int getColumnIndex(String column) { return -1; }
            @Override public void close() { }
        });
        activity.onActivityResult(12457, Activity.RESULT_OK, new Intent().setData(content));
        assertEquals("/picked/1", prefs.getString("background_uri", null));
    }

    @Test
    public void otherResultsChangeNothing() {
        PaddyGetBackgroundActivity activity = open();
        // Three results that must be ignored: a request code other than the pick's, RESULT_OK with
        // no data intent, and a cancelled pick; none may write either background key.
        activity.onActivityResult(12456, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///x.png")));
        activity.onActivityResult(12457, Activity.RESULT_OK, null);
        activity.onActivityResult(12457, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("file:///x.png")));
        assertFalse(prefs.contains("background_uri"));
        assertFalse(prefs.contains("background_resource_boolean"));
    }

    @Test
    public void bannerOpensStore() {
        PaddyGetBackgroundActivity activity = open();
        // A banner click is expected to start an ACTION_VIEW for a fixed web address.
        banner(activity).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://store.example/amzn.html", intent.getDataString());
    }

    @Test
    public void closeAndBackFinish() {
        PaddyGetBackgroundActivity activity = open();
        // Both the close button and a back press through the dispatcher must finish the screen; a
        // second activity is opened so the back press is tried on one that is not already
        // finishing.
        activity.findViewById(R.id.close_btn).performClick();
        assertTrue(activity.isFinishing());
        activity = open();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
