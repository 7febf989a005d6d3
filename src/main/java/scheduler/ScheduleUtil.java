package scheduler;

import android.os.Handler;
import android.os.Looper;

public final class ScheduleUtil {
    private ScheduleUtil() {
    }

    /** Runs the task on the main thread after the given number of seconds. */
    public static void schedule(int seconds, Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, seconds * 1000L);
    }
}
