/*
 * Inflatable from XML through its two-argument constructor; the typeface is set after the
 * superclass has applied the attributes, so it replaces any typeface given in the layout.
 */
package veltenor.amonguslockscreen.amonglock.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the light Roboto face. */
public class TextViewRobotoLight extends TextView {
    public TextViewRobotoLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }
}
