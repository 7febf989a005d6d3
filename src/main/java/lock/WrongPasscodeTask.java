/*
 * Restores the passcode keypad after a wrong entry and, when built with isVideo true, starts the
 * lock's video from the app's raw resources.
 */
package lock;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import veltenor.amonguslockscreen.amonglock.R;
import veltenor.amonguslockscreen.amonglock.activity.LockHasPasscode;

/** Runs a second after a wrong passcode: the keys show their digits again, and the video plays if on. */
public final class WrongPasscodeTask implements Runnable {
    private final LockHasPasscode activity;
    private final boolean isVideo;

    public WrongPasscodeTask(LockHasPasscode activity, boolean isVideo) {
        this.activity = activity;
        this.isVideo = isVideo;
    }

    @Override
    public void run() {
        // Both arrays are in digit order, so index i pairs key i with drawable key_i; reordering
        // one of them alone mismatches the keypad.
        ImageView[] keys = {activity.digitKey0, activity.digitKey1, activity.digitKey2, activity.digitKey3,
                activity.digitKey4, activity.digitKey5, activity.digitKey6, activity.digitKey7,
                activity.digitKey8, activity.digitKey9};
        int[] images = {R.drawable.key_0, R.drawable.key_1, R.drawable.key_2, R.drawable.key_3, R.drawable.key_4,
                R.drawable.key_5, R.drawable.key_6, R.drawable.key_7, R.drawable.key_8, R.drawable.key_9};
        for (int i = 0; i < keys.length; i++) keys[i].setImageResource(images[i]);
        // With isVideo false the video view is left as it was.
        if (isVideo) {
            activity.videoView.setVisibility(View.VISIBLE);
            activity.videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/raw/" + activity.selectedVideo));
            activity.videoView.start();
        }
    }
}
