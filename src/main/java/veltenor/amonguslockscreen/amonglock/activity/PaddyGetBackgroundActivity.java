/*
 * Lets a person browse built-in backgrounds in a horizontal gallery, choose one as the background,
 * save its full-size image to the shared Pictures/AmongLock folder and open it in a viewer, or
 * pick an own image from the device. onCreate inflates the layout and builds a GalleryViews
 * holder, whose constructor binds the views and fills the wallpapers and previewItems lists; init
 * then wires the listeners. A tapped gallery item stores its resource id with
 * background_resource_boolean true, and a picked image stores its path with that flag false.
 * Saving first asks PermissionHelper, whose granted callback calls saveWallpaper, and back and
 * close both go through exit().
 */
package veltenor.amonguslockscreen.amonglock.activity;

import ui.EdgeToEdgeHelper;

import veltenor.amonguslockscreen.amonglock.R;
import veltenor.amonguslockscreen.amonglock.util.MyApplication;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import adapter.WallpaperAdapter;

import model.WallpaperItem;

import helpers.BitmapUtil;
import helper.PermissionHelper;
import helpers.StorageUtil;

import ads.AdUtil;

import cleanup.ResourceCleaner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Inflating with a null parent in onCreate is what this suppression covers.
 */
@SuppressLint("InflateParams")
public class PaddyGetBackgroundActivity extends AppCompatActivity {
    public SharedPreferences prefs;
    public PermissionHelper permissionHelper;
    public final ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    public final ArrayList<WallpaperItem> previewItems = new ArrayList<>();
    public ImageView backgroundPreview;
    public final ResourceCleaner resourceCleaner = new ResourceCleaner();
    public boolean useDefault = true;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Default returned when background_resource_id has never been stored.
     */
    public static final int initialFlag = 0;
    /**
     * Kept so the inflated layout can be reused; its tag holds the matching GalleryViews, so the
     * holder is found without rebuilding it.
     */
    public ViewGroup rootView;

    /**
     * Enabled from the start, so the back gesture runs the same exit() cleanup as the close button
     * instead of simply finishing.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public final void handleOnBackPressed() {
            exit();
        }
    };

    // Actual class ----------------------------------------------------------------------------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window flags and the transparent status bar are applied before super.onCreate and before
        // any content is set.
        mutateWindow();
        super.onCreate(savedInstanceState);
        // prefs must be set before GalleryViews is built, because its constructor reads
        // enable_wallpaper from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        GalleryViews views;
        if (rootView == null) {
            // With a null parent the root's XML layout params are ignored.
            rootView = (ViewGroup) LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.activity_paddy_get_background, null);
            views = new GalleryViews(rootView);
            rootView.setTag(views);
        } else views = (GalleryViews) rootView.getTag();
        setContentView(rootView);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
        // init must run after GalleryViews is built: the holder's constructor assigns
        // backgroundPreview, which init uses right away.
        init(views);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        resourceCleaner.release();
    }

    // custom methods --------------------------------------------------------------------------------------------------------------------------
    final void init(@NonNull GalleryViews views) {
        // The adapter shows previewItems, while item clicks and saving read wallpapers at the same
        // index.
        WallpaperAdapter adapter = new WallpaperAdapter(this, previewItems);
        views.gallery.setAdapter(adapter);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.getInt("background_resource_id", initialFlag);
        // Uses the same id as the first wallpapers entry, so the preview starts on the first item.
        backgroundPreview.setImageResource(2131230897);
        views.gallery.setSpacing(5);
        // The permission list depends on the API level; the result of a request arrives in
        // views.permissionCallback.
        permissionHelper = new PermissionHelper(this, views.permissionCallback, requiredPermissions());
        views.saveButton.setOnClickListener(new SaveClickListener(views));
        views.gallery.setOnItemClickListener(new WallpaperItemClickListener(views));
        views.closeButton.setOnClickListener(new CloseClickListener(views));
        // A tap on the big preview lets the person pick an own image, answered in onActivityResult.
        backgroundPreview.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 12457));
    }

    /**
     * Save does not write anything itself: it only starts a permission request, and the write
     * happens in permissionCallback.onPermissionGranted.
     */
    final class SaveClickListener implements View.OnClickListener {
        final GalleryViews views;

        SaveClickListener(GalleryViews views) {
            this.views = views;
        }

        @Override
        public void onClick(View v) {
            views.getActivity().permissionHelper.request();
        }
    }

    final class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
        final GalleryViews views;

