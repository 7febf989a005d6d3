/*
 * Click handler that only dismisses the passcode lock's securityDialog and leaves the lock itself
 * up; that dialog must exist before a click arrives.
 */
package lock;

import android.view.View;

import veltenor.amonguslockscreen.amonglock.activity.LockHasPasscode;

public final class CloseDialogListener implements View.OnClickListener {
    private final LockHasPasscode activity;

    public CloseDialogListener(LockHasPasscode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.securityDialog.dismiss();
    }
}
