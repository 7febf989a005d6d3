// Stub: stands for an outside drawable-provider interface that TreeResolver implements.
package w6;

import android.graphics.drawable.Drawable;

public final class d_2 {
    public interface a_2 {
        Drawable c();

        int b(int width);
    }
}
