/*
 * One shared instance; report logs the throwable with its stack trace at error level under tag
 * AmongLock.
 */
package logging;

import android.util.Log;

public final class ErrorLogger {
    private static final ErrorLogger INSTANCE = new ErrorLogger();

    public static ErrorLogger getInstance() {
        return INSTANCE;
    }

    public void report(Throwable error) {
        Log.e("AmongLock", "error", error);
    }
}
