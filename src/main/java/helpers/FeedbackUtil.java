package helpers;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/** Vibration and sounds of both lock screens. */
public final class FeedbackUtil {
    private FeedbackUtil() {
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(200);
    }

    /** Plays a raw sound once and releases the player when it ends. */
    public static void playSound(Context context, int rawId) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null) return;
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
