// Stub: stands for the app's ad service, which is not rebuilt here. It answers "not ad-free"
// unless a test's own call to setAdFree says otherwise.
package ads;

public final class AdUtil {
    private static boolean adFree;

    private AdUtil() {
    }

    public static boolean isAdFree() {
        return adFree;
    }

    /** For tests only. */
    public static void setAdFree(boolean value) {
        adFree = value;
    }
}