        WallpaperItemClickListener(GalleryViews views) {
            this.views = views;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PaddyGetBackgroundActivity activity = views.getActivity();
            // The gallery position indexes the full-size list. For example, tapping the third
            // preview (position 2) shows and stores wallpapers.get(2).imageId.
            int imageId = activity.wallpapers.get(position).imageId;
            activity.backgroundPreview.setImageResource(imageId);
            SharedPreferences.Editor prefsEditor = activity.prefsEditor;
            prefsEditor.putInt("background_resource_id", imageId);
            prefsEditor.putBoolean("background_resource_boolean", true);
            // commit writes synchronously, so the new id and flag can be read as soon as this
            // returns.
            prefsEditor.commit();
        }
    }

    final class CloseClickListener implements View.OnClickListener {
        final GalleryViews views;

        CloseClickListener(GalleryViews views) {
            this.views = views;
        }

        @Override
        public void onClick(View v) {
            views.getActivity().exit();
        }
    }

    /**
     * Lets the layout draw behind a transparent status bar; EdgeToEdgeHelper.apply runs after the
     * flags are set.
     */
    private void mutateWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        EdgeToEdgeHelper.apply(this);
    }

    @NonNull
    private String[] requiredPermissions() {
        int version = Build.VERSION.SDK_INT;
        // API 33 and up asks for READ_MEDIA_IMAGES alone, API 30 to 32 for READ_EXTERNAL_STORAGE
        // alone, and anything older for both write and read storage. For example, API 31 yields
        // one entry.
        return (version >= Build.VERSION_CODES.TIRAMISU) ? new String[]{"android.permission.READ_MEDIA_IMAGES"} :
                ((version >= Build.VERSION_CODES.R) ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"} :
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",});
    }

    @MainThread
    public static void saveWallpaper(@NonNull PaddyGetBackgroundActivity activity, int selectedItemPosition) throws IOException {
        // The mkdirs result is ignored. On Android 10 and later this directory only supplies the
        // path handed to the media scanner.
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "AmongLock");
        myDir.mkdirs();
        OutputStream fos;
        Uri uri;
        // Decodes the full-size resource at the same index the gallery reports, not the preview
        // image.
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(), activity.wallpapers.get(selectedItemPosition).imageId);
        // Android 10 and later write through MediaStore, older versions write the file directly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues contentValues = new ContentValues();
            // The file is named after the position, so position 3 is saved as 3.jpg under
            // Pictures/AmongLock. Saving the same item again reuses that name.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, selectedItemPosition + ".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "AmongLock");
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // If insert returns null, requireNonNull throws a NullPointerException, which is not
            // an IOException and is not caught by the caller.
            fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
            uri = imageUri;
            // Scans the folder path rather than the inserted item.
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{myDir.getAbsolutePath()}, null, null);
        } else {
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "AmongLock";
            File imageFile = new File(imagesDir, selectedItemPosition + ".jpg");
            fos = new FileOutputStream(imageFile);
            // The content URI comes from a FileProvider whose authority is the package name plus
            // ".provider", so the viewer opened below can read the file.
            uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", imageFile);
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{imageFile.getAbsolutePath()}, null, null);
        }
        // Quality 100 is the highest JPEG setting; the stream is closed only after compress has
        // written it.
        image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        Objects.requireNonNull(fos).close();
        // Opens the saved image in any app that views images. The grant flags let that app read
        // and write the content URI it receives.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Called right before leaving the app for the external viewer.
        StorageUtil.beforeExternalLaunch();
        activity.startActivity(intent);
    }

    private void exit() {
        // StorageUtil.onExit runs before finish(), on every exit path: the back callback and the
        // close button.
        StorageUtil.onExit(this);
        finish();
    }

    // Class ---------------------------------------------------------------------------------------------------------------------------------------------------------
    public final class GalleryViews {

        @MainThread
        public GalleryViews(@NonNull ViewGroup rootView) {
            backgroundPreview = rootView.findViewById(R.id.background_image);
            gallery = rootView.findViewById(R.id.gallery);
            saveButton = rootView.findViewById(R.id.save_btn);
            bannerLayout = rootView.findViewById(R.id.banner_layout);
            boolean isAdGone = AdUtil.isAdFree();
            // The banner is hidden when enable_wallpaper is false. Otherwise it is hidden only
            // when AdUtil.isAdFree() is true. For example, enable_wallpaper true and not ad-free
            // leaves it visible.
            if (!(prefs.getBoolean("enable_wallpaper", true))) bannerLayout.setVisibility(View.GONE);
            else bannerLayout.setVisibility(isAdGone ? View.GONE : View.VISIBLE);
            // full-size images that get saved
            wallpapers.add(new WallpaperItem(2131230897));
            wallpapers.add(new WallpaperItem(2131230767));
            wallpapers.add(new WallpaperItem(2131230899));
            wallpapers.add(new WallpaperItem(2131230756));
            wallpapers.add(new WallpaperItem(2131230901));
            wallpapers.add(new WallpaperItem(2131230778));
            wallpapers.add(new WallpaperItem(2131230798));
            wallpapers.add(new WallpaperItem(2131230800));
            wallpapers.add(new WallpaperItem(2131230905));
            wallpapers.add(new WallpaperItem(2131230802));
            wallpapers.add(new WallpaperItem(2131230907));
            wallpapers.add(new WallpaperItem(2131230804));
            wallpapers.add(new WallpaperItem(2131230909));
            wallpapers.add(new WallpaperItem(2131230806));
            wallpapers.add(new WallpaperItem(2131230911));
            wallpapers.add(new WallpaperItem(2131230737));
            wallpapers.add(new WallpaperItem(2131230889));
            wallpapers.add(new WallpaperItem(2131230739));
            wallpapers.add(new WallpaperItem(2131230891));
            wallpapers.add(new WallpaperItem(2131230741));
            wallpapers.add(new WallpaperItem(2131230893));
            wallpapers.add(new WallpaperItem(2131230743));
            wallpapers.add(new WallpaperItem(2131230895));
            wallpapers.add(new WallpaperItem(2131230745));
            wallpapers.add(new WallpaperItem(2131230903));
            wallpapers.add(new WallpaperItem(2131230747));
            wallpapers.add(new WallpaperItem(2131230749));
            wallpapers.add(new WallpaperItem(2131230751));
            wallpapers.add(new WallpaperItem(2131230753));
            wallpapers.add(new WallpaperItem(2131230757));
            wallpapers.add(new WallpaperItem(2131230759));
            wallpapers.add(new WallpaperItem(2131230761));
            wallpapers.add(new WallpaperItem(2131230763));
            wallpapers.add(new WallpaperItem(2131230765));
            wallpapers.add(new WallpaperItem(2131230769));
            wallpapers.add(new WallpaperItem(2131230771));
            wallpapers.add(new WallpaperItem(2131230773));
            wallpapers.add(new WallpaperItem(2131230775));
            wallpapers.add(new WallpaperItem(2131230779));
            wallpapers.add(new WallpaperItem(2131230781));
            wallpapers.add(new WallpaperItem(2131230783));
            wallpapers.add(new WallpaperItem(2131230785));
            wallpapers.add(new WallpaperItem(2131230787));
            wallpapers.add(new WallpaperItem(2131230789));
            wallpapers.add(new WallpaperItem(2131230791));
            wallpapers.add(new WallpaperItem(2131230793));
            wallpapers.add(new WallpaperItem(2131230795));
            wallpapers.add(new WallpaperItem(2131230736));
            // previews shown in the gallery, same order as above
            previewItems.add(new WallpaperItem(2131230898));
            previewItems.add(new WallpaperItem(2131230768));
            previewItems.add(new WallpaperItem(2131230900));
            previewItems.add(new WallpaperItem(2131230777));
            previewItems.add(new WallpaperItem(2131230902));
            previewItems.add(new WallpaperItem(2131230797));
            previewItems.add(new WallpaperItem(2131230799));
            previewItems.add(new WallpaperItem(2131230801));
            previewItems.add(new WallpaperItem(2131230906));
            previewItems.add(new WallpaperItem(2131230803));
            previewItems.add(new WallpaperItem(2131230908));
            previewItems.add(new WallpaperItem(2131230805));
            previewItems.add(new WallpaperItem(2131230910));
            previewItems.add(new WallpaperItem(2131230807));
            previewItems.add(new WallpaperItem(2131230912));
            previewItems.add(new WallpaperItem(2131230738));
            previewItems.add(new WallpaperItem(2131230890));
            previewItems.add(new WallpaperItem(2131230740));
            previewItems.add(new WallpaperItem(2131230892));
            previewItems.add(new WallpaperItem(2131230742));
            previewItems.add(new WallpaperItem(2131230894));
            previewItems.add(new WallpaperItem(2131230744));
            previewItems.add(new WallpaperItem(2131230896));
            previewItems.add(new WallpaperItem(2131230746));
            previewItems.add(new WallpaperItem(2131230904));
            previewItems.add(new WallpaperItem(2131230748));
            previewItems.add(new WallpaperItem(2131230750));
            previewItems.add(new WallpaperItem(2131230752));
            previewItems.add(new WallpaperItem(2131230754));
            previewItems.add(new WallpaperItem(2131230758));
            previewItems.add(new WallpaperItem(2131230760));
            previewItems.add(new WallpaperItem(2131230762));
            previewItems.add(new WallpaperItem(2131230764));
            previewItems.add(new WallpaperItem(2131230766));
            previewItems.add(new WallpaperItem(2131230770));
            previewItems.add(new WallpaperItem(2131230772));
            previewItems.add(new WallpaperItem(2131230774));
            previewItems.add(new WallpaperItem(2131230776));
            previewItems.add(new WallpaperItem(2131230780));
            previewItems.add(new WallpaperItem(2131230782));
            previewItems.add(new WallpaperItem(2131230784));
            previewItems.add(new WallpaperItem(2131230786));
            previewItems.add(new WallpaperItem(2131230788));
            previewItems.add(new WallpaperItem(2131230790));
            previewItems.add(new WallpaperItem(2131230792));
            previewItems.add(new WallpaperItem(2131230794));
            previewItems.add(new WallpaperItem(2131230796));
            previewItems.add(new WallpaperItem(2131230755));
            // A banner tap opens a fixed web address in whichever app handles ACTION_VIEW for it.
            View.OnClickListener mOnClickListener = v -> {
                String url = "https://store.example/amzn.html";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            };
            bannerLayout.setOnClickListener(mOnClickListener);
            // closeButton is bound last, after the lists are filled; as a final field it must be
            // assigned before the constructor returns.
            closeButton = rootView.findViewById(R.id.close_btn);
        }

        @NonNull
        @MainThread
        final PaddyGetBackgroundActivity getActivity() {
            // Lets the listeners, which only keep this holder, reach the activity's fields and
            // methods.
            return PaddyGetBackgroundActivity.this;
        }

        // properties -----------------------------------------------------------------------------------------------------------------------------
        public final LinearLayout bannerLayout;
        public final ImageView closeButton;
        public final Gallery gallery;
        public final ImageView saveButton;
        /**
         * The target of permissionHelper.request(), which the save button starts.
         */
        public final PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {

            @MainThread
            @Override
            public final void onPermissionGranted() {
                // Reads the gallery's current selection at the moment permission arrives and
                // passes it on as the index into wallpapers.
                int selectedItemPosition = gallery.getSelectedItemPosition();
                AdUtil.isAdFree();
                try {
                    saveWallpaper(getActivity(), selectedItemPosition);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @MainThread
            @Override
            public final void onPermissionDenied() {
                // Refusing the permission closes the whole screen, not just the save action.
                finish();
            }

        };
    }

    @MainThread
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12457 is the request code of the image pick started in init. Other codes and canceled
        // picks are ignored.
        if (requestCode == 12457 && resultCode == RESULT_OK) {
            if (data == null) return;
            try {
                Uri pickedImage = data.getData();
                // Opens the picked image through the content resolver, decodes it once, and closes
                // the stream before the bitmap is used.
                InputStream imageStream = getContentResolver().openInputStream(pickedImage);
                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                imageStream.close();
                prefsEditor.putBoolean("background_resource_boolean", false);
                // Stores a file path when one can be resolved, and otherwise the URI's own path.
                // The flag false tells readers of these preferences to use this path instead of
                // background_resource_id.
                prefsEditor.putString("background_uri", getRealPathFromURI(pickedImage));
                prefsEditor.commit();
                useDefault = false;
                // Glide shows the already decoded bitmap in the preview, replacing any built-in
                // image.
                com.bumptech.glide.Glide
                        .with(this)
                        .load(selectedImage)
                        .into(backgroundPreview);
                // The converted bitmap goes into the static MyApplication.background field, which
                // lives for the whole process.
                MyApplication.background =
                        BitmapUtil.toBackground(this, selectedImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the content resolver for the URI's row and reads the _data column. For example, a media
     * URI whose row has that column returns the stored file path, and a URI with no such column
     * returns its own path.
     */
    private String getRealPathFromURI(@NonNull Uri contentUri) {
        @SuppressLint("Recycle") Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        // With no cursor, no row or no file path column, the URI's own path is stored instead of a
        // resolved file path.
        if (cursor == null) return contentUri.getPath();
        else {
            // MediaStore.Audio.Media.DATA is the shared _data column name. getColumnIndex gives -1
            // when the column is missing, which is why idx is checked.
            int idx = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            String result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : contentUri.getPath();
            cursor.close();
            return result;
        }
    }
}
