// Stub: stands for the old support library's ContextCompat, which no registry here serves;
// MaterialBetterSpinner calls getDrawable, handed on to androidx's ContextCompat.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
