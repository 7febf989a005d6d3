/*
 * Runnable that stops the lock's video view and hides it; it touches only the activity's
 * videoView.
 */
package lock;

import android.view.View;

import veltenor.amonguslockscreen.amonglock.activity.LockHasPasscode;

/** Ends the wrong-passcode video: stopped and hidden. */
public final class WrongPasscodeVideoTask implements Runnable {
    private final LockHasPasscode activity;

    public WrongPasscodeVideoTask(LockHasPasscode activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.videoView.stopPlayback();
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        activity.videoView.setVisibility(View.GONE);
    }
}
