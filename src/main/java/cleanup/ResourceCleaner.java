package cleanup;

import veltenor.amonguslockscreen.amonglock.util.MyApplication;

/** Run when the wallpaper screen is destroyed. */
public final class ResourceCleaner {
    /** Drops the cached blur, so the passcode lock blurs the background that was chosen anew. */
    public void release() {
        MyApplication.blurredBackground = null;
    }
}
