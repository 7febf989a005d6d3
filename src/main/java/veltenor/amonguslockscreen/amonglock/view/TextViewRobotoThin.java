/*
 * Inflatable from XML through its two-argument constructor; the typeface is set after the
 * superclass has read the attributes, so the thin face wins over any typeface given in the layout.
 */
package veltenor.amonguslockscreen.amonglock.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the thin Roboto face. */
public class TextViewRobotoThin extends TextView {
    public TextViewRobotoThin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
    }
}
