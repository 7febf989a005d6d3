package helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

/** Bitmap work for the lock backgrounds; the wallpaper screen and the passcode lock share it. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** Scales a picked image to the screen's size. */
    public static Bitmap toBackground(Context context, Bitmap bitmap) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Bitmap.createScaledBitmap(bitmap, metrics.widthPixels, metrics.heightPixels, true);
    }

    /** A blurred copy: a box blur over a copy shrunk eight times, scaled back up smoothly. */
    public static Bitmap blur(Context context, Bitmap bitmap) {
        int width = Math.max(1, bitmap.getWidth() / 8);
        int height = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        small.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -2; dy <= 2; dy++) {
                    for (int dx = -2; dx <= 2; dx++) {
                        int px = x + dx, py = y + dy;
                        if (px < 0 || py < 0 || px >= width || py >= height) continue;
                        int c = in[py * width + px];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
        Bitmap blurred = Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
        return Bitmap.createScaledBitmap(blurred, bitmap.getWidth(), bitmap.getHeight(), true);
    }
}
