/*
 * Click handler for the security dialog's save button; it reads the answer field and then either
 * unlocks through the activity or flags the field.
 */
package lock;

import android.view.View;
import android.widget.EditText;

import veltenor.amonguslockscreen.amonglock.R;
import veltenor.amonguslockscreen.amonglock.activity.LockHasPasscode;

/** Removes the lock when the answer equals the one stored beside the security question. */
public final class SecurityAnswerListener implements View.OnClickListener {
    private final LockHasPasscode activity;
    private final EditText answerField;

    public SecurityAnswerListener(LockHasPasscode activity, EditText answerField) {
        this.activity = activity;
        this.answerField = answerField;
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are dropped, so " Rex " matches a stored "Rex".
        String answer = answerField.getText().toString().trim();
        // An empty answer is refused first, so the empty default returned when no answer is stored
        // can never unlock.
        if (!answer.isEmpty() && answer.equals(activity.prefs.getString("guvenlik_cevap", ""))) {
            activity.securityDialog.dismiss();
            activity.dismissLock();
        } else {
            // On a miss the dialog stays open with an error on the field, so another try is
            // possible.
            answerField.setError(activity.getString(R.string.wrong_answer));
        }
    }
}
